// Stand-in: shrunk library type named only by an unreached branch of g8.a_2 (OkHttp's CertificateChainCleaner).
package j8;

public class c_2 {
}
