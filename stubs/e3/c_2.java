// Stand-in: shrunk library type named only by unreached branches of app.dialog.ActionTask and
// app.listeners.CallbackDispatcher.
package e3;

import android.util.SparseArray;

public interface c_2 {
    class a_2 {
    }

    class b_2 {
        public b_2(h5.k_2 flags, SparseArray<a_2> eventTimes) {
        }
    }
}
