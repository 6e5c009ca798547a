// Stand-in: the shrunk build's holder of Player.Listener's default method bodies, which do nothing; the player
// listeners' d1_2 forwarders call them and no real callback reaches them.
package d3;

import com.google.android.exoplayer2.Player;

public final class d1_2 {
    public static void a(Player.Listener listener, Object value) {
    }

    public static void b(Player.Listener listener, Object value) {
    }

    public static void c(Player.Listener listener, Object value) {
    }

    public static void d(Player.Listener listener, Object value) {
    }

    public static void e(Player.Listener listener, int value, boolean flag) {
    }

    public static void f(Player.Listener listener, Object player, Object value) {
    }

    public static void g(Player.Listener listener, boolean flag) {
    }

    public static void h(Player.Listener listener, boolean flag) {
    }

    public static void i(Player.Listener listener, boolean flag) {
    }

    public static void j(Player.Listener listener, Object value, int code) {
    }

    public static void k(Player.Listener listener, Object value) {
    }

    public static void l(Player.Listener listener, Object value) {
    }

    public static void m(Player.Listener listener, boolean flag, int code) {
    }

    public static void n(Player.Listener listener, Object value) {
    }

    public static void o(Player.Listener listener, int value) {
    }

    public static void p(Player.Listener listener, int value) {
    }

    public static void r(Player.Listener listener, Object error) {
    }

    public static void s(Player.Listener listener, boolean flag, int value) {
    }

    public static void t(Player.Listener listener, int value) {
    }

    public static void u(Player.Listener listener, Object first, Object second, int code) {
    }

    public static void v(Player.Listener listener) {
    }

    public static void w(Player.Listener listener, int value) {
    }

    public static void x(Player.Listener listener) {
    }

    public static void y(Player.Listener listener, boolean flag) {
    }

    public static void z(Player.Listener listener, boolean flag) {
    }

    public static void A(Player.Listener listener, int first, int second) {
    }

    public static void B(Player.Listener listener, Object value, int code) {
    }

    public static void C(Player.Listener listener, Object value) {
    }

    public static void D(Player.Listener listener, Object value) {
    }

    public static void E(Player.Listener listener, float value) {
    }
}
