// Stand-in: shrunk library type named only by an unreached branch of app.cache.Options
// (a SimpleArrayMap: e = indexOfKey, h = size, h(i) = keyAt, l(i) = valueAt, i = putAll).
package o;

public class a_2<K, V> {
    public int h;

    public int e(Object key) {
        return -1;
    }

    public V getOrDefault(Object key, V defaultValue) {
        return defaultValue;
    }

    public void i(a_2<? extends K, ? extends V> map) {
    }

    public K h(int index) {
        return null;
    }

    public V l(int index) {
        return null;
    }
}
