// Alias: ExoPlayer's DefaultRenderersFactory under the shrunk build's name d3.l_2.
package d3;

import android.content.Context;

import com.google.android.exoplayer2.DefaultRenderersFactory;

public class l_2 extends DefaultRenderersFactory {
    public l_2(Context context) {
        super(context);
    }
}
