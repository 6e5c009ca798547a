/*
 * Exercises the main player screen end to end under Robolectric, with a MockWebServer standing in
 * for the playlist host and the streams. setUp resets the database and preference singletons and
 * stores a playlist address that answers 404. It inserts three channels and saves the first as the
 * current item, so every launch starts from the same three-row list playing the first channel.
 * Tests drive the activity through direct key calls, window key dispatch, controller button
 * clicks, activity results and lifecycle steps from the ActivityController. They read back the
 * shown channel name, player state, preferences, toasts and started intents. waitFor bridges the
 * background work by alternately advancing the paused main looper and sleeping.
 */
package com.meltavia.tivi.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Filter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.dialog.PowerDialogFragment;
import app.player.PlayerHolder;
import app.prefs.SharedPrefs;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.meltavia.tivi.R;
import com.meltavia.tivi.database.M3UDatabase;
import com.meltavia.tivi.models.M3UItem;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The main screen launched as the launcher does, with its list and streams on a local server. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Same application context the activity uses, so preferences and the database seen here are
     * the activity's own.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit builds a new test instance per test, so each test gets its own server; its port
     * varies, which is why every address goes through url().
     */
    private final MockWebServer server = new MockWebServer();
    /**
     * Kept so tests can send new intents and step the lifecycle after launch.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // Both singletons are cleared before anything touches them, so this test's database and
        // preferences are not reused from a previous test; the inserts below depend on this order.
        M3UDatabase.instance = null;
        SharedPrefs.setInstance(null);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The playlist carries the EPG address, a version with two list addresses, and two
                // channels, all pointing back at this server.
                if (request.getPath().equals("/list.m3u")) {
                    return new MockResponse().setBody("#EXTM3U url-tvg=\"" + url("/epg.xml") + "\"\n"
                            + "#PLAYLISTINF: version=\"v2\" list1=\"" + url("/l1") + "\" list2=\"" + url("/l2") + "\"\n"
                            + "#EXTINF:-1 tvg-id=\"s\",Sport One\n" + url("/p1.mp4") + "\n"
                            + "#EXTINF:-1 tvg-id=\"m\",Movie Two\n" + url("/p2.mp4") + "\n");
                }
                // Paths under /missing answer 404 so a download fails quickly; every other path,
                // the streams included, is recorded but never answered, so the player requests it
                // and never gets data.
                return request.getPath().startsWith("/missing") ? new MockResponse().setResponseCode(404)
                        : new MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE);
            }
        });
        server.start();
        // The default list address fails, so a download cannot replace the three channels stored
        // below; tests that want a download also turn on keyAutoUpdate.
        prefs().edit().putString("ListListUser", url("/missing")).commit();
        for (int i = 0; i < 3; i++) {
            M3UDatabase.getDatabase(app).m3uDao().insert(channel(i));
        }
        // The first channel becomes the saved item, which is what a plain launch resumes.
        SharedPrefs.getInstance().saveItem(channel(0));
    }

    @After
    public void tearDown() throws Exception {
        // The player is static and can outlive the activity, so it is released to keep it out of
        // the next test; the guard covers tests where none was created.
        if (PlayerHolder.exoPlayer != null) {
            PlayerHolder.exoPlayer.release();
        }
        // Every test opens the database in setUp, so instance is set here; it is closed before
        // being cleared.
        M3UDatabase.instance.close();
        M3UDatabase.instance = null;
        SharedPrefs.setInstance(null);
        server.shutdown();
    }

    private static final String[] NAMES = {"VTV 1", "HTV 7", "News Hd"};

    /**
     * channel(1), for example, gives "Channel 2", "id1", the second name in NAMES and the stream
     * address /s2.mp4.
     */
    private M3UItem channel(int i) {
        return new M3UItem("Channel " + (i + 1), "id" + i, NAMES[i], null, url("/s" + (i + 1) + ".mp4"), null);
    }

    private String url(String path) {
        return server.url(path).toString();
    }

    private SharedPreferences prefs() {
        return app.getSharedPreferences("M3Ushare_prefs", Context.MODE_PRIVATE);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 400 rounds of 25 ms looper time and 10 ms real sleep, about 10 s simulated and 4
        // s of wall time; the sleep lets background threads progress, and the final assert fails
        // the test if the condition never held.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private MainActivity launch(Intent intent) throws InterruptedException {
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = controller.get();
        // A launch is ready only when both the activity's list and the fragment's adapter hold the
        // three stored channels.
        waitFor(() -> {
            try {
                return activity.getM3UItems().size() == 3 && fragment().getAdapter().getItemCount() == 3;
            } catch (RuntimeException notYet) {
                return false;
            }
        });
        return activity;
    }

    private MainActivity launch() throws InterruptedException {
        return launch(launcher());
    }

    /** The intent the launcher starts the app with. */
    private Intent launcher() {
        // Some tests launch with a plain intent instead, to show that the launcher category is not
        // required.
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, MainActivity.class);
    }

    private MainFragment fragment() {
        return (MainFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_main);
    }

    private void key(int code) {
        // Calls the handler directly, so no focused view can consume the key first.
        activity.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
    }

    /** A key as the remote sends it: through the window, so a focused view may take it first. */
    private void windowKey(int code) {
        // Both halves are sent, as a remote does; some handling may only happen on the up event.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
    }

    private void click(int id) {
        activity.playerView.findViewById(id).performClick();
    }

    private String playing() {
        // The tests treat this label as the channel now playing.
        return activity.tvNameChannel.getText().toString();
    }

    private void assertRequested(String path) throws InterruptedException {
        RecordedRequest request;
        do {
            // takeRequest consumes requests in order, so paths before the wanted one are skipped
            // for good; successive checks must follow the order the requests were made.
            request = server.takeRequest(10, TimeUnit.SECONDS);
            assertNotNull(path + " never requested", request);
        } while (!request.getPath().equals(path));
    }

    private void tap(int position) throws InterruptedException {
        RecyclerView list = fragment().getRecyclerView();
        // Waits until the row at this position has been laid out and bound.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private String toast() {
        // Pending main-thread work runs first, so a posted toast is visible; null means no toast
        // since the last reset.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void firstLaunchGoesToSettingsAndItsOkClosesTheScreen() {
        // An empty list address is the first-launch case: settings is started for request code 22,
        // and a successful result finishes the main screen.
        prefs().edit().putString("ListListUser", "").commit();
        activity = Robolectric.buildActivity(MainActivity.class, launcher()).setup().get();
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SettingActivity.class.getName(), settings.intent.getComponent().getClassName());
        assertEquals(22, settings.requestCode);
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void launchShowsStoredChannelsAndResumesTheSavedOneAtItsPosition() throws Exception {
        // A saved position of 4000 ms is resumed by seeking the player there; the stored position
        // is then reset to 0.
        prefs().edit().putInt("keyPosition", 4000).commit();
        launch(new Intent(app, MainActivity.class));
        assertEquals("VTV 1", playing());
        assertEquals(4000, PlayerHolder.exoPlayer.getCurrentPosition());
        assertEquals(0, prefs().getInt("keyPosition", -1));
        assertRequested("/s1.mp4");
    }

    @Test
    public void playlistDownloadStoresEpgVersionChannelsAndListAddresses() throws Exception {
        // With the served playlist and auto update on, the two downloaded channels replace the
        // three stored ones.
        prefs().edit().putString("ListListUser", url("/list.m3u")).putBoolean("keyAutoUpdate", true).commit();
        controller = Robolectric.buildActivity(MainActivity.class, launcher()).setup();
        activity = controller.get();
        waitFor(() -> fragment().getAdapter().getItemCount() == 2);
        assertEquals("Movie Two", fragment().getAdapter().getItems().get(1).getItemName());
        // The EPG address and version come from the playlist's header lines.
        assertEquals(url("/epg.xml"), prefs().getString("keyEPG", null));
        assertEquals("v2", prefs().getString("keyVersion", null));
        ArrayList<String> urls = new ArrayList<>();
        // The list addresses land in the repository's LiveData; observeForever needs no lifecycle
        // owner, and waitFor lets the write arrive.
        fragment().getViewModel().repository.urls.observeForever(list -> list.forEach(u -> urls.add(u.getUrl())));
        waitFor(() -> urls.containsAll(Arrays.asList(url("/l1"), url("/l2"))));
    }

    @Test
    public void failedDownloadToastsTheDownloadError() throws Exception {
        // The stored /missing address answers 404, which should show the download-error toast.
        prefs().edit().putBoolean("keyAutoUpdate", true).commit();
        launch();
        waitFor(() -> app.getString(R.string.fileDownloadError).equals(toast()));
    }

    @Test
    public void failedDownloadWithoutNetworkToastsNoInternet() throws Exception {
        prefs().edit().putBoolean("keyAutoUpdate", true).commit();
        // With no active network the same failure should show the no-internet toast instead.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        launch();
        waitFor(() -> app.getString(R.string.no_internet).equals(toast()));
    }

    @Test
    public void searchMatchesNameOrChannelInAnyCaseAndClearEmptiesTheBox() throws Exception {
        launch();
        assertEquals(View.VISIBLE, fragment().searchLayout.getVisibility());
        // Query and expected row count: "news" matches only the third name; "tv" matches the first
        // two, ignoring case; "CHANNEL 2" matches only channel(1)'s "Channel 2"; "xyz" matches
        // nothing.
        String[][] cases = {{"news", "1"}, {"tv", "2"}, {"CHANNEL 2", "1"}, {"xyz", "0"}};
        // The filter thread's part (Robolectric runs filters inline) must leave the shown list alone.
        Method filtering = Filter.class.getDeclaredMethod("performFiltering", CharSequence.class);
        filtering.setAccessible(true);
        // Only the filtering half runs, without publishing results, so the adapter must still show
        // all three rows.
        filtering.invoke(fragment().getAdapter().getFilter(), "news");
        assertEquals(3, fragment().getAdapter().getItemCount());
        for (String[] c : cases) {
            fragment().getSearchView().setText(c[0]);
            waitFor(() -> fragment().getAdapter().getItemCount() == Integer.parseInt(c[1]));
        }
        // The clear button empties the box, and the full list of three returns.
        fragment().searchViewNull.performClick();
        assertEquals("", fragment().getSearchView().getText().toString());
        waitFor(() -> fragment().getAdapter().getItemCount() == 3);
    }

    @Test
    public void tappingAChannelPlaysSavesAndNamesItInTheSession() throws Exception {
        launch();
        // Tapping the second row plays it, makes it the saved item and requests /s2.mp4.
        tap(1);
        assertEquals("HTV 7", playing());
        assertEquals(1, activity.getCurrentChannelIndex());
        assertEquals("HTV 7", SharedPrefs.getInstance().getSavedItem().getItemName());
        assertRequested("/s2.mp4");
        // The session gets the channel name as title and artwork 500 px wide; in portrait the list
        // stays open.
        waitFor(() -> sessionMetadata() != null
                && "HTV 7".equals(sessionMetadata().getString(MediaMetadataCompat.METADATA_KEY_TITLE)));
        assertEquals(500, sessionMetadata().getBitmap(MediaMetadataCompat.METADATA_KEY_ART).getWidth());
        assertEquals(View.VISIBLE, activity.getLayoutList().getVisibility());
    }

    /** What the connector gave the session (Robolectric's MediaController does not reach the session). */
    private MediaMetadataCompat sessionMetadata() {
        try {
            // Reads the session's implementation object, then walks up to its topmost superclass
            // below Object, where the metadata field is read.
            Field impl = MediaSessionCompat.class.getDeclaredField("mImpl");
            impl.setAccessible(true);
            Object session = impl.get(activity.mediaSession);
            Class<?> type = session.getClass();
            while (type.getSuperclass() != Object.class) {
                type = type.getSuperclass();
            }
            Field metadata = type.getDeclaredField("mMetadata");
            metadata.setAccessible(true);
            return (MediaMetadataCompat) metadata.get(session);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeTapClosesTheListAndSideKeysOpenIt() throws Exception {
        launch();
        // In landscape, tapping a channel hides the list; DPAD_RIGHT shows it again.
        tap(2);
        assertEquals("News Hd", playing());
        assertEquals(View.GONE, activity.getLayoutList().getVisibility());
        key(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(View.VISIBLE, activity.getLayoutList().getVisibility());
    }

    @Test
    public void dltiviActionPlaysTheChannelInItsExtrasAtLaunchAndOnNewIntent() throws Exception {
        // The custom action plays the channel given in the extras rather than the saved one.
        Intent intent = new Intent("android.intent.action.DLTIVI").putExtra("itemName", "Extra")
                .putExtra("itemUrl", url("/extra.mp4")).putExtra("itemChannel", "Channel 9");
        launch(intent);
        assertEquals("Extra", playing());
        assertRequested("/extra.mp4");
        // The same intent with changed extras, sent to the running activity, switches playback to
        // the new channel.
        controller.newIntent(intent.putExtra("itemName", "Other").putExtra("itemUrl", url("/other.mp4")));
        assertEquals("Other", playing());
        assertRequested("/other.mp4");
    }

    @Test
    public void upAndDownChangeChannelWithinTheListEnds() throws Exception {
        launch();
        // While the list is open, UP does not change channel; the first click on exo_list closes
        // it.
        key(KeyEvent.KEYCODE_DPAD_UP);
        assertEquals("VTV 1", playing());
        click(R.id.exo_list);
        // From index 0, DOWN stays at the first channel; three UPs go 0 to 1 to 2 and stop at the
        // last; DOWN then returns to index 1.
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("VTV 1", playing());
        key(KeyEvent.KEYCODE_DPAD_UP);
        key(KeyEvent.KEYCODE_DPAD_UP);
        key(KeyEvent.KEYCODE_DPAD_UP);
        assertEquals("News Hd", playing());
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("HTV 7", playing());
    }

    @Test
    public void digitsBuildTheNumberAndCentreOrTheTimerPlaysIt() throws Exception {
        launch();
        TextView number = activity.tvOptionChannel;
        // A digit while the list is open leaves the entry at "0"; once the list is closed, DEL
        // hides the entry.
        key(KeyEvent.KEYCODE_2);
        assertEquals("0", number.getText().toString());
        click(R.id.exo_list);
        key(KeyEvent.KEYCODE_DEL);
        assertEquals(View.GONE, number.getVisibility());
        key(KeyEvent.KEYCODE_1);
        key(KeyEvent.KEYCODE_2);
        // Digits append to a leading zero, giving "012"; two DELs remove them again.
        assertEquals("012", number.getText().toString());
        key(KeyEvent.KEYCODE_DEL);
        key(KeyEvent.KEYCODE_DEL);
        // Through window dispatch, 2 then centre plays the second channel.
        windowKey(KeyEvent.KEYCODE_2);
        windowKey(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("HTV 7", playing());
        key(KeyEvent.KEYCODE_DPAD_UP);
        assertEquals("News Hd", playing());
        // Changing channel with a key resets the entry to a hidden "0", and the idle 5000 ms shows
        // no timer fires afterwards.
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("0", number.getText().toString());
        assertEquals(View.GONE, number.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertNull(toast());
        // A lone digit plays by timer: at 4900 ms the channel is unchanged, and by 5000 ms the
        // third channel plays.
        key(KeyEvent.KEYCODE_3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertEquals("HTV 7", playing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("News Hd", playing());
        // Number 9 is past the three channels, so centre only shows the no-channel toast.
        key(KeyEvent.KEYCODE_9);
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(app.getString(R.string.no_channel), toast());
        ShadowToast.reset();
        // The test expects a digit followed by DEL to give the no-channel toast within 3000 ms,
        // with playback unchanged.
        key(KeyEvent.KEYCODE_4);
        key(KeyEvent.KEYCODE_DEL);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(app.getString(R.string.no_channel), toast());
        assertEquals("News Hd", playing());
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("HTV 7", playing());
    }

    @Test
    public void menuAndCentreToggleTheController() throws Exception {
        launch();
        // MENU shows the controller, and centre hides it again.
        key(KeyEvent.KEYCODE_MENU);
        assertTrue(activity.playerView.isControllerVisible());
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse(activity.playerView.isControllerVisible());
    }

    @Test
    public void voiceKeyAsksPermissionThenPlaysOrSearchesWhatWasSaid() throws Exception {
        // The voice key is read from preferences; SEARCH is mapped to it here.
        prefs().edit().putInt("keyVoice", KeyEvent.KEYCODE_SEARCH).commit();
        launch();
        key(KeyEvent.KEYCODE_SEARCH);
        // The first press asks for the recording permission instead of starting recognition.
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Phrase and the channel expected afterwards: the spaced-out phrase matches the second
        // name, "channel3" the third channel's number, and "nothing" leaves playback on the third
        // channel.
        String[][] cases = {{"h t v7", "HTV 7"}, {"channel3", "News Hd"}, {"nothing", "News Hd"}};
        click(R.id.exo_list);
        for (String[] c : cases) {
            ShadowToast.reset();
            key(KeyEvent.KEYCODE_SEARCH);
            ShadowActivity.IntentForResult voice = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, voice.intent.getAction());
            shadowOf(activity).receiveResult(voice.intent, Activity.RESULT_OK, new Intent()
                    .putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList(c[0]))));
            assertEquals(c[1], playing());
        }
        // The toast is reset each round, so only the unmatched last phrase accounts for this
        // no-channel toast.
        assertEquals(app.getString(R.string.no_channel), toast());
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("HTV 7", playing());
        // With the list reopened, a spoken phrase fills the search box instead of playing.
        click(R.id.exo_list);
        key(KeyEvent.KEYCODE_SEARCH);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                        new ArrayList<>(Arrays.asList("V T V"))));
        assertEquals("V T V", fragment().getSearchView().getText().toString());
        // Robolectric now refuses to resolve unregistered activities, so recognition cannot start
        // and the voice-error toast appears.
        shadowOf(app).checkActivities(true);
        key(KeyEvent.KEYCODE_SEARCH);
        assertEquals(app.getString(R.string.error_voice), toast());
    }

    @Test
    public void controllerButtonsReachTheirScreensAndThePlayer() throws Exception {
        launch();
        // exo_list toggles the list: the first click hides it and the second shows it.
        click(R.id.exo_list);
        assertEquals(View.GONE, activity.getLayoutList().getVisibility());
        click(R.id.exo_list);
        assertEquals(View.VISIBLE, activity.getLayoutList().getVisibility());
        click(R.id.exo_pause);
        assertFalse(PlayerHolder.exoPlayer.getPlayWhenReady());
        click(R.id.exo_play);
        assertTrue(PlayerHolder.exoPlayer.getPlayWhenReady());
        // Settings is started without a result, while the next three screens are started for
        // results with the codes listed beside their buttons.
        click(R.id.exo_settings);
        assertEquals(SettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        int[][] buttons = {{R.id.exo_dual_video, 102}, {R.id.exo_video, 101}, {R.id.exo_epg, 100}};
        Class<?>[] screens = {PlayActivityTwo.class, VideoSettings.class, EPGActivity.class};
        for (int i = 0; i < 3; i++) {
            click(buttons[i][0]);
            ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(screens[i].getName(), started.intent.getComponent().getClassName());
            assertEquals(buttons[i][1], started.requestCode);
        }
        // After those three screens are started, the player is expected idle.
        assertEquals(Player.STATE_IDLE, PlayerHolder.exoPlayer.getPlaybackState());
        // One click on the ratio button switches to fill mode and toasts its name.
        click(R.id.exo_ratio);
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FILL, activity.playerView.getResizeMode());
        assertEquals(app.getString(R.string.ratio_fill), toast());
        // Fullscreen forces landscape and stores the current position, 3000 ms here, so playback
        // can resume from it.
        PlayerHolder.exoPlayer.seekTo(3000);
        click(R.id.exo_fullscreen_icon);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertEquals(3000, prefs().getInt("keyPosition", 0));
    }

    private PowerDialogFragment powerDialog() {
        shadowOf(Looper.getMainLooper()).idle();
        // Idling first lets a pending fragment transaction commit before the dialog is looked up
        // by its tag.
        return (PowerDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("tag");
    }

    @Test
    public void backShowsThePowerDialogWhosePowerIconFinishesAndCloseIconCloses() throws Exception {
        launch();
        activity.onBackPressed();
        PowerDialogFragment dialog = powerDialog();
        // A focused icon grows to 1.1 times its size once its animation has run; unfocused icons
        // end at full opacity.
        dialog.closeAppView.getOnFocusChangeListener().onFocusChange(dialog.closeAppView, true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1.1f, dialog.closeAppView.getScaleX(), 0.01f);
        dialog.closeAppView.getOnFocusChangeListener().onFocusChange(dialog.closeAppView, false);
        dialog.powerOffView.getOnFocusChangeListener().onFocusChange(dialog.powerOffView, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1f, dialog.closeAppView.getAlpha(), 0.01f);
        assertEquals(1f, dialog.powerOffView.getAlpha(), 0.01f);
        // The close icon only dismisses the dialog; the power icon finishes the activity.
        dialog.closeAppView.performClick();
        assertNull(powerDialog());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        powerDialog().powerOffView.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeBackClosesListThenControllerThenShowsTheDialog() throws Exception {
        launch();
        // In landscape each back press undoes one layer: first the list, then the controller, and
        // only then the dialog appears.
        key(KeyEvent.KEYCODE_MENU);
        activity.onBackPressed();
        assertEquals(View.GONE, activity.getLayoutList().getVisibility());
        assertTrue(activity.playerView.isControllerVisible());
        activity.onBackPressed();
        assertFalse(activity.playerView.isControllerVisible());
        assertNull(powerDialog());
        activity.onBackPressed();
        assertNotNull(powerDialog());
    }

    @Test
    public void stopPausesThePlayer() throws Exception {
        launch();
        // Without background play, stopping pauses the player.
        controller.pause().stop();
        assertFalse(PlayerHolder.exoPlayer.getPlayWhenReady());
    }

    @Test
    public void backgroundPlayEntersPipOnLeavingAndKeepsPlayingAfterStop() throws Exception {
        prefs().edit().putBoolean("isPlayBackground", true).commit();
        launch();
        // With background play on, leaving enters picture-in-picture, and stopping keeps the
        // player playing.
        controller.userLeaving();
        assertTrue(activity.isInPictureInPictureMode());
        controller.pause().stop();
        assertTrue(PlayerHolder.exoPlayer.getPlayWhenReady());
    }

    @Test
    public void destroyReleasesTheSessionAndEmptiesTheAppDirectories() throws Exception {
        launch();
        // A file placed in the app's files directory must be gone after destroy, and the media
        // session inactive.
        File file = new File(app.getFilesDir(), "left.txt");
        assertTrue(file.createNewFile());
        controller.pause().stop().destroy();
        assertFalse(file.exists());
        assertFalse(activity.mediaSession.isActive());
    }

    @Test
    public void resultsPlayTheGuideItemRestartOrReplayTheSavedItem() throws Exception {
        launch();
        // A successful result for code 100 plays the item in its extras.
        activity.onActivityResult(100, Activity.RESULT_OK,
                new Intent().putExtra("itemName", "Guide").putExtra("itemUrl", url("/guide.mp4")));
        assertEquals("Guide", playing());
        assertRequested("/guide.mp4");
        // The label is cleared so the next check proves that a cancelled result for 102 plays the
        // saved item again, which is now the guide item.
        activity.tvNameChannel.setText("");
        activity.onActivityResult(102, Activity.RESULT_CANCELED, null);
        assertEquals("Guide", playing());
        // The second channel arrives through the guide, and UP then moves to the third, showing
        // the list position follows the guide's choice.
        activity.onActivityResult(100, Activity.RESULT_OK,
                new Intent().putExtra("itemName", "HTV 7").putExtra("itemUrl", url("/s2.mp4")));
        click(R.id.exo_list);
        key(KeyEvent.KEYCODE_DPAD_UP);
        assertEquals("News Hd", playing());
        // The test expects a successful result for 101 to finish the activity and leave an alarm
        // scheduled.
        activity.onActivityResult(101, Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());
        assertNotNull(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
    }
}
