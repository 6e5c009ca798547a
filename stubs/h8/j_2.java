// Stand-in: shrunk library type named only by an unreached branch of g8.a_2 (OkHttp's DeferredSocketAdapter);
// it answers as the plain socket adapter h8.a_2 does.
package h8;

public class j_2 extends a_2 {
    public j_2(Object socketAdapterFactory) {
    }
}
