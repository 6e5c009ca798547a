package app.player;

import android.view.View;

import com.meltavia.tivi.R;

import d3.BasePlayer;
import d3.ExoPlayerImpl;

/**
 * Click handler shared by the player buttons. clickAction 0 toggles mute; any other value toggles
 * playback.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final int clickAction;
    public final PlaybackController host;

    public ButtonClickListener(PlaybackController host, int clickAction) {
        this.clickAction = clickAction;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        switch (this.clickAction) {
            case 0:
                PlaybackController controller = this.host;
                ((ExoPlayerImpl) controller.getExoPlayer()).H0();
                // Only an exact 1.0f in a0 leads to B0(0.0f). Any other value, such as 0.5f, is
                // set to 1.0f, so a partial level is never kept.
                if ((((ExoPlayerImpl) controller.getExoPlayer()).a0 == 1.0f ? 1 : 0) != 0) {
                    ((ExoPlayerImpl) controller.getExoPlayer()).B0(0.0f);
                    controller.getMuteButton().setImageDrawable(controller.getActivity().getDrawable(R.drawable.ic_mute));
                    return;
                } else {
                    ((ExoPlayerImpl) controller.getExoPlayer()).B0(1.0f);
                    controller.getMuteButton().setImageDrawable(controller.getActivity().getDrawable(R.drawable.ic_volume));
                    return;
                }
            default:
                PlaybackController playbackController = this.host;
                // When v() is true, the player gets z0(false), b() and stop(). Otherwise the
                // controller's startPlayback runs.
                if (((BasePlayer) playbackController.getExoPlayer()).v()) {
                    ((ExoPlayerImpl) playbackController.getExoPlayer()).z0(false);
                    ((ExoPlayerImpl) playbackController.getExoPlayer()).b();
                    ((ExoPlayerImpl) playbackController.getExoPlayer()).stop();
                    playbackController.getPlayButton().setImageDrawable(playbackController.getActivity().getDrawable(R.drawable.ic_pause));
                    return;
                }
                playbackController.startPlayback();
                playbackController.getPlayButton().setImageDrawable(playbackController.getActivity().getDrawable(R.drawable.ic_play));
                return;
        }
    }
}
