/*
 * Drives the file picker under Robolectric against a small tree built in emulated external
 * storage: a folder holding one playlist, an empty folder, and a playlist at the top level. Each
 * test launches a fresh FileAcivity and reads what its adapter holds through shown. It moves
 * around by clicking rendered rows through tap, or by back presses. It then checks the finish
 * state and the absolute path returned in the "GetLink" extra. The last test checks the
 * FileComparator order directly, without the activity.
 */
package com.meltavia.tivi.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meltavia.tivi.R;

import comparators.FileComparator;

import java.io.File;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileAcivityTest {
    /**
     * Set in fillStorage before each test; every expected path and name below is resolved against
     * it.
     */
    private File root;

    @Before
    public void fillStorage() throws Exception {
        root = Environment.getExternalStorageDirectory();
        // The tree gives the root three entries, two of them folders, so the ordering, the descent
        // into a folder and the empty-folder message are all exercised.
        new File(root, "lists").mkdirs();
        new File(root, "lists/sport.m3u").createNewFile();
        new File(root, "empty").mkdirs();
        new File(root, "a.m3u").createNewFile();
        // Granted before launch, so the activity starts with storage access already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
    }

    private static FileAcivity launch() {
        // setup() runs the full create, start and resume sequence, so the first listing is already
        // loaded when this returns.
        return Robolectric.buildActivity(FileAcivity.class).setup().get();
    }

    private static String[] shown(FileAcivity activity) {
        // Reads the adapter's backing array, not the views, so it reflects what the activity
        // loaded even before any layout pass.
        return Arrays.stream(activity.adapter.files).map(File::getName).toArray(String[]::new);
    }

    /** Taps the row showing this name, as the user does. */
    private static void tap(FileAcivity activity, String name) {
        // Runs pending main-thread work first, so rows for a folder just opened are laid out
        // before the children are searched.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.file_name_text_view)).getText().toString())) {
                row.performClick();
                return;
            }
        }
        // Fails with the missing name rather than silently tapping nothing.
        throw new AssertionError("no row " + name);
    }

    @Test
    public void browseFoldersAndChooseAFile() {
        FileAcivity activity = launch();
        // Folders first, then files, each group by name.
        assertArrayEquals(new String[] {"empty", "lists", "a.m3u"}, shown(activity));
        tap(activity, "lists");
        assertArrayEquals(new String[] {"sport.m3u"}, shown(activity));
        // Back inside a subfolder returns to its parent listing instead of finishing.
        activity.onBackPressed();
        assertArrayEquals(new String[] {"empty", "lists", "a.m3u"}, shown(activity));
        tap(activity, "empty");
        // Opening the empty folder shows the no-files message, and going back hides it again.
        assertEquals(View.VISIBLE, activity.noFilesText.getVisibility());
        activity.onBackPressed();
        assertEquals(View.GONE, activity.noFilesText.getVisibility());
        tap(activity, "lists");
        tap(activity, "sport.m3u");

        // Choosing a file ends the picker with RESULT_OK and the file's absolute path under
        // "GetLink".
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(new File(root, "lists/sport.m3u").getAbsolutePath(),
                shadowOf(activity).getResultIntent().getStringExtra("GetLink"));
    }

    @Test
    public void backNeverGoesPastTheStorageRoot() {
        FileAcivity activity = launch();
        // Two presses at the root: neither finishes the activity, and the path stack keeps exactly
        // the root entry, with its three items still listed.
        activity.onBackPressed();
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals(Arrays.asList(root.getPath()), activity.listPath);
        assertEquals(3, activity.adapter.getItemCount());
    }

    @Test
    public void closeButtonFinishes() {
        FileAcivity activity = launch();
        activity.findViewById(R.id.bnt_close).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void foldersComeFirstThenByName() {
        // b.txt is never created on disk; the expected order still puts it after a.m3u, after the
        // two real folders.
        File[] files = {new File(root, "b.txt"), new File(root, "lists"), new File(root, "a.m3u"), new File(root, "empty")};
        Arrays.sort(files, new FileComparator());
        assertArrayEquals(new File[] {new File(root, "empty"), new File(root, "lists"), new File(root, "a.m3u"),
                new File(root, "b.txt")}, files);
    }
}
