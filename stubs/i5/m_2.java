// Stand-in: shrunk library type named only by an unreached branch of app.dialog.CallbackDispatcher.
package i5;

import android.view.Display;

public class m_2 {
    public long k;
    public long l;

    public static class b_2 {
        public interface a_2 {
            void e(Display display);
        }
    }
}
