/*
 * Tests M3UViewModel against its Room database under Robolectric. Each test clears the static
 * M3UDatabase.instance first, and afterwards closes whatever instance exists. Writes go through
 * the view model and are read back through await, which keeps a LiveData observed and pumps the
 * main looper until its value meets a predicate. The cases cover adding items and list URLs, a
 * repeated channel, deletion through the DAO's delete adapter, a full update run by UpdateTask,
 * deleteAll, and opening a hand-made version-1 database file.
 */
package viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import androidx.lifecycle.LiveData;

import app.viewmodel.UpdateTask;

import com.meltavia.tivi.database.M3UDatabase;
import com.meltavia.tivi.models.M3UItem;
import com.meltavia.tivi.models.UrlItem;

import dao.PlaylistDaoImpl;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Room database as the screens reach it: through the view model. */
@RunWith(RobolectricTestRunner.class)
public class M3UViewModelTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freshDatabase() {
        M3UDatabase.instance = null;
    }

    @After
    public void close() {
        if (M3UDatabase.instance != null) {
            M3UDatabase.instance.close();
        }
    }

    private static M3UItem item(String channel, String name) {
        return new M3UItem(channel, name.toLowerCase(), name, null, "http://tv.example/" + name, null);
    }

    private static <T> T await(LiveData<T> live, Predicate<T> done) throws InterruptedException {
        // Room's LiveData runs its query only while it is observed, so a do-nothing observer is
        // attached; it is never removed.
        live.observeForever(value -> { });
        // Up to 1000 rounds of about 10 ms each, roughly 10 s. Idle delivers values posted to the
        // main thread, and the sleep gives the background query time to run.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = live.getValue();
            // A null value means nothing has loaded yet. Lists read before the last write lands
            // fail the predicate and are skipped.
            if (value != null && done.test(value)) {
                return value;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("LiveData never reached the expected state: " + live.getValue());
    }

    private static List<String> names(List<M3UItem> items) {
        List<String> names = new ArrayList<>();
        for (M3UItem item : items) {
            names.add(item.getItemName());
        }
        return names;
    }

    @Test
    public void addedItemsAndUrlsShowInTheLiveData() throws Exception {
        M3UViewModel viewModel = new M3UViewModel(app);
        viewModel.addItem(item("Channel 1", "One"));
        viewModel.insertUrl(new UrlItem("http://lists.example/1"));
        assertEquals("One", await(viewModel.items, l -> l.size() == 1).get(0).getItemName());
        assertEquals("http://lists.example/1", await(viewModel.repository.urls, l -> l.size() == 1).get(0).getUrl());
    }

    @Test
    public void aRepeatedChannelKeepsTheFirstRow() throws Exception {
        M3UViewModel viewModel = new M3UViewModel(app);
        viewModel.addItem(item("Channel 1", "First"));
        // Same channel as the first row; the test expects this row to be dropped rather than to
        // replace First.
        viewModel.addItem(item("Channel 1", "Second"));
        viewModel.addItem(item("Channel 2", "Other"));
        assertEquals(Arrays.asList("First", "Other"), names(await(viewModel.items, l -> l.size() == 2)));
    }

    @Test
    public void deleteByChannelAsTheItemMenuDoes() throws Exception {
        M3UViewModel viewModel = new M3UViewModel(app);
        viewModel.addItem(item("Channel 1", "One"));
        viewModel.addItem(item("Channel 2", "Two"));
        await(viewModel.items, l -> l.size() == 2);
        PlaylistDaoImpl dao = (PlaylistDaoImpl) viewModel.repository.m3uDao;
        // Does what a generated delete method does: check that no suspending transaction is open,
        // then run the delete adapter inside a transaction that is ended in finally whether or not
        // it succeeded.
        dao.database.assertNotSuspendingTransaction();
        dao.database.beginTransaction();
        try {
            // The item passed has a different name but shares Channel 1, and that row still goes.
            // The row is therefore found by its channel, which is the primary key in the version-1
            // schema.
            dao.deleteM3UItem.handle(item("Channel 1", "Other name"));
            dao.database.setTransactionSuccessful();
        } finally {
            dao.database.endTransaction();
        }
        assertEquals(Arrays.asList("Two"), names(await(viewModel.items, l -> l.size() == 1)));
    }

    @Test
    public void anUpdateDeletesAllThenAddsTheNewChannelsInOrder() throws Exception {
        M3UViewModel viewModel = new M3UViewModel(app);
        viewModel.addItem(item("Channel 1", "Old"));
        await(viewModel.items, l -> l.size() == 1);
        ArrayList<M3UItem> update = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            update.add(item("Channel " + i, "New" + i));
        }
        // Called on the test thread before UpdateTask runs on its own thread. Once it is joined,
        // the list must be exactly New1 to New12 in insertion order, with Old gone.
        viewModel.prepareUpdate();
        Thread thread = new Thread(new UpdateTask(update, viewModel));
        thread.start();
        thread.join();
        assertEquals(names(update), names(await(viewModel.items, l -> l.size() == 12)));
    }

    @Test
    public void deleteAllEmptiesTheChannels() throws Exception {
        M3UViewModel viewModel = new M3UViewModel(app);
        viewModel.addItem(item("Channel 1", "One"));
        await(viewModel.items, l -> l.size() == 1);
        viewModel.deleteAll();
        await(viewModel.items, List::isEmpty);
    }

    @Test
    public void aVersion1DatabaseOpensThroughTheMigration() throws Exception {
        File file = app.getDatabasePath("m3u_database");
        file.getParentFile().mkdirs();
        SQLiteDatabase v1 = SQLiteDatabase.openOrCreateDatabase(file, null);
        // The version-1 table has five columns, with itemChannel as the primary key and no column
        // for a DRM licence.
        v1.execSQL("CREATE TABLE M3U_table (itemChannel TEXT NOT NULL, channelID TEXT, itemName TEXT, itemIcon TEXT, itemUrl TEXT, PRIMARY KEY(itemChannel))");
        v1.execSQL("CREATE TABLE URL_table (ListUrl TEXT NOT NULL, PRIMARY KEY(ListUrl))");
        v1.execSQL("INSERT INTO M3U_table VALUES ('Channel 1', 'one', 'One', NULL, 'http://tv.example/One')");
        // Sets SQLite's user_version, which Room compares with its own version to choose the
        // migrations it runs.
        v1.setVersion(1);
        v1.close();
        M3UItem kept = await(new M3UViewModel(app).items, l -> l.size() == 1).get(0);
        assertEquals("One", kept.getItemName());
        assertNull(kept.getDrmLicense());
    }
}
