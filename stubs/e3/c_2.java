// Stand-in: shrunk library type named only by unreached branches of app.dialog.ActionTask and
// app.listeners.CallbackDispatcher.
package e3;

import android.util.SparseArray;

import java.util.List;

public interface c_2 {
    void q0(a_2 eventTime, d3.p0_2 value);

    void J(a_2 eventTime, d3.n_2 value);

    void a(a_2 eventTime, d3.b1_2 value);

    void Z(a_2 eventTime, a4.a_2 value);

    void o0(a_2 eventTime, d3.s1_2 value);

    void X(a_2 eventTime, List list);

    void s0(a_2 eventTime, d3.c1_2.b_2 value);

    void T(a_2 eventTime, u4.c_2 value);

    void A(a_2 eventTime, i5.s_2 value);

    void e(a_2 eventTime, int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);

    void f0(d3.c1_2 player, b_2 events);

    class a_2 {
    }

    class b_2 {
        public b_2(h5.k_2 flags, SparseArray<a_2> eventTimes) {
        }
    }
}
