// Stand-in: shrunk library type named only by an unreached branch of app.dialog.PlaylistLoadTask.
package d3;

public class c_2 {
    public f3.d_2 d;

    public void a() {
    }

    public void b(int value) {
    }

    public void d(int value) {
    }

    public static class a_2 {
        public c_2 this$0;
    }
}
