// Stand-in: shrunk library type named only by an unreached branch of app.player.PlayerEventListener (its d1_2 forwarders) and app.dialog.CallbackDispatcher.
package a4;

/** ExoPlayer's Metadata under its shrunk name. */
public class a_2 {
}
