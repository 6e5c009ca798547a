// Stand-in: shrunk library type named only by an unreached branch of app.dialog.CallbackDispatcher.
package h3;

public class j_2 {
    public static class a_2 {
        public void e(Exception error) {
        }
    }
}
