// Stand-in: shrunk library type named only by an unreached branch of app.listeners.CallbackDispatcher.
package n6;

import java.util.Arrays;
import java.util.List;

public class v_2 {
    public static final a_2<Object> g = new a_2<>();

    public static List<Object> j(Object[] elements, int length) {
        return Arrays.asList(elements).subList(0, length);
    }
}
