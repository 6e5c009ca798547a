package app.player;

import android.view.View;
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

    @Override
    public final void onVisibilityChange(int visibility) {
        MainActivity mainActivity = this.activity;
        PlayerView playerView = this.playerView;
        Intrinsics.checkNotNullParameter(mainActivity, "$activity");
        Intrinsics.checkNotNullParameter(playerView, "$playerView");
        TextView tvNameChannel = mainActivity.getTvNameChannel();
        // A visible controller shows the channel name. Any other value hides it and turns the controller
        // off, and it stays off until setUseController(true) is called again.
        if (visibility == View.VISIBLE) {
            tvNameChannel.setVisibility(View.VISIBLE);
            return;
        }
        tvNameChannel.setVisibility(View.GONE);
        playerView.setUseController(false);
    }
}
