// Stand-in: shrunk library type named only by an unreached branch of app.listeners.CallbackDispatcher.
package e5;

import java.util.List;

public class e_2 {
    public static final n6.m0_2<Integer> i = new n6.m0_2<>();

    public static class d_2 {
        public int n;
        public int o;
        public boolean p;
    }

    public static class g_2 {
        public g_2(int rendererIndex, k4.f0_2 group, int trackIndex, d_2 parameters, int formatSupport, String language) {
        }
    }

    public static class i_2 {
        public i_2(int rendererIndex, k4.f0_2 group, int trackIndex, d_2 parameters, int formatSupport, int rendererSupport, boolean withinLimit) {
        }
    }

    public static class h_2 {
        public interface a_2 {
            List a(int rendererIndex, k4.f0_2 group, int[] formatSupports);
        }
    }
}
