// Alias: the shrunk build's outlined `new StringBuilder(prefix)` (a = that call), named by app.cache.Option(s)
// and PlayerHolder.
package android.support.v4.media;

public final class e_2 {
    public static StringBuilder a(String prefix) {
        return new StringBuilder(prefix);
    }
}
