/*
 * Reacts to ExoPlayer events for the MainActivity screen. State changes drive the progress bar,
 * channel name, play indicator and time bar, and errors drive recovery of the stream held in
 * PlayerHolder. Recovery reads and rewrites the shared PlayerHolder fields exoPlayer, videoSource,
 * url, contentType and retryCount, so PlayerHolder.play must have run before an error arrives.
 * Every interface method after onPlayerError only forwards its arguments, together with this
 * listener, to a static method of d1_2.
 */
package app.player;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meltavia.tivi.R;
import com.meltavia.tivi.ui.MainActivity;
import com.google.android.exoplayer2.ui.DefaultTimeBar;

import d3.b1_2;
import d3.c1_2;
import d3.d1_2;
import d3.n_2;
import d3.o0_2;
import d3.p0_2;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.MediaSource;
import d3.r1_2;
import d3.s1_2;
import d3.z0_2;

import i5.s_2;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class PlayerEventListener implements c1_2.d_2 {
    public final MainActivity activity;
    /**
     * Shown for live items and hidden for on-demand ones, always the opposite of timeBar, each
     * time the player becomes ready.
     */
    public final ImageView playIndicator;
    public final DefaultTimeBar timeBar;

    public PlayerEventListener(MainActivity mainActivity, ImageView imageView, DefaultTimeBar defaultTimeBar) {
        this.activity = mainActivity;
        this.playIndicator = imageView;
        this.timeBar = defaultTimeBar;
    }

    @Override // d3.c1_2.d_2
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Buffering shows the progress bar and channel name. Ready hides both and picks the
        // indicator or the time bar from isCurrentMediaItemLive(). Ended calls prepare() and
        // seekTo(0L). Other states change nothing.
        if (playbackState != Player.STATE_BUFFERING) {
            if (playbackState != Player.STATE_READY) {
                // Example: a finished on-demand item is prepared again and rewound to 0, and
                // playWhenReady is left as it was, so an item that was playing starts over.
                if (playbackState == Player.STATE_ENDED) {
                    ExoPlayer exoPlayer = PlayerHolder.exoPlayer;
                    if (exoPlayer != null) {
                        exoPlayer.prepare();
                        ExoPlayer exoPlayer2 = PlayerHolder.exoPlayer;
                        if (exoPlayer2 != null) {
                            exoPlayer2.seekTo(0L);
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("exoPlayer");
                            throw null;
                        }
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("exoPlayer");
                    throw null;
                }
                // STATE_IDLE and any other state end here without touching the views.
                return;
            }
            ExoPlayer exoPlayer3 = PlayerHolder.exoPlayer;
            if (exoPlayer3 != null) {
                if (exoPlayer3.isCurrentMediaItemLive()) {
                    this.playIndicator.setVisibility(View.VISIBLE);
                    this.timeBar.setVisibility(View.GONE);
                } else {
                    this.playIndicator.setVisibility(View.GONE);
                    this.timeBar.setVisibility(View.VISIBLE);
                }
                // These are the same progress bar and channel name that the buffering branch below
                // makes visible.
                this.activity.getProgressBar().setVisibility(View.GONE);
                this.activity.getTvNameChannel().setVisibility(View.GONE);
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("exoPlayer");
            throw null;
        }
        // Buffering, whether at start, after a seek or on a stall, shows the progress bar and
        // channel name until the next ready state hides them again.
        this.activity.getProgressBar().setVisibility(View.VISIBLE);
        this.activity.getTvNameChannel().setVisibility(View.VISIBLE);
    }

    @Override // d3.c1_2.d_2
    public void onPlayerError(PlaybackException error) {
        // A null error throws NullPointerException before any handling.
        Intrinsics.checkNotNullParameter(error, "error");
        // Codes are handled by range. Below 1002 the stored source is reloaded and started. 3002
        // and 3003 switch the source type. 2000 calls prepare() and seekTo(0L). Codes from 1002 to 2002 go
        // back to the default (live) position first. Those and codes above 2002 retry with a limit.
        int errorCode = error.errorCode;
        // Example: ERROR_CODE_UNSPECIFIED (1000) or ERROR_CODE_REMOTE_ERROR (1001) lands here. The
        // stored videoSource is set again, and startPlayback calls prepare() a second time, which
        // does nothing on a prepared player, and sets playWhenReady to true. retryCount is not
        // read here.
        if (errorCode < PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW) {
            ExoPlayer player = PlayerHolder.getExoPlayer();
            MediaSource source = PlayerHolder.getVideoSource();
            player.setMediaSource(source);
            PlayerHolder.getExoPlayer().prepare();
            PlayerHolder.startPlayback();
        } else if (errorCode != PlaybackException.ERROR_CODE_PARSING_MANIFEST_MALFORMED && errorCode != PlaybackException.ERROR_CODE_PARSING_CONTAINER_UNSUPPORTED) {
            // 2000 restarts from position 0 and neither reads nor changes retryCount.
            if (errorCode == PlaybackException.ERROR_CODE_IO_UNSPECIFIED) {
                ExoPlayer exoPlayer4 = PlayerHolder.exoPlayer;
                if (exoPlayer4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("exoPlayer");
                    throw null;
                }
                exoPlayer4.prepare();
                ExoPlayer exoPlayer5 = PlayerHolder.exoPlayer;
                if (exoPlayer5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("exoPlayer");
                    throw null;
                }
                exoPlayer5.seekTo(0L);
            } else {
                ExoPlayer exoPlayer;
                // Behind the live window or a lost connection: back to the default position, and
                // the retry below is counted as for the higher codes.
                if (errorCode <= PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT) {
                    exoPlayer = PlayerHolder.exoPlayer;
                    if (exoPlayer == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("exoPlayer");
                        throw null;
                    }
                    exoPlayer.seekToDefaultPosition();
                }
                // Give up after a few retries and show the playback error
                int retries = PlayerHolder.retryCount;
                // retryCount starts at 1 after PlayerHolder.play. The first two errors here raise
                // it to 2 and then 3 and call prepare(). The third finds 3, resets it to 1 and
                // puts R.string.e_play in the channel name view instead of retrying.
                if (retries >= 3) {
                    PlayerHolder.retryCount = 1;
                    // Only the progress bar is hidden, and prepare() is not called, so nothing
                    // more is loaded until the user plays or resumes again.
                    this.activity.getProgressBar().setVisibility(View.GONE);
                    this.activity.getTvNameChannel().setText(this.activity.getString(R.string.e_play));
                    return;
                }
                PlayerHolder.retryCount = retries + 1;
                exoPlayer = PlayerHolder.exoPlayer;
                if (exoPlayer == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("exoPlayer");
                    throw null;
                }
                // The player is idle after the error, so prepare() tries the same source again.
                exoPlayer.prepare();
            }
        } else {
            ProgressBar progressBar = this.activity.getProgressBar();
            TextView tvNameChannel = this.activity.getTvNameChannel();
            // contentType moves along a fixed chain, and each failure tries the next step: 4 goes
            // to HLS and 2, 2 goes to progressive and 5, 5 goes to Smooth Streaming and 6, and 6
            // gives up with R.string.e_play. Any other value returns with nothing changed.
            // Example: a URL that play set to 4 and that fails with 3003 each time is tried as
            // HLS, then progressive, then Smooth Streaming before the error text appears.
            int currentState = PlayerHolder.contentType;
            MediaSource nextSource;
            // Fall back to another source type for the same URL
            if (currentState != 2) {
                if (currentState != 4) {
                    if (currentState != 5) {
                        if (currentState == 6) {
                            progressBar.setVisibility(View.GONE);
                            tvNameChannel.setText(progressBar.getContext().getString(R.string.e_play));
                            return;
                        }
                        return;
                    }
                    PlayerHolder.contentType = 6;
                    String str = PlayerHolder.url;
                    if (str != null) {
                        nextSource = MediaSources.createSmoothStreamingSource(str);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("url_String");
                        throw null;
                    }
                } else {
                    PlayerHolder.contentType = 2;
                    String str2 = PlayerHolder.url;
                    if (str2 != null) {
                        nextSource = MediaSources.createHlsSource(str2);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("url_String");
                        throw null;
                    }
                }
            } else {
                PlayerHolder.contentType = 5;
                String str3 = PlayerHolder.url;
                if (str3 != null) {
                    nextSource = MediaSources.createProgressiveSource(str3);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("url_String");
                    throw null;
                }
            }
            // The new source is stored in videoSource too, so a later error below 1002 reloads it
            // rather than the first source.
            PlayerHolder.videoSource = nextSource;
            ExoPlayer exoPlayer2 = PlayerHolder.exoPlayer;
            if (exoPlayer2 != null) {
                // retryCount plays no part in this branch; the chain reaching 6 is what ends the
                // attempts.
                exoPlayer2.setMediaSource(nextSource);
                ExoPlayer exoPlayer3 = PlayerHolder.exoPlayer;
                if (exoPlayer3 != null) {
                    exoPlayer3.prepare();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("exoPlayer");
                    throw null;
                }
            }
            Intrinsics.throwUninitializedPropertyAccessException("exoPlayer");
            throw null;
        }
    }

    @Override // d3.c1_2.d_2
    public void D(n_2 value) {
        d1_2.d(this, value);
    }

    @Override // d3.c1_2.d_2
    public void C(boolean flag) {
        d1_2.i(this, flag);
    }

    @Override // d3.c1_2.d_2
    public void E(int value) {
        d1_2.t(this, value);
    }

    @Override
    public void F(b1_2 value) {
        d1_2.n(this, value);
    }

    @Override
    public void J(c1_2 player, c1_2.c_2 value) {
        d1_2.f(this, player, value);
    }

    @Override
    public void K(boolean flag) {
        d1_2.g(this, flag);
    }

    @Override
    public void L() {
        d1_2.v(this);
    }

    @Override
    public void M() {
        d1_2.x(this);
    }

    @Override
    public void N(o0_2 value, int code) {
        d1_2.j(this, value, code);
    }

    @Override
    public void P(r1_2 value, int code) {
        d1_2.B(this, value, code);
    }

    @Override
    public void Q(z0_2 error) {
        d1_2.r(this, error);
    }

    @Override
    public void R(float value) {
        d1_2.E(this, value);
    }

    @Override
    public void W(int value) {
        d1_2.o(this, value);
    }

    @Override
    public void X(boolean flag, int code) {
        d1_2.m(this, flag, code);
    }

    @Override
    public void Y(c1_2.e_2 first, c1_2.e_2 second, int code) {
        d1_2.u(this, first, second, code);
    }

    @Override
    public void b(boolean flag) {
        d1_2.z(this, flag);
    }

    @Override
    public void d0(c1_2.b_2 value) {
        d1_2.a(this, value);
    }

    @Override
    public void e0(p0_2 value) {
        d1_2.k(this, value);
    }

    @Override
    public void g0(boolean flag) {
        d1_2.y(this, flag);
    }

    @Override
    public void h0(int first, int second) {
        d1_2.A(this, first, second);
    }

    @Override
    public void i(int value) {
        d1_2.w(this, value);
    }

    @Override
    public void j(a4.a_2 value) {
        d1_2.l(this, value);
    }

    @Override
    public void j0(s1_2 value) {
        d1_2.C(this, value);
    }

    @Override
    public void k(List list) {
        d1_2.b(this, list);
    }

    @Override
    public void o0(int value, boolean flag) {
        d1_2.e(this, value, flag);
    }

    @Override
    public void p0(boolean flag) {
        d1_2.h(this, flag);
    }

    @Override
    public void s(s_2 value) {
        d1_2.D(this, value);
    }

    @Override
    public void w(u4.c_2 value) {
        d1_2.c(this, value);
    }

    @Override
    public void z(int value) {
        d1_2.p(this, value);
    }
}
