// Alias: ExoPlayer's DefaultLoadErrorHandlingPolicy under the shrunk build's name g5.t_2.
package g5;

import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;

public class t_2 extends DefaultLoadErrorHandlingPolicy {
}
