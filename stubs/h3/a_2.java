// Stand-in: shrunk library type named only by an unreached branch of app.dialog.ActionTask.
package h3;

public class a_2 {
    public void b(Object value) {
    }
}
