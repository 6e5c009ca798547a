// Stand-in: shrunk library type named only by an unreached branch of app.player.PlayerEventListener2 (its d1_2 forwarders).
package i5;

/** ExoPlayer's VideoSize under the shrunk build's package. */
public class VideoSize {
}
