// Stand-in: shrunk library type named only by an unreached branch of app.dialog.CallbackDispatcher.
package h5;

public interface g_2<T> {
    void c(T dispatcher);
}
