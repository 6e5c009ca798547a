// Stand-in: shrunk library type named only by an unreached branch of app.dialog.CallbackDispatcher.
package v4;

import java.util.ArrayDeque;

public class c_2 {
    public final ArrayDeque<u4.l_2> b = new ArrayDeque<>();

    public static class c_3 extends u4.l_2 {
    }
}
