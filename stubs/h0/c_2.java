// Stand-in: shrunk library type named only by an unreached branch of app.model.ModelLoaderRegistry (androidx Pools.Pool).
package h0;

public interface c_2<T> {
}
