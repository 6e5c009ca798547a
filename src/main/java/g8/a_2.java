/*
 * For each SSL socket, the first entry of a list of k_2 objects whose a(socket) returns true is
 * handed the socket work. Trust-manager and cleartext questions go to the platform's
 * X509TrustManagerExtensions and NetworkSecurityPolicy. The constructor builds the list once and
 * keeps only entries whose c() returns true, so d and f see only those, and the list never changes
 * after construction.
 */
package g8;

import android.annotation.SuppressLint;
import android.net.http.X509TrustManagerExtensions;
import android.os.Build;
import android.security.NetworkSecurityPolicy;

import h8.f_2;
import h8.g_2;
import h8.i_2;
import h8.j_2;
import h8.k_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.X509TrustManager;

import kotlin.jvm.internal.Intrinsics;
import y7.z_2;

public final class a_2 extends e_2 {

    public static final a_2 f = null;
    /**
     * Computed once at class load: true only when e_2.c.c() is true and the device runs API 29 or
     * later.
     */
    public static final boolean e = e_2.c.c() && Build.VERSION.SDK_INT >= 29;

    public final List<k_2> d;

    public a_2() {
        k_2[] adapters = new k_2[4];
        // The first slot is filled only on a Dalvik VM at API 29 or later and is null otherwise.
        // Order matters, because d and f stop at the first entry that accepts the socket.
        adapters[0] = (Intrinsics.areEqual("Dalvik", System.getProperty("java.vm.name")) && Build.VERSION.SDK_INT >= 29) ? new h8.a_2() : null;
        adapters[1] = new j_2(f_2.f);
        adapters[2] = new j_2(i_2.a);
        adapters[3] = new j_2(g_2.a);
        List candidates = f5.g_2.m(adapters);
        ArrayList supported = new ArrayList();
        Iterator it = candidates.iterator();
        // Keep only the adapters that are supported on this device
        while (true) {
            if (it.hasNext()) {
                Object next = it.next();
                if (((k_2) next).c()) {
                    supported.add(next);
                }
            } else {
                this.d = supported;
                return;
            }
        }
    }

    @Override
    public j8.c_2 b(X509TrustManager x509TrustManager) {
        X509TrustManagerExtensions x509TrustManagerExtensions;
        try {
            x509TrustManagerExtensions = new X509TrustManagerExtensions(x509TrustManager);
        } catch (IllegalArgumentException unused) {
            x509TrustManagerExtensions = null;
        }
        h8.b_2 cleaner = x509TrustManagerExtensions != null ? new h8.b_2(x509TrustManager, x509TrustManagerExtensions) : null;
        return cleaner != null ? cleaner : super.b(x509TrustManager);
    }

    @Override
    public void d(SSLSocket sslSocket, String hostname, List<? extends z_2> protocols) throws IOException, NoSuchMethodException {
        Intrinsics.checkNotNullParameter(protocols, "protocols");
        Iterator it = this.d.iterator();
        while (true) {
            if (it.hasNext()) {
                Object next = it.next();
                // If no entry accepts the socket, nothing is applied and the method returns
                // without error.
                if (((k_2) next).a(sslSocket)) {
                    k_2 adapter = (k_2) next;
                    if (adapter != null) {
                        adapter.d(sslSocket, hostname, protocols);
                        return;
                    }
                    return;
                }
            } else {
                break;
            }
        }
    }

    @Override
    public String f(SSLSocket sslSocket) throws NoSuchMethodException {
        String protocol;
        Iterator it = this.d.iterator();
        while (true) {
            if (it.hasNext()) {
                Object next = it.next();
                if (((k_2) next).a(sslSocket)) {
                    k_2 adapter = (k_2) next;
                    protocol = adapter != null ? adapter.b(sslSocket) : null;
                    break;
                }
            } else {
                // When no entry accepts the socket the result is null, so callers must handle a
                // null protocol.
                protocol = null;
                break;
            }
        }
        return protocol;
    }

    @Override
    @SuppressLint({"NewApi"})
    public boolean h(String hostname) {
        Intrinsics.checkNotNullParameter(hostname, "hostname");
        // The answer comes from the app's network security configuration for this host; no API
        // level check is made here.
        return NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted(hostname);
    }
}
