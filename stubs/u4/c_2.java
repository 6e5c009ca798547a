// Stand-in: shrunk library type named only by an unreached branch of app.player.PlayerEventListener (its d1_2 forwarders) and app.dialog.CallbackDispatcher.
package u4;

/** ExoPlayer's CueGroup under its shrunk name. */
public class c_2 {
}
