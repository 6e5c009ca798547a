// Stand-in: shrunk library type named only by an unreached branch of app.dialog.ActionTask.
package h3;

import java.util.Set;

public class b_2 {
    public Set<e_2> n;

    public static class e_2 {
        public boolean d;
        public f_2 c;
        public Object b;
        public b_2 this$0;
    }
}
