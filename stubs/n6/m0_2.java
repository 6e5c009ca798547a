// Stand-in: shrunk library type named only by an unreached branch of app.listeners.CallbackDispatcher.
package n6;

public class m0_2<T> {
}
