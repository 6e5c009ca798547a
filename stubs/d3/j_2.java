// Alias: DefaultLoadControl (shrunk d3.j_2); j = its private static argument check assertGreaterOrEqual,
// handed on to Assertions.checkArgument with the library's own message.
package d3;

import com.google.android.exoplayer2.util.Assertions;

public final class j_2 {
    public static void j(int value1, int value2, String name1, String name2) {
        Assertions.checkArgument(value1 >= value2, name1 + " cannot be less than " + name2);
    }
}
