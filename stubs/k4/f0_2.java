// Stand-in: shrunk library type named only by an unreached branch of app.listeners.CallbackDispatcher.
package k4;

public class f0_2 {
    public int f;
    public d3.j0_2[] i;
}
