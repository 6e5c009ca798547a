// Stand-in: shrunk library type named only by an unreached branch of app.listeners.CallbackDispatcher.
package n6;

public class h_2 {
    public static int b(int value, String name) {
        return value;
    }
}
