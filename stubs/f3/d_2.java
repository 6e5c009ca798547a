// Stand-in: shrunk library type named only by an unreached branch of app.dialog.PlaylistLoadTask.
package f3;

public class d_2 {
    public int f;
}
