package app.player;

import android.view.View;

import d3.d0_2;
import d3.q_2;

public final class ResumeClickListener implements View.OnClickListener {
    public static final ResumeClickListener INSTANCE = new ResumeClickListener();

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // PlayerHolder.exoPlayer must be set. A null player is passed to l and the click ends in
        // throw null.
        q_2 exoPlayer = PlayerHolder.exoPlayer;
        if (exoPlayer == null) {
            g6.e_2.l("exoPlayer");
            throw null;
        }
        ((d0_2) exoPlayer).c();
        q_2 exoPlayer2 = PlayerHolder.exoPlayer;
        if (exoPlayer2 != null) {
            ((d3.d_2) exoPlayer2).d();
        } else {
            g6.e_2.l("exoPlayer");
            throw null;
        }
    }
}
