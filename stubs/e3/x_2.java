// Stand-in: shrunk library type named only by unreached branches of app.dialog.ActionTask and
// app.listeners.CallbackDispatcher.
package e3;

import android.util.SparseArray;

public class x_2 {
    public final SparseArray<c_2.a_2> j = new SparseArray<>();
    public h5.q_2<c_2> k;

    public c_2.a_2 q0() {
        return null;
    }
}
