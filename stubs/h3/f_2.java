// Stand-in: shrunk library type named only by an unreached branch of app.dialog.ActionTask.
package h3;

public interface f_2 {
    void b(Object value);
}
