// Stand-in: shrunk library type named only by an unreached branch of app.dialog.CallbackDispatcher.
package k4;

public class u_2 {
    public interface a_2 {
    }
}
