// Stand-in: shrunk library type named only by an unreached branch of app.player.PlayerEventListener2 (its d1_2 forwarders).
package a4;

/** ExoPlayer's Metadata under the shrunk build's package. */
public class Metadata {
}
