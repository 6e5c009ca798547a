// Stand-in: shrunk library type named only by an unreached branch of g8.a_2 (m = Kotlin's listOfNotNull).
package f5;

import java.util.List;

import kotlin.collections.CollectionsKt;

public class g_2 {
    public static <T> List<T> m(T[] elements) {
        return CollectionsKt.listOfNotNull(elements);
    }
}
