// Stand-in: ExoPlayer's Player under its shrunk name, as app.player.PlayerEventListener and app.dialog.CallbackDispatcher
// name it. d_2 is its Listener: the real Player.Listener plus the shrunk callback names of the unreached d1_2
// forwarders. b_2 (Commands), c_2 (Events) and e_2 (PositionInfo) are named only by those forwarders.
package d3;

import com.google.android.exoplayer2.Player;

import java.util.List;

public interface c1_2 {
    interface d_2 extends Player.Listener {
        void D(n_2 value);

        void C(boolean flag);

        void E(int value);

        void F(b1_2 value);

        void J(c1_2 player, c_2 value);

        void K(boolean flag);

        void L();

        void M();

        void N(o0_2 value, int code);

        void P(r1_2 value, int code);

        void Q(z0_2 error);

        void R(float value);

        void W(int value);

        void X(boolean flag, int code);

        void Y(e_2 first, e_2 second, int code);

        void b(boolean flag);

        void d0(b_2 value);

        void e0(p0_2 value);

        void g0(boolean flag);

        void h0(int first, int second);

        void i(int value);

        void j(a4.a_2 value);

        void j0(s1_2 value);

        void k(List list);

        void o0(int value, boolean flag);

        void p0(boolean flag);

        void s(i5.s_2 value);

        void w(u4.c_2 value);

        void z(int value);
    }

    final class b_2 {
    }

    final class c_2 {
    }

    final class e_2 {
    }
}
