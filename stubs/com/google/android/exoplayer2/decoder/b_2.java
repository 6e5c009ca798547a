// Stand-in: shrunk library type named only by an unreached branch of app.dialog.CallbackDispatcher.
package com.google.android.exoplayer2.decoder;

public class b_2 {
    public interface a_2<S> {
        void g(S buffer);
    }
}
