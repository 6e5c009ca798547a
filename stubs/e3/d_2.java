// Stand-in: shrunk library type named only by an unreached branch of app.dialog.ActionTask.
package e3;

public class d_2 {
    public d_2(c_2.a_2 eventTime, int kind) {
    }
}
