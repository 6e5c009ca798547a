// Stand-in: shrunk library type named only by unreached branches of app.listeners.CallbackDispatcher and app.dialog.CallbackDispatcher.
package d3;

public class j0_2 {
    public int v;
    public int w;
}
