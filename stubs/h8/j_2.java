// Stand-in: shrunk library type named only by an unreached branch of g8.a_2 (OkHttp's DeferredSocketAdapter).
package h8;

import java.util.List;

import javax.net.ssl.SSLSocket;

public class j_2 implements k_2 {
    public j_2(Object socketAdapterFactory) {
    }

    public boolean a(SSLSocket sslSocket) {
        return false;
    }

    public String b(SSLSocket sslSocket) {
        return null;
    }

    public boolean c() {
        return false;
    }

    public void d(SSLSocket sslSocket, String hostname, List<? extends y7.z_2> protocols) {
    }
}
