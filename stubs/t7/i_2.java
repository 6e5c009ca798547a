// Alias: the shrunk name of kotlin.text.StringsKt (the `$default` forms: the last int is the
// default-argument mask and is not needed here); every call is handed on to it.
package t7;

import java.util.List;

import kotlin.text.StringsKt;

public class i_2 {
    public static boolean m(String first, String second, boolean ignoreCase, int mask) {
        return StringsKt.equals(first, second, ignoreCase);
    }

    public static String p(String text, String oldValue, String newValue, boolean ignoreCase, int mask) {
        return StringsKt.replace(text, oldValue, newValue, ignoreCase);
    }

    public static boolean s(String text, String prefix, boolean ignoreCase, int mask) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }

    public static boolean u(CharSequence text, CharSequence other, boolean ignoreCase, int mask) {
        return StringsKt.contains(text, other, ignoreCase);
    }

    public static List<String> J(CharSequence text, String[] delimiters, boolean ignoreCase, int limit, int mask) {
        return StringsKt.split(text, delimiters, ignoreCase, limit);
    }
}
