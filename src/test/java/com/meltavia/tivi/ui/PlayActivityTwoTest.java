/*
 * Exercises PlayActivityTwo, a screen with two players, under Robolectric. setUp starts a
 * MockWebServer that accepts connections but never replies, so each player sits buffering on
 * whatever URI it was given, and the test can read that URI back as the item it is playing. The
 * first test uses the channel strip and its menu to send items to either player. It then checks
 * the saved item, the requests the server received, the mute button, strip visibility from taps
 * and keys, and stop/restart. The second test calls a PlayerEventListener2 directly with chosen
 * error codes to check source fallback, the retry cap and reloading.
 */
package com.meltavia.tivi.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.dialog.PlayMenuDialog;
import app.player.PlaybackController;
import app.player.PlayerEventListener2;
import app.prefs.SharedPrefs;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.meltavia.tivi.R;
import com.meltavia.tivi.database.M3UDatabase;
import com.meltavia.tivi.models.M3UItem;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PlayActivityTwoTest {
    /**
     * There is one server per test instance; setUp starts it and tearDown shuts it down, so URLs
     * from item() are only valid during a test.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        // Streams that never answer: each player stays on the item it was given.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // NO_RESPONSE holds the socket open with no reply, so no load ever finishes or
                // fails, and players never advance or raise their own errors during a test.
                return new MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE);
            }
        });
        server.start();
        // Dropping the database and prefs singletons makes each test build fresh ones; otherwise
        // items inserted by an earlier test would appear in the strip.
        M3UDatabase.instance = null;
        SharedPrefs.setInstance(null);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private M3UItem item(String name) {
        // The name fills both middle fields, and the URL points at the mock server as
        // "/<name>.mp4". So item("two") shows as "Ch two", requests "/two.mp4", and playing()
        // later reports "two.mp4".
        return new M3UItem("Ch " + name, name, name, null, server.url("/" + name + ".mp4").toString(), null);
    }

    private static String playing(PlaybackController controller) {
        // This returns the last path segment of the current media item's URI, e.g. "one.mp4". It
        // throws if the player has no current item.
        return controller.getExoPlayer().getCurrentMediaItem().localConfiguration.uri.getLastPathSegment();
    }

    /** Taps the strip's row of this channel, then the menu's choice. */
    private static void choose(PlayActivityTwo activity, String name, int choice) throws InterruptedException {
        RecyclerView strip = activity.recyclerView;
        // Waits up to 200 rounds of 50 ms (about 10 s) for at least two rows, idling the main
        // looper each round so database results posted to it reach the adapter.
        for (int i = 0; i < 200 && strip.getChildCount() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        for (int i = 0; i < strip.getChildCount(); i++) {
            View row = strip.getChildAt(i);
            // A row matches when its text is "Ch <name>", a newline, then the name, e.g. "Ch
            // two\ntwo". Every matching row is clicked, so duplicates would open more than one
            // menu.
            if (("Ch " + name + "\n" + name).equals(((TextView) row.findViewById(R.id.tv_nameChannel_item)).getText().toString())) {
                row.performClick();
            }
        }
        // The click is expected to have opened the menu; if no row matched, the latest dialog is
        // something else or null and the cast or later calls fail.
        PlayMenuDialog menu = (PlayMenuDialog) ShadowDialog.getLatestDialog();
        assertEquals("Play Video 1", menu.play1.getText().toString());
        assertEquals("Play Video 2", menu.play2.getText().toString());
        (choice == 1 ? menu.play1 : menu.play2).performClick();
        assertFalse(menu.isShowing());
        // Idles after the choice so the load it posts to the main looper runs before the caller
        // reads the player.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void menuPlaysInEitherPlayerMuteAndBack() throws Exception {
        // The saved item is what player one starts on; the two database items only populate the
        // strip.
        SharedPrefs.getInstance().saveItem(item("saved"));
        M3UDatabase.getDatabase(RuntimeEnvironment.getApplication()).m3uDao().insert(item("one"));
        M3UDatabase.getDatabase(RuntimeEnvironment.getApplication()).m3uDao().insert(item("two"));
        ActivityController<PlayActivityTwo> controller = Robolectric.buildActivity(PlayActivityTwo.class).setup();
        PlayActivityTwo activity = controller.get();
        assertEquals("saved.mp4", playing(activity.getVideo1Player()));

        choose(activity, "two", 2);
        assertEquals("two.mp4", playing(activity.video2Player));
        // Choosing player two leaves player one untouched on the saved item.
        assertEquals("saved.mp4", playing(activity.getVideo1Player()));
        choose(activity, "one", 1);
        assertEquals("one.mp4", playing(activity.getVideo1Player()));
        // Only a choice for player one overwrites the saved item, here with "one".
        assertEquals("one", SharedPrefs.getInstance().getSavedItem().getItemName());
        Set<String> asked = new HashSet<>();
        // Collects distinct paths until three are seen or a 10-second wait returns null. The set
        // absorbs repeat requests, so only which files were asked for matters.
        for (RecordedRequest request; asked.size() < 3 && (request = server.takeRequest(10, TimeUnit.SECONDS)) != null; ) {
            asked.add(request.getPath());
        }
        assertEquals(new HashSet<>(Arrays.asList("/saved.mp4", "/two.mp4", "/one.mp4")), asked);

        ImageButton mute = activity.findViewById(R.id.mute_one_atwo);
        mute.performClick();
        // The first tap sets the volume to exactly 0 with the mute icon, and the second restores 1
        // with the volume icon.
        assertEquals(0f, activity.getVideo1Player().getExoPlayer().getVolume(), 0f);
        assertEquals(R.drawable.ic_mute, shadowOf(mute.getDrawable()).getCreatedFromResId());
        mute.performClick();
        assertEquals(1f, activity.getVideo1Player().getExoPlayer().getVolume(), 0f);
        assertEquals(R.drawable.ic_volume, shadowOf(mute.getDrawable()).getCreatedFromResId());

        // The strip's starting visibility isn't fixed here, so the test records it and expects a
        // tap on player one's view to flip it.
        int strip = activity.recyclerView.getVisibility();
        activity.findViewById(R.id.video_one_atwo).performClick();
        assertEquals(strip == View.VISIBLE ? View.GONE : View.VISIBLE, activity.recyclerView.getVisibility());
        // DPAD_UP shows the strip. The first BACK only hides it, and the second BACK finishes the
        // activity.
        activity.onKeyDown(KeyEvent.KEYCODE_DPAD_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
        assertEquals(View.VISIBLE, activity.recyclerView.getVisibility());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.GONE, activity.recyclerView.getVisibility());
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());

        // Pausing and stopping leaves both players idle. Restarting reloads player one's last
        // item, and both players go back to buffering because the server never answers.
        controller.pause().stop();
        assertEquals(Player.STATE_IDLE, activity.getVideo1Player().getExoPlayer().getPlaybackState());
        assertEquals(Player.STATE_IDLE, activity.video2Player.getExoPlayer().getPlaybackState());
        controller.restart();
        assertEquals("one.mp4", playing(activity.getVideo1Player()));
        assertEquals(Player.STATE_BUFFERING, activity.getVideo1Player().getExoPlayer().getPlaybackState());
        assertEquals(Player.STATE_BUFFERING, activity.video2Player.getExoPlayer().getPlaybackState());
    }

    @Test
    public void playerErrorsFallBackRetryThriceOrReload() {
        SharedPrefs.getInstance().saveItem(item("saved"));
        // Only the second player is used; the saved item is stored first so the activity has
        // something to start player one on.
        PlaybackController two = Robolectric.buildActivity(PlayActivityTwo.class).setup().get().video2Player;
        two.loadItem(item("x"));
        // Building the listener directly lets the test feed errors synchronously instead of
        // waiting for real playback failures.
        PlayerEventListener2 rules = new PlayerEventListener2(two);
        // A parsing error moves progressive (4) to HLS (2), then progressive (5), then Smooth Streaming (6), then stops.
        Class<?>[] sources = {HlsMediaSource.class, ProgressiveMediaSource.class, SsMediaSource.class, SsMediaSource.class};
        // These arrays run in parallel with the loop below: after the i-th parsing error,
        // contentType must equal types[i] and the source must be an instance of sources[i]. The
        // repeated last entry shows that a fourth error changes nothing.
        int[] types = {2, 5, 6, 6};
        for (int i = 0; i < 4; i++) {
            rules.onPlayerError(new PlaybackException("parse", null, PlaybackException.ERROR_CODE_PARSING_CONTAINER_UNSUPPORTED));
            assertEquals(types[i], two.contentType);
            assertTrue(sources[i].isInstance(two.getVideoSource()));
        }
        // Four decoding errors leave retryCount at 3, so retries stop after three.
        for (int i = 0; i < 4; i++) {
            rules.onPlayerError(new PlaybackException("decode", null, PlaybackException.ERROR_CODE_DECODING_FAILED));
        }
        assertEquals(3, two.retryCount);
        // Stopping first means the idle state seen after the network error proves it did not
        // prepare the player again once the retries were spent.
        two.getExoPlayer().stop();
        // A lost connection counts against the same spent retries.
        rules.onPlayerError(new PlaybackException("net", null, PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED));
        assertEquals(Player.STATE_IDLE, two.getExoPlayer().getPlaybackState());
        // Clearing playWhenReady first lets the last assertions show that an unspecified error
        // both prepares the player again (buffering) and sets playWhenReady back to true.
        two.getExoPlayer().setPlayWhenReady(false);
        rules.onPlayerError(new PlaybackException("other", null, PlaybackException.ERROR_CODE_UNSPECIFIED));
        assertEquals(Player.STATE_BUFFERING, two.getExoPlayer().getPlaybackState());
        assertTrue(two.getExoPlayer().getPlayWhenReady());
    }
}
