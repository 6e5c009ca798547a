// Stand-in: shrunk library type named only by an unreached branch of app.dialog.ActionTask.
package d3;

public class p1_2 {
    public void d() {
    }

    public static class c_2 {
        public static final int b = 0;
    }
}
