// Stand-in: shrunk library type named only by an unreached branch of app.player.PlayerEventListener (its d1_2 forwarders) and app.dialog.CallbackDispatcher.
package d3;

/** ExoPlayer's PlaybackParameters under its shrunk name. */
public class b1_2 {
}
