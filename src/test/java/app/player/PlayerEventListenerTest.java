/*
 * Drives PlayerEventListener directly with state changes and synthetic PlaybackExceptions. Each
 * test then checks the views and PlayerHolder's static state: which source was rebuilt, the
 * content type, the retry count and the player's position. The rules pinned down are that low
 * codes reload, parsing errors step through a chain of source types, and network errors retry up
 * to a limit before the channel-name view shows e_play.
 */
package app.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.meltavia.tivi.R;
import com.meltavia.tivi.ui.MainActivity;

import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayerEventListenerTest {
    private MainActivity activity;
    private PlayerEventListener listener;
    private ImageView liveIndicator;
    private DefaultTimeBar timeBar;
    private ExoPlayer player;

    @Before
    public void setUp() {
        // get() runs no lifecycle methods, so the layout is never inflated; the progress bar and
        // channel name are given plain views below.
        activity = Robolectric.buildActivity(MainActivity.class).get();
        Context context = activity;
        activity.setProgressBar(new SpinKitView(context, null));
        activity.setTvNameChannel(new TextView(context));
        liveIndicator = new ImageView(context);
        timeBar = new DefaultTimeBar(context, null);
        listener = new PlayerEventListener(activity, liveIndicator, timeBar);
        player = new ExoPlayer.Builder(context).build();
        // PlayerHolder is static, so every field the listener reads is set here before each test.
        PlayerHolder.exoPlayer = player;
        PlayerHolder.dataSource = new OkHttpDataSource.Factory(new OkHttpClient());
        PlayerHolder.url = "http://127.0.0.1:9/stream";
        PlayerHolder.videoSource = MediaSources.createProgressiveSource(PlayerHolder.url);
        // Retry counting starts at 1 in every test.
        PlayerHolder.retryCount = 1;
    }

    @After
    public void tearDown() {
        player.release();
    }

    private void fail(int code) {
        // Wraps the code in a PlaybackException with no cause; this is the only way these tests
        // reach onPlayerError.
        listener.onPlayerError(new PlaybackException("test", null, code));
    }

    @Test
    public void bufferingShowsProgressAndNameReadyHidesThem() {
        listener.onPlayerStateChanged(true, Player.STATE_BUFFERING);
        assertEquals(View.VISIBLE, activity.getProgressBar().getVisibility());
        assertEquals(View.VISIBLE, activity.getTvNameChannel().getVisibility());
        listener.onPlayerStateChanged(true, Player.STATE_READY);
        assertEquals(View.GONE, activity.getProgressBar().getVisibility());
        assertEquals(View.GONE, activity.getTvNameChannel().getVisibility());
        // For this source, the ready state also hides the live indicator and shows the time bar.
        assertEquals(View.GONE, liveIndicator.getVisibility());
        assertEquals(View.VISIBLE, timeBar.getVisibility());
    }

    @Test
    public void codesBelow1002ReloadTheStoredSourceAndPlay() {
        fail(1001);
        // Code 1001 sets the stored source back on the player and prepares it with play-when-ready
        // on.
        assertEquals(PlayerHolder.videoSource.getMediaItem(), player.getCurrentMediaItem());
        assertNotEquals(Player.STATE_IDLE, player.getPlaybackState());
        assertTrue(player.getPlayWhenReady());
    }

    @Test
    public void parsingErrorsFallBackHlsProgressiveSmoothStreaming() {
        // Starts from 4, the progressive type that play assigns to plain URLs.
        PlayerHolder.contentType = 4;
        // Any parsing error advances according to the current type, not the code: 4 goes to 2
        // (HLS), 2 to 5 (progressive), 5 to 6 (SmoothStreaming), and a failure at 6 shows e_play.
        fail(3002);
        assertEquals(2, PlayerHolder.contentType);
        assertTrue(PlayerHolder.videoSource instanceof HlsMediaSource);
        fail(3003);
        assertEquals(5, PlayerHolder.contentType);
        assertTrue(PlayerHolder.videoSource instanceof ProgressiveMediaSource);
        fail(3002);
        assertEquals(6, PlayerHolder.contentType);
        assertTrue(PlayerHolder.videoSource instanceof SsMediaSource);
        // The new source is also set on the player, not just stored.
        assertEquals(PlayerHolder.videoSource.getMediaItem(), player.getCurrentMediaItem());
        fail(3002);
        assertEquals(View.GONE, activity.getProgressBar().getVisibility());
        assertEquals(activity.getString(R.string.e_play), activity.getTvNameChannel().getText().toString());
    }

    @Test
    public void code2000RestartsAtZero() {
        player.setMediaSource(PlayerHolder.videoSource);
        // Code 2000 re-prepares the same source from position 0.
        fail(2000);
        assertNotEquals(Player.STATE_IDLE, player.getPlaybackState());
        assertEquals(0, player.getCurrentPosition());
    }

    @Test
    public void behindTheLiveWindowGoesToTheDefaultPositionAndNetworkRetriesAreCounted() {
        player.setMediaSource(PlayerHolder.videoSource);
        player.seekTo(5000);
        // ERROR_CODE_BEHIND_LIVE_WINDOW is 1002. The player moves to its default position, which
        // is 0 for this non-live source, and this retry also counts, taking the counter from 1 to
        // 2.
        fail(PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW);
        assertEquals(0, player.getCurrentPosition());
        assertEquals(2, PlayerHolder.retryCount);
        fail(PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED);
        // The first network failure takes the shared counter to 3, so the second one gives up and
        // shows e_play.
        fail(PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED);
        assertEquals(activity.getString(R.string.e_play), activity.getTvNameChannel().getText().toString());
    }

    @Test
    public void codesAbove2002RetryTwiceThenShowTheMessage() {
        player.setMediaSource(PlayerHolder.videoSource);
        fail(2004);
        assertEquals(2, PlayerHolder.retryCount);
        fail(2004);
        assertEquals(3, PlayerHolder.retryCount);
        assertNotEquals(Player.STATE_IDLE, player.getPlaybackState());
        fail(2004);
        // The third failure finds the counter at 3, so it resets the counter to 1, hides the
        // spinner and shows e_play.
        assertEquals(1, PlayerHolder.retryCount);
        assertEquals(View.GONE, activity.getProgressBar().getVisibility());
        assertEquals(activity.getString(R.string.e_play), activity.getTvNameChannel().getText().toString());
    }
}
