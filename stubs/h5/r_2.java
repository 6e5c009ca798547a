// Stand-in: shrunk library type named only by an unreached branch of app.dialog.LogUtils (ExoPlayer's Log).
package h5;

public class r_2 {
    public static void f(String tag, String message) {
    }
}
