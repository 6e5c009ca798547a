// Stand-in: ExoPlayer's ExoPlayerImpl under its shrunk name; the app's player code names the real ExoPlayer, so only
// an unreached branch of app.dialog.CallbackDispatcher (kind 8: its ComponentListener c_2 and mediaMetadata O) names it.
package d3;

public class d0_2 {
    public p0_2 O;

    public static class c_2 {
        public d0_2 this$0;
    }
}
