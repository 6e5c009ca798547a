// Stand-in: shrunk library type named only by an unreached branch of app.dialog.CallbackDispatcher.
package n3;

public class a_2 {
    public interface d_2 {
        long a(long timeUs);
    }
}
