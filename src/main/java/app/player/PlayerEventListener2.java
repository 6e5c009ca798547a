package app.player;

import d3.DeviceInfo;
import com.google.android.exoplayer2.ExoPlayer;
import d3.MediaItem;
import d3.MediaMetadata;
import d3.Player;
import com.google.android.exoplayer2.PlaybackException;
import d3.PlaybackParameters;
import d3.Timeline;
import d3.Tracks;
import d3.d1_2;

import i5.VideoSize;

import a4.Metadata;

import com.google.android.exoplayer2.source.MediaSource;

import u4.CueGroup;

import java.util.List;

/**
 * Player listener with behavior only in onPlayerError, the error callback. Every other callback forwards its
 * arguments to d1_2 unchanged.
 */
public final class PlayerEventListener2 implements Player.Listener {
    public final PlaybackController host;

    public PlayerEventListener2(PlaybackController playbackController) {
        this.host = playbackController;
    }

    @Override
    public final void onPlayerError(PlaybackException error) {
        // Branch order matters. Codes below 1002 are caught first, then 3002 and 3003, then 2000,
        // then the rest up to 2002. So 2000 never reaches the counted retry.
        int errorCode = error.errorCode;
        // Codes below 1002 pass the controller's current source to setMediaSource, call prepare(), and then run
        // startPlayback.
        if (errorCode < PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW) {
            ExoPlayer exoPlayer = this.host.getExoPlayer();
            MediaSource videoSource = this.host.getVideoSource();
            exoPlayer.setMediaSource(videoSource);
            this.host.getExoPlayer().prepare();
            this.host.startPlayback();
            return;
        }
        // Parsing failed: switch to another source type and prepare again
        if (errorCode == PlaybackException.ERROR_CODE_PARSING_MANIFEST_MALFORMED || errorCode == PlaybackException.ERROR_CODE_PARSING_CONTAINER_UNSUPPORTED) {
            PlaybackController playbackController = this.host;
            // Fallback chain by contentType: 4 goes to HLS (2), 2 to progressive (5), and 5 to
            // Smooth Streaming (6). Type 6 or any other value ends the chain, so starting from 4
            // at most three switches happen.
            int i = playbackController.contentType;
            MediaSource nextSource;
            if (i == 2) {
                playbackController.contentType = 5;
                nextSource = MediaSources.createProgressiveSource(playbackController.getUrl());
            } else if (i == 4) {
                playbackController.contentType = 2;
                nextSource = MediaSources.createHlsSource(playbackController.getUrl());
            } else if (i == 5) {
                playbackController.contentType = 6;
                nextSource = MediaSources.createSmoothStreamingSource(playbackController.getUrl());
            } else {
                return;
            }
            // The field is replaced before getVideoSource is read, so setMediaSource receives the new source.
            playbackController.videoSource = nextSource;
            ExoPlayer exoPlayer = playbackController.getExoPlayer();
            MediaSource videoSource = playbackController.getVideoSource();
            exoPlayer.setMediaSource(videoSource);
            playbackController.getExoPlayer().prepare();
            return;
        }
        // For 2000, prepare() is followed by seekTo(0L).
        if (errorCode == PlaybackException.ERROR_CODE_IO_UNSPECIFIED) {
            this.host.getExoPlayer().prepare();
            this.host.getExoPlayer().seekTo(0L);
            return;
        }
        // Covers 1002 through 2002 except 2000, which is handled above: back to the default (live)
        // position, then the counted retry below.
        if (errorCode <= PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT) {
            this.host.getExoPlayer().seekToDefaultPosition();
        }
        PlaybackController controller = this.host;
        // retryCount is the retry counter for all remaining codes. Values 0, 1 and 2
        // each allow one more prepare(), so after three attempts further errors are ignored. This
        // listener never resets the counter.
        int retries = controller.retryCount;
        if (retries >= 3) {
            return;
        }
        controller.retryCount = retries + 1;
        controller.getExoPlayer().prepare();
    }

    @Override
    public final void A(boolean z, int i) {
        d1_2.s(this, z, i);
    }

    @Override
    public final void C(boolean z) {
        d1_2.i(this, z);
    }

    @Override
    public final void D(DeviceInfo deviceInfo) {
        d1_2.d(this, deviceInfo);
    }

    @Override
    public final void E(int i) {
        d1_2.t(this, i);
    }

    @Override
    public final void F(PlaybackParameters playbackParameters) {
        d1_2.n(this, playbackParameters);
    }

    @Override
    public final void J(Player player, Player.Events events) {
        d1_2.f(this, player, events);
    }

    @Override
    public final void K(boolean z) {
        d1_2.g(this, z);
    }

    @Override
    public final void L() {
        d1_2.v(this);
    }

    @Override
    public final void M() {
        d1_2.x(this);
    }

    @Override
    public final void N(MediaItem mediaItem, int i) {
        d1_2.j(this, mediaItem, i);
    }

    @Override
    public final void P(Timeline timeline, int i) {
        d1_2.B(this, timeline, i);
    }

    @Override
    public final void Q(PlaybackException playbackException) {
        d1_2.r(this, playbackException);
    }

    @Override
    public final void R(float f) {
        d1_2.E(this, f);
    }

    @Override
    public final void W(int i) {
        d1_2.o(this, i);
    }

    @Override
    public final void X(boolean z, int i) {
        d1_2.m(this, z, i);
    }

    @Override
    public final void Y(Player.PositionInfo positionInfo, Player.PositionInfo positionInfo2, int i) {
        d1_2.u(this, positionInfo, positionInfo2, i);
    }

    @Override
    public final void b(boolean z) {
        d1_2.z(this, z);
    }

    @Override
    public final void d0(Player.Commands commands) {
        d1_2.a(this, commands);
    }

    @Override
    public final void e0(MediaMetadata mediaMetadata) {
        d1_2.k(this, mediaMetadata);
    }

    @Override
    public final void g0(boolean z) {
        d1_2.y(this, z);
    }

    @Override
    public final void h0(int i, int i2) {
        d1_2.A(this, i, i2);
    }

    @Override
    public final void i(int i) {
        d1_2.w(this, i);
    }

    @Override
    public final void j(Metadata metadata) {
        d1_2.l(this, metadata);
    }

    @Override
    public final void j0(Tracks tracks) {
        d1_2.C(this, tracks);
    }

    @Override
    public final void k(List list) {
        d1_2.b(this, list);
    }

    @Override
    public final void o0(int i, boolean z) {
        d1_2.e(this, i, z);
    }

    @Override
    public final void p0(boolean z) {
        d1_2.h(this, z);
    }

    @Override
    public final void s(VideoSize videoSize) {
        d1_2.D(this, videoSize);
    }

    @Override
    public final void w(CueGroup cueGroup) {
        d1_2.c(this, cueGroup);
    }

    @Override
    public final void z(int i) {
        d1_2.p(this, i);
    }
}
