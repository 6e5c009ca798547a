// Stand-in: shrunk library type named only by an unreached branch of g8.a_2 (OkHttp's AndroidSocketAdapter; f = its factory).
package h8;

public class f_2 {
    public static final Object f = null;
}
