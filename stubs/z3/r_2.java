// Stand-in: shrunk library type named only by an unreached branch of app.dialog.CallbackDispatcher.
package z3;

public class r_2 {
    public interface g_2<T> {
        int f(T codecInfo);
    }

    public static class c_2 extends Exception {
    }
}
