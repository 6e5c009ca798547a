// Stand-in: shrunk library type named only by an unreached branch of app.player.PlayerEventListener (its d1_2 forwarders) and app.dialog.CallbackDispatcher.
package i5;

/** ExoPlayer's VideoSize under its shrunk name. */
public class s_2 {
    public int f;
    public int g;
    public int h;
    public float i;
}
