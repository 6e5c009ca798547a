// Stand-in: shrunk library type named only by an unreached branch of app.listeners.CallbackDispatcher.
package n6;

public class a_2<E> {
}
