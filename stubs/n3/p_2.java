// Stand-in: shrunk library type named only by an unreached branch of app.dialog.CallbackDispatcher.
package n3;

public class p_2 {
}
