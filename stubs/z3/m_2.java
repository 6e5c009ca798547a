// Stand-in: shrunk library type named only by an unreached branch of app.dialog.CallbackDispatcher.
package z3;

public class m_2 {
    public boolean e(d3.j0_2 format) throws r_2.c_2 {
        return false;
    }
}
