/*
 * Robolectric tests of EPGActivity from end to end. Each one seeds the real database with two
 * channels, points the keyEPG preference at the server, launches the activity, and waits on its
 * background work by idling the main looper in real time. The expected guide text is rebuilt with
 * UtilsKt's formatters, so the checks follow whatever those formatters produce.
 */
package com.meltavia.tivi.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.dialog.ItemMenuFragment;
import app.prefs.SharedPrefs;
import com.meltavia.tivi.R;
import com.meltavia.tivi.UtilsKt;
import com.meltavia.tivi.database.M3UDatabase;
import com.meltavia.tivi.models.M3UItem;
import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The programme guide screen's jobs, each from the launched EPGActivity; the guide comes from a MockWebServer. */
@RunWith(RobolectricTestRunner.class)
public class EPGActivityTest {
    /**
     * Programme times as XMLTV writes them: S1 and E1 are 10:00 and 11:00 UTC, S2 and E2 are 11:30
     * and 12:30.
     */
    private static final String S1 = "20240105100000 +0000", E1 = "20240105110000 +0000";
    private static final String S2 = "20240105113000 +0000", E2 = "20240105123000 +0000";
    /**
     * Channel c1 has News, then Sport, and c2's Film sits between them, so showing c1 must filter
     * Film out while keeping guide order.
     */
    private static final String GUIDE = "<?xml version=\"1.0\"?><tv><channel id=\"c1\"/>"
            + "<programme start=\"" + S1 + "\" stop=\"" + E1 + "\" channel=\"c1\"><title>News</title><desc>Daily news</desc></programme>"
            + "<programme start=\"" + S1 + "\" stop=\"" + E2 + "\" channel=\"c2\"><title>Film</title><desc>A film</desc></programme>"
            + "<programme start=\"" + S2 + "\" stop=\"" + E2 + "\" channel=\"c1\"><title>Sport</title><desc>Live</desc></programme></tv>";
    private final MockWebServer server = new MockWebServer();
    private EPGActivity a;

    @Before
    public void fresh() {
        // Both singletons are static, so clearing them gives every test a new database and new
        // preferences.
        M3UDatabase.instance = null;
        SharedPrefs.setInstance(null);
    }

    @After
    public void close() throws Exception {
        server.shutdown();
        // Only tests that reached launch built a database to close.
        if (M3UDatabase.instance != null) M3UDatabase.instance.close();
    }

    /** Stores two channels, points keyEPG at the server, launches, and waits for the strip (the server answers only when given a response). */
    private void launch() throws Exception {
        M3UDatabase db = M3UDatabase.getDatabase(RuntimeEnvironment.getApplication());
        db.m3uDao().insert(new M3UItem("ch1", "c1", "One", "", "http://tv.example/1", null));
        // The second channel carries a DRM license, which the play and send tests expect back.
        db.m3uDao().insert(new M3UItem("ch2", "c2", "Two", "", "http://tv.example/2", "key"));
        // commit writes synchronously, so the address is stored before the activity starts.
        SharedPrefs.getInstance().getPrefs().edit().putString("keyEPG", server.url("/epg.xml").toString()).commit();
        // setup() runs create, start and resume, after which the activity waits for a queued
        // response.
        a = Robolectric.buildActivity(EPGActivity.class).setup().get();
        // The channel list arrives from the database asynchronously, hence the wait.
        waitFor(() -> a.getAdapter().items.size() == 2);
    }

    private void serveGuide() throws Exception {
        // Queuing the response lets the waiting download finish; News appearing in the text view
        // shows that the guide was parsed and displayed.
        server.enqueue(new MockResponse().setBody(GUIDE));
        waitFor(() -> text().contains("News"));
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 200 rounds of 50 ms, about 10 seconds in all, advancing both the emulated main
        // looper and real time so background threads can progress.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        // On timeout the test fails here, with the condition still false.
        assertTrue(done.getAsBoolean());
    }

    private String text() {
        return a.getEpgTextView().getText().toString();
    }

    private View row(int position) {
        RecyclerView strip = a.findViewById(R.id.epg_RecyclerView);
        // The strip is measured and laid out by hand at 800 by 200 so view holders exist; without
        // layout, findViewHolderForAdapterPosition returns null.
        strip.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        strip.layout(0, 0, 800, 200);
        return strip.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String block(String start, String end, String title, String desc) {
        // One programme block: start and end times, then the title, then the description indented
        // on the next line, followed by blank lines.
        return UtilsKt.formatTime(start) + " - " + UtilsKt.formatTime(end) + " : " + title + "\n\t" + desc + "\n\n\n";
    }

    /** The header takes its date from the first programme of the whole guide. */
    private String header(String name) {
        return a.getString(R.string.epg) + UtilsKt.formatDate(E1) + name + "\n\t*********************************\n\n";
    }

    /** Long press on a row opens the menu; returns its view once shown. */
    private View menu(int position) {
        row(position).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        // "tag" is the tag the activity shows the menu fragment under.
        ItemMenuFragment menu = (ItemMenuFragment) a.getSupportFragmentManager().findFragmentByTag("tag");
        return menu.getView();
    }

    private ItemMenuFragment shownMenu() {
        shadowOf(Looper.getMainLooper()).idle();
        // Returns null once the menu has been dismissed.
        return (ItemMenuFragment) a.getSupportFragmentManager().findFragmentByTag("tag");
    }

    @Test
    public void guideDownloadsAndShowsTheFirstChannel_thenTheFocusedOrClickedOne() throws Exception {
        launch();
        serveGuide();
        // The download is kept as epg.xml in the app's files directory.
        assertTrue(new File(a.getFilesDir(), "epg.xml").exists());
        assertEquals(View.GONE, a.getRetryButton().getVisibility());
        assertEquals(View.GONE, a.getProgressLayout().getVisibility());
        // Only channel c1's programmes, in guide order; c2's film is left out.
        assertEquals(header("One") + block(S1, E1, "News", "Daily news") + block(S2, E2, "Sport", "Live"), text());

        // Clicking the c2 row switches the text to Two's header and its single Film block.
        row(1).performClick();
        assertEquals(header("Two") + block(S1, E2, "Film", "A film"), text());
        View first = row(0);
        // Losing focus leaves the text alone; only gaining focus switches the channel.
        first.getOnFocusChangeListener().onFocusChange(first, false);
        assertEquals(header("Two") + block(S1, E2, "Film", "A film"), text());
        first.getOnFocusChangeListener().onFocusChange(first, true);
        assertTrue(text().startsWith(header("One")));
    }

    @Test
    public void failedDownloadOffersRetry_whichDownloadsAgain() throws Exception {
        launch();
        // A 404 counts as a failed download: the retry button and error text are shown, and the
        // progress layout is hidden.
        server.enqueue(new MockResponse().setResponseCode(404));
        waitFor(() -> a.getRetryButton().getVisibility() == View.VISIBLE);
        assertEquals(a.getString(R.string.fileDownloadError), text());
        assertEquals(View.GONE, a.getProgressLayout().getVisibility());

        // Retry hides its button at once, before the new response is queued.
        a.getRetryButton().performClick();
        assertEquals(View.GONE, a.getRetryButton().getVisibility());
        serveGuide();
        // Two requests prove that retry fetched the guide again.
        assertEquals(2, server.getRequestCount());
    }

    @Test
    public void brokenGuideFileShowsTheDownloadError() throws Exception {
        launch();
        // An answer whose root is not <tv> ends in the same error message as a failed download.
        server.enqueue(new MockResponse().setBody("<html><body>not a guide"));
        waitFor(() -> a.getRetryButton().getVisibility() == View.VISIBLE);
        assertEquals(a.getString(R.string.fileDownloadError), text());
    }

    @Test
    public void menuPlayReturnsTheChannel() throws Exception {
        launch();
        // Row 1 is channel Two, and the menu title shows its name.
        View menu = menu(1);
        assertEquals("Two", ((TextView) menu.findViewById(R.id.dialog_name)).getText().toString());
        menu.findViewById(R.id.dialog_play).performClick();
        // Play returns the channel as RESULT_OK with one extra per M3UItem field, license
        // included, and then finishes the activity.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Intent result = shadowOf(a).getResultIntent();
        assertEquals("ch2", result.getStringExtra("itemChannel"));
        assertEquals("c2", result.getStringExtra("channelID"));
        assertEquals("Two", result.getStringExtra("itemName"));
        assertEquals("http://tv.example/2", result.getStringExtra("itemUrl"));
        assertEquals("key", result.getStringExtra("drmLicense"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void menuDeleteRemovesTheStoredChannel() throws Exception {
        launch();
        menu(0).findViewById(R.id.dialog_delete).performClick();
        // The menu closes first; the removal reaches the list later, through the database's
        // LiveData.
        assertNull(shownMenu());
        waitFor(() -> a.getAdapter().items.size() == 1);
        assertEquals("Two", a.getAdapter().items.get(0).getItemName());
        // The view model's LiveData agrees with the adapter, so the row has left the database, not
        // just the screen.
        assertEquals(1, a.getViewModel().items.getValue().size());
    }

    @Test
    public void menuSendToHomeTvStartsTheAppOrToastsWhenMissing() throws Exception {
        launch();
        // With activity checking on, starting an intent that nothing can handle throws, and the
        // menu turns that into the send_hometv_error toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        menu(0).findViewById(R.id.dialog_send_hometv).performClick();
        assertEquals(a.getString(R.string.send_hometv_error), ShadowToast.getTextOfLatestToast());
        assertNull(shownMenu());

        ComponentName homeTv = new ComponentName("com.meltavia.hometv", "com.meltavia.hometv.activity.MainActivity");
        IntentFilter filter = new IntentFilter("com.meltavia.mitv.Tivi");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // Registering a component with a matching action and the DEFAULT category lets the same
        // intent resolve on the second try.
        shadowOf(a.getPackageManager()).addActivityIfNotPresent(homeTv);
        shadowOf(a.getPackageManager()).addIntentFilterForActivity(homeTv, filter);
        menu(1).findViewById(R.id.dialog_send_hometv).performClick();
        // The started intent names that component and action and carries the channel's fields,
        // license included.
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(homeTv, sent.getComponent());
        assertEquals("com.meltavia.mitv.Tivi", sent.getAction());
        assertEquals("ch2", sent.getStringExtra("itemChannel"));
        assertEquals("c2", sent.getStringExtra("channelID"));
        assertEquals("key", sent.getStringExtra("drmLicense"));
        // The menu closes whether or not the send succeeded.
        assertNull(shownMenu());
    }
}
