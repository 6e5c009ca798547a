// Stand-in: shrunk library type named only by an unreached branch of g8.a_2 (OkHttp's BouncyCastleSocketAdapter; a = its factory).
package h8;

public class g_2 {
    public static final Object a = null;
}
