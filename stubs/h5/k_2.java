// Stand-in: shrunk library type named only by an unreached branch of app.listeners.CallbackDispatcher.
package h5;

public class k_2 {
}
