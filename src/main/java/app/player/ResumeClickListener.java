/*
 * A single shared click handler restarts playback of the player in PlayerHolder; INSTANCE and
 * instance point to the same object.
 */
package app.player;

import android.view.View;

import com.google.android.exoplayer2.ExoPlayer;
import kotlin.jvm.internal.Intrinsics;

public final class ResumeClickListener implements View.OnClickListener {
    public static final ResumeClickListener INSTANCE = new ResumeClickListener();
    /** The name MainActivity reads. */
    public static final ResumeClickListener instance = INSTANCE;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // PlayerHolder.exoPlayer must be set. A null player throws
        // UninitializedPropertyAccessException.
        ExoPlayer exoPlayer = PlayerHolder.exoPlayer;
        if (exoPlayer == null) {
            Intrinsics.throwUninitializedPropertyAccessException("exoPlayer");
            throw null;
        }
        // prepare() comes first because a player halted by stop() is idle and would not start on
        // play() alone. On a player that is already prepared, prepare() has no effect and play()
        // just resumes.
        exoPlayer.prepare();
        ExoPlayer exoPlayer2 = PlayerHolder.exoPlayer;
        if (exoPlayer2 != null) {
            exoPlayer2.play();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("exoPlayer");
            throw null;
        }
    }
}
