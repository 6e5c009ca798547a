// Stand-in: shrunk library type named only by an unreached branch of g8.a_2.
// (OkHttp's Platform: c = its companion, c.c() = isAndroid; b, d, f, h are the members a_2 overrides.)
package g8;

import java.io.IOException;
import java.util.List;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.X509TrustManager;

public class e_2 {
    public static final Companion c = new Companion();

    public j8.c_2 b(X509TrustManager trustManager) {
        return null;
    }

    public void d(SSLSocket sslSocket, String hostname, List<? extends y7.z_2> protocols) throws IOException, NoSuchMethodException {
    }

    public String f(SSLSocket sslSocket) throws NoSuchMethodException {
        return null;
    }

    public boolean h(String hostname) {
        return true;
    }

    public static final class Companion {
        public boolean c() {
            return false;
        }
    }
}
