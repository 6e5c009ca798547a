// Stand-in: shrunk library type named only by an unreached branch of app.dialog.ActionTask.
package j5;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import java.util.List;

public class j_2 {
    public List<b_2> f;
    public SurfaceTexture l;
    public Surface m;

    public interface b_2 {
        void i(Surface surface);
    }
}
