// Stand-in: shrunk library type named only by an unreached branch of app.dialog.CallbackDispatcher.
package n3;

public class t_2 {
    public long f(long timeUs) {
        return timeUs;
    }
}
