// Stand-in: shrunk library type named only by an unreached branch of app.player.PlayerEventListener (its d1_2 forwarders) and app.dialog.CallbackDispatcher.
package d3;

/** ExoPlayer's PlaybackException under its shrunk name (onPlayerErrorChanged's argument). */
public class z0_2 {
}
