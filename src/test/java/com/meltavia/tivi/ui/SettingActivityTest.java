/*
 * Exercises SettingActivity under Robolectric. Each test resets the database, prefs and
 * download-queue singletons, then calls launch() with the list address stored before the screen
 * starts. Dialogs are read with ShadowDialog, and fragments are looked up under the tag "tag".
 * Work that finishes later (downloads, database writes, LiveData updates) is awaited with waitFor,
 * which alternates idling the main looper and sleeping the test thread. Most download tests go
 * through download(), which types an address, confirms the test dialog and returns the
 * AddListDialogFragment whose status text and add buttons are then checked.
 */
package com.meltavia.tivi.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.dialog.AddListDialogFragment;
import app.dialog.PowerDialogFragment;
import app.dialog.VoiceKeyDialogFragment;
import app.prefs.SharedPrefs;
import com.meltavia.tivi.R;
import com.meltavia.tivi.database.M3UDatabase;
import com.meltavia.tivi.models.M3UItem;
import com.meltavia.tivi.models.UrlItem;
import downloadqueue.DownloadManager;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The settings screen's jobs, each from the launched SettingActivity; lists come from a MockWebServer. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    /**
     * A two-entry list: tests expect a count of 2 and "One" as the first name. Tripled, it gives
     * the slow download enough bytes to still be running when closed.
     */
    private static final String LIST = "#EXTM3U\n#EXTINF:-1,One\nhttp://tv.example/1\n#EXTINF:-1,Two\nhttp://tv.example/2\n";
    /**
     * The address stored before most tests; onlyAdd checks that it survives unchanged.
     */
    private static final String OLD = "http://old.example/";
    private final MockWebServer server = new MockWebServer();
    private SettingActivity a;

    @Before
    public void fresh() {
        M3UDatabase.instance = null;
        SharedPrefs.setInstance(null);
        // The download manager is a singleton, so leftover entries from an earlier test would
        // break the size checks in the close test.
        DownloadManager.getInstance().downloads.clear();
    }

    @After
    public void close() throws Exception {
        server.shutdown();
        // fresh() only drops the reference, so the database a test opened is closed here.
        if (M3UDatabase.instance != null) M3UDatabase.instance.close();
    }

    private SettingActivity launch(String listUser) {
        // The address must be stored before the activity is built, because the screen reads it at
        // creation; an empty one brings up the notice.
        SharedPrefs.getInstance().setListUser(listUser);
        a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The view model factory keeps the first test's application, so its database file too: empty it.
        M3UDatabase.instance.clearAllTables();
        return a;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 200 rounds, each advancing the main looper's clock by 50 ms and sleeping 50 ms of
        // real time (about 10 s). The final assert makes a timeout fail the test.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    private Object fragment() {
        // Idling first commits pending fragment transactions; the lookup returns null once the
        // fragment has been removed.
        shadowOf(Looper.getMainLooper()).idle();
        return a.getSupportFragmentManager().findFragmentByTag("tag");
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static SharedPreferences prefs() {
        return SharedPrefs.getInstance().getPrefs();
    }

    private List<String> urls() {
        List<String> urls = new ArrayList<>();
        for (UrlItem item : a.getUrlAdapter().getUrls()) urls.add(item.getUrl());
        return urls;
    }

    private int channels() {
        List<M3UItem> items = a.getViewModel().items.getValue();
        // -1 stands for LiveData that has not emitted yet, so it is never confused with an empty
        // list.
        return items == null ? -1 : items.size();
    }

    private View row(int position) {
        RecyclerView list = a.findViewById(R.id.recyclerView_ListUrl);
        // A RecyclerView creates no view holders until it is measured and laid out, so forcing an
        // 800×800 size makes the row findable. A position with no laid-out row would throw on
        // itemView.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Types the server's address without its scheme, then "Test list" -> "Download". */
    private AddListDialogFragment download(String path) {
        launch(OLD);
        // The scheme is stripped so the screen must add it back; the assertion on the dialog's
        // message checks the full URL with its scheme.
        a.getEditText().setText(server.url(path).toString().substring("http://".length()));
        a.findViewById(R.id.btn_Test_list).performClick();
        Dialog test = ShadowDialog.getLatestDialog();
        assertEquals(server.url(path).toString(), text(test.findViewById(R.id.tv_Message)));
        // In this dialog the button with this id is the download choice; the same ids take
        // different roles in other dialogs below.
        test.findViewById(R.id.dialog_button_delete).performClick();
        assertFalse(test.isShowing());
        return (AddListDialogFragment) fragment();
    }

    @Test
    public void withoutAListTheNoticeShowsAndBackOffersThePowerDialog() {
        launch("");
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals(a.getString(R.string.add_playlist_user), text(notice.findViewById(R.id.tv_Message)));
        // The notice's close button is disabled and back is ignored, so the single remaining
        // button is the only way out.
        assertFalse(notice.findViewById(R.id.dialog_button_close).isEnabled());
        notice.onBackPressed();
        assertTrue(notice.isShowing());
        notice.findViewById(R.id.dialog_button_delete).performClick();
        assertFalse(notice.isShowing());

        // With no list, back opens the power dialog. closeAppView only dismisses it, while
        // powerOffView sets RESULT_OK and finishes.
        a.onBackPressed();
        ((PowerDialogFragment) fragment()).closeAppView.performClick();
        assertNull(fragment());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        ((PowerDialogFragment) fragment()).powerOffView.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
    }

    @Test
    public void aDownloadedListBecomesMyList() throws Exception {
        server.enqueue(new MockResponse().setBody(LIST));
        AddListDialogFragment f = download("/List.m3u?Key=A");
        String link = server.url("/List.m3u?Key=A").toString();
        // An extra channel is added before the list is used, so the later count of exactly 2 shows
        // the old channels were replaced. observeForever keeps the LiveData active so getValue()
        // updates without a lifecycle owner.
        a.getViewModel().addItem(new M3UItem("Channel 9", "old", "Old", null, "http://tv.example/old", null));
        a.getViewModel().items.observeForever(items -> { });
        // The add buttons become enabled only after the download has finished and been parsed.
        waitFor(f.btn_user_add_list::isEnabled);
        assertEquals("Channels in the list: 2", text(f.tv_status));

        f.btn_user_add_list.performClick();
        waitFor(() -> !f.isAdded());
        assertEquals("Done", ShadowToast.getTextOfLatestToast());
        assertEquals(link, SharedPrefs.getInstance().getListUser());
        assertEquals("List in use: " + link, text(a.findViewById(R.id.tv_url_User)));
        // After adding, no file named "list" is left in the files directory.
        assertFalse(new File(a.getFilesDir(), "list").exists());
        waitFor(() -> urls().contains(link) && channels() == 2);
        assertEquals("One", a.getViewModel().items.getValue().get(0).getItemName());
    }

    @Test
    public void onlyAddSavesTheAddressAlone() throws Exception {
        server.enqueue(new MockResponse().setBody(LIST));
        AddListDialogFragment f = download("/only.m3u");
        waitFor(f.btn_only_add_list::isEnabled);
        f.btn_only_add_list.performClick();
        waitFor(() -> urls().contains(server.url("/only.m3u").toString()));
        assertFalse(f.isAdded());
        // Only-add stores the address in the saved list but leaves the address in use at OLD.
        assertEquals(OLD, SharedPrefs.getInstance().getListUser());
    }

    @Test
    public void anEmptyListKeepsTheAddButtonsDisabled() throws Exception {
        // A header with no entries parses to zero channels, which must keep both add buttons
        // disabled.
        server.enqueue(new MockResponse().setBody("#EXTM3U\n"));
        AddListDialogFragment f = download("/empty.m3u");
        waitFor(() -> text(f.tv_status).equals("Channels in the list: 0"));
        assertFalse(f.btn_user_add_list.isEnabled());
        assertFalse(f.btn_only_add_list.isEnabled());
    }

    @Test
    public void closeCancelsTheRunningDownloadAndItsTemporaryFile() throws Exception {
        // Throttled to 16 bytes per second, the body takes several seconds to arrive, so the
        // temporary file exists and the download is still queued when close is tapped.
        server.enqueue(new MockResponse().setBody(LIST + LIST + LIST).throttleBody(16, 1, TimeUnit.SECONDS));
        AddListDialogFragment f = download("/slow.m3u");
        File temp = new File(a.getFilesDir(), "list.temp");
        waitFor(temp::exists);
        assertEquals(1, DownloadManager.getInstance().downloads.size());
        f.btn_close.performClick();
        // Close removes the download from the queue at once. Deleting the temp file and dismissing
        // the fragment finish later, and no toast appears.
        assertTrue(DownloadManager.getInstance().downloads.isEmpty());
        waitFor(() -> !temp.exists() && !f.isAdded());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anUnreachableAddressToastsAndCloses() throws Exception {
        // Starting then shutting down leaves a port with nothing listening, so the download fails,
        // toasts and removes the fragment.
        server.start();
        server.shutdown();
        download("/gone.m3u");
        waitFor(() -> fragment() == null);
        assertEquals("Download failed, please try again", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void getLinkAsksForAPageAndTheReturnedPathIsParsedLocally() throws Exception {
        launch(OLD);
        a.getEditText().setText("http://page.example/");
        a.findViewById(R.id.btn_Test_list).performClick();
        Dialog test = ShadowDialog.getLatestDialog();
        // For an address with a scheme, this button starts GetLinkActivity for a result, passing
        // the typed page under the "GetLink" extra.
        test.findViewById(R.id.dialog_button_close).performClick();
        assertFalse(test.isShowing());
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(GetLinkActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("http://page.example/", started.intent.getStringExtra("GetLink"));

        File file = new File(a.getCacheDir(), "picked.m3u");
        Files.write(file.toPath(), LIST.getBytes(StandardCharsets.UTF_8));
        // The result's "GetLink" extra carries a local file path. The fragment parses that file
        // straight away, so the count shows 2 without using the server.
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("GetLink", file.getPath()));
        AddListDialogFragment f = (AddListDialogFragment) fragment();
        assertEquals("Channels in the list: 2", text(f.tv_status));
        assertTrue(f.btn_only_add_list.isEnabled());
    }

    @Test
    public void aSavedAddressLongPressReopensItAndTapDeletesIt() throws Exception {
        server.enqueue(new MockResponse().setBody(LIST));
        launch(OLD);
        String link = server.url("/saved.m3u").toString();
        // The insert lands later, so the wait ensures the row exists before it is pressed.
        a.getViewModel().insertUrl(new UrlItem(link));
        waitFor(() -> urls().size() == 1);

        assertTrue(row(0).performLongClick());
        AddListDialogFragment f = (AddListDialogFragment) fragment();
        assertEquals(link, f.source);
        // Long-pressing a saved address reopens the fragment on that source with only-add hidden,
        // since the address is already saved.
        assertEquals(View.GONE, f.btn_only_add_list.getVisibility());
        f.btn_close.performClick();

        // A short tap asks for confirmation showing the address; confirming deletes it from the
        // list.
        row(0).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(link, text(confirm.findViewById(R.id.tv_Message)));
        confirm.findViewById(R.id.dialog_button_delete).performClick();
        assertFalse(confirm.isShowing());
        waitFor(() -> urls().isEmpty());
    }

    @Test
    public void theBuiltInAddressShowsTheAppNameCannotBeDeletedAndReplacesTheOldOne() throws Exception {
        String builtIn = "https://lists.example/tv/main/channels.ndl";
        // The stored "keyVersion" value is what appears after the colon in the built-in row's
        // label.
        prefs().edit().putString("keyVersion", "7").commit();
        launch(OLD);
        a.getViewModel().insertUrl(new UrlItem(builtIn));
        a.getViewModel().insertUrl(new UrlItem("https://playlists.example/channels/main.dl"));
        // The wait needs exactly two entries, including the ".ndl" form of the second address, so
        // the inserted ".dl" address ends up stored in its ".ndl" form.
        waitFor(() -> urls().size() == 2 && urls().contains("https://playlists.example/channels/main.ndl"));

        View row = row(urls().indexOf(builtIn));
        assertEquals("DL Tivi: 7", text(row.findViewById(R.id.item_list)));
        assertTrue(row.performLongClick());
        assertEquals("The built-in list can't be deleted", ShadowToast.getTextOfLatestToast());
        // The long press only toasts; no fragment is opened for the built-in row.
        assertNull(fragment());
    }

    @Test
    public void switchesStoreTheirFlagsLongPressBrowsesADenialToastsAndBackLeaves() {
        launch(OLD);
        a.findViewById(R.id.switch_StartBoot).performClick();
        a.findViewById(R.id.switch_auto_update).performClick();
        // Each default passed to getBoolean is the opposite of the expected value, so the
        // assertion can only pass if the screen wrote the flag. The second start-boot tap stores
        // false.
        assertTrue(prefs().getBoolean("start_boot", false));
        assertTrue(prefs().getBoolean("keyAutoUpdate", false));
        a.findViewById(R.id.switch_StartBoot).performClick();
        assertFalse(prefs().getBoolean("start_boot", true));

        a.getEditText().setText("http://page.example/x");
        // A long press on the test button browses the typed address with ACTION_VIEW instead of
        // testing it.
        assertTrue(a.findViewById(R.id.btn_Test_list).performLongClick());
        Intent browse = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        assertEquals("http://page.example/x", browse.getDataString());

        // The screen requests write-storage permission at launch; a denial passed back under
        // request code 100 toasts.
        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                Arrays.asList(shadowOf(a).getLastRequestedPermission().requestedPermissions));
        a.onRequestPermissionsResult(100, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals("Storage permission is needed", ShadowToast.getTextOfLatestToast());

        // With a list stored, back finishes the activity directly instead of opening the power
        // dialog.
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void theVoiceKeyDialogShowsClearsAndCapturesTheKey() {
        // A stored value of 0 makes the dialog show the label asserted below.
        prefs().edit().putInt("keyVoice", 0).commit();
        launch(OLD);
        a.findViewById(R.id.btn_set_voice).performClick();
        VoiceKeyDialogFragment voice = (VoiceKeyDialogFragment) fragment();
        assertEquals("MI_TV_VOICE", text(voice.getTvKey()));
        voice.requireView().findViewById(R.id.tv_key_delete).performClick();
        assertEquals("No key set", text(voice.getTvKey()));
        // Deleting stores -1; the default of 5 proves that the value was written.
        assertEquals(-1, prefs().getInt("keyVoice", 5));

        voice.getSetKeyView().performClick();
        Dialog capture = ShadowDialog.getLatestDialog();
        // The capture dialog takes the next key press, stores its code, shows its keyCodeToString
        // name and closes itself.
        capture.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_PROG_RED));
        assertEquals(KeyEvent.keyCodeToString(KeyEvent.KEYCODE_PROG_RED), text(voice.getTvKey()));
        assertEquals(KeyEvent.KEYCODE_PROG_RED, prefs().getInt("keyVoice", -1));
        assertFalse(capture.isShowing());
    }
}
