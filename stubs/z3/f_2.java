// Stand-in: shrunk library type named only by an unreached branch of app.dialog.ActionTask.
package z3;

public class f_2 {
    public final Object a = new Object();
    public boolean l;
    public long k;
    public IllegalStateException m;

    public void a() {
    }
}
