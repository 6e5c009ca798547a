// Stand-in: shrunk library type named only by an unreached branch of g8.a_2 (OkHttp's SocketAdapter).
package h8;

import java.util.List;

import javax.net.ssl.SSLSocket;

public interface k_2 {
    boolean a(SSLSocket sslSocket);

    String b(SSLSocket sslSocket);

    boolean c();

    void d(SSLSocket sslSocket, String hostname, List<? extends y7.z_2> protocols);
}
