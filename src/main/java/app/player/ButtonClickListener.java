package app.player;

import android.view.View;

import com.meltavia.tivi.R;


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
                // Only an exact volume of 1.0f leads to setVolume(0.0f). Any other value, such as 0.5f, is
                // set to 1.0f, so a partial level is never kept.
                if (controller.getExoPlayer().getVolume() == 1.0f) {
                    controller.getExoPlayer().setVolume(0.0f);
                    controller.getMuteButton().setImageDrawable(controller.getActivity().getDrawable(R.drawable.ic_mute));
                    return;
                } else {
                    controller.getExoPlayer().setVolume(1.0f);
                    controller.getMuteButton().setImageDrawable(controller.getActivity().getDrawable(R.drawable.ic_volume));
                    return;
                }
            default:
                PlaybackController playbackController = this.host;
                // When isPlaying() is true, the player gets setPlayWhenReady(false) and stop(). Otherwise the
                // controller's startPlayback runs.
                if (playbackController.getExoPlayer().isPlaying()) {
                    playbackController.getExoPlayer().setPlayWhenReady(false);
                    playbackController.getExoPlayer().stop();
                    playbackController.getPlayButton().setImageDrawable(playbackController.getActivity().getDrawable(R.drawable.ic_pause));
                    return;
                }
                playbackController.startPlayback();
                playbackController.getPlayButton().setImageDrawable(playbackController.getActivity().getDrawable(R.drawable.ic_play));
                return;
        }
    }
}
