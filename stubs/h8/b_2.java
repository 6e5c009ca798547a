// Stand-in: shrunk library type named only by an unreached branch of g8.a_2 (OkHttp's Android10CertificateChainCleaner).
package h8;

import android.net.http.X509TrustManagerExtensions;

import javax.net.ssl.X509TrustManager;

public class b_2 extends j8.c_2 {
    public b_2(X509TrustManager trustManager, X509TrustManagerExtensions extensions) {
    }
}
