package app.player;

import android.view.View;

import d3.d0_2;
import d3.q_2;

/**
 * Holds no state, so the single INSTANCE can serve every button.
 */
public final class PlayPauseClickListener implements View.OnClickListener {
    public static final PlayPauseClickListener INSTANCE = new PlayPauseClickListener();

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        q_2 exoPlayer = PlayerHolder.exoPlayer;
        if (exoPlayer != null) {
            // X() true leads to stop() and false to a(). PlayerEventListener uses the same X()
            // result to pick the play indicator.
            if (((d3.d_2) exoPlayer).X()) {
                q_2 exoPlayer2 = PlayerHolder.exoPlayer;
                if (exoPlayer2 != null) {
                    ((d0_2) exoPlayer2).stop();
                    return;
                }
            } else {
                q_2 exoPlayer3 = PlayerHolder.exoPlayer;
                if (exoPlayer3 != null) {
                    ((d3.d_2) exoPlayer3).a();
                    return;
                }
            }
            g6.e_2.l("exoPlayer");
            throw null;
        }
        g6.e_2.l("exoPlayer");
        throw null;
    }
}
