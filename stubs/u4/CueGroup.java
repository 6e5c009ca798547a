// Stand-in: shrunk library type named only by an unreached branch of app.player.PlayerEventListener2 (its d1_2 forwarders).
package u4;

/** ExoPlayer's CueGroup under the shrunk build's package. */
public class CueGroup {
}
