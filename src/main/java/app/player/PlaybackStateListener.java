package app.player;

import android.widget.TextView;

import com.meltavia.tivi.ui.MainActivity;
import com.google.android.exoplayer2.ui.PlayerView;
import kotlin.jvm.internal.Intrinsics;

public final class PlaybackStateListener implements com.google.android.exoplayer2.ui.PlayerControlView.VisibilityListener {
    public final MainActivity activity;
    public final PlayerView playerView;

    public PlaybackStateListener(MainActivity mainActivity, PlayerView playerView) {
        this.activity = mainActivity;
        this.playerView = playerView;
    }

    @Override // com.google.android.exoplayer2.ui.b_2.e_2
    public final void onVisibilityChange(int visibility) {
        MainActivity mainActivity = this.activity;
        PlayerView playerView = this.playerView;
        Intrinsics.checkNotNullParameter(mainActivity, "$activity");
        Intrinsics.checkNotNullParameter(playerView, "$playerView");
        TextView tvNameChannel = mainActivity.getTvNameChannel();
        // Visibility 0 shows the channel name. Any other value hides it and turns the controller
        // off, and it stays off until setUseController(true) is called again.
        if (visibility == 0) {
            tvNameChannel.setVisibility(0);
            return;
        }
        tvNameChannel.setVisibility(8);
        playerView.setUseController(false);
    }
}
