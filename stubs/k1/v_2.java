// Stand-in: shrunk library type named only by an unreached branch of app.cache.ResourceTransformer (Glide's Resource).
package k1;

public interface v_2<Z> {
}
