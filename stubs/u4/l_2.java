// Stand-in: shrunk library type named only by an unreached branch of app.dialog.CallbackDispatcher.
package u4;

public class l_2 extends com.google.android.exoplayer2.decoder.b_2 {
    public void clear() {
    }
}
