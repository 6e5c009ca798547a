/*
 * A single shared click handler halts the player kept in PlayerHolder, stopping a live item and
 * pausing anything else; INSTANCE and instance are the same object.
 */
package app.player;

import android.view.View;

import com.google.android.exoplayer2.ExoPlayer;
import kotlin.jvm.internal.Intrinsics;

public final class PlayPauseClickListener implements View.OnClickListener {
    public static final PlayPauseClickListener INSTANCE = new PlayPauseClickListener();
    /** The name MainActivity reads. */
    public static final PlayPauseClickListener instance = INSTANCE;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Reads the static field directly instead of calling PlayerHolder.getExoPlayer(), but a
        // null player ends the same way, with UninitializedPropertyAccessException naming
        // exoPlayer.
        ExoPlayer exoPlayer = PlayerHolder.exoPlayer;
        if (exoPlayer != null) {
            // isCurrentMediaItemLive() true leads to stop() and false to pause(). PlayerEventListener uses the same
            // result to pick the play indicator.
            if (exoPlayer.isCurrentMediaItemLive()) {
                ExoPlayer exoPlayer2 = PlayerHolder.exoPlayer;
                if (exoPlayer2 != null) {
                    // A stopped player goes idle and needs prepare() again, which
                    // ResumeClickListener supplies; a paused player keeps its position.
                    exoPlayer2.stop();
                    return;
                }
            } else {
                ExoPlayer exoPlayer3 = PlayerHolder.exoPlayer;
                if (exoPlayer3 != null) {
                    exoPlayer3.pause();
                    return;
                }
            }
            Intrinsics.throwUninitializedPropertyAccessException("exoPlayer");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("exoPlayer");
        throw null;
    }
}
