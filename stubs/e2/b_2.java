// Stand-in: shrunk library type named only by an unreached branch of app.cache.Options (Glide's CachedHashCodeArrayMap).
package e2;

public class b_2<K, V> extends o.a_2<K, V> {
}
