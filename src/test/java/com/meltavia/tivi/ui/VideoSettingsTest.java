/*
 * Exercises VideoSettings, which edits three buffer durations and several playback flags kept in
 * SharedPrefs. Each test resets the SharedPrefs singleton, so the screen opens on 2500, 180000 and
 * 2500. save() fills the three fields and taps save: valid values are stored, the result is set to
 * RESULT_OK and the screen finishes, while refused values only toast. The third test covers the
 * help dialog, the switches, the renderer-mode buttons, the restart that exits the process, and
 * the long-press reset to defaults.
 */
package com.meltavia.tivi.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.prefs.SharedPrefs;

import java.security.Permission;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VideoSettingsTest {
    @Before
    public void freshPrefs() {
        SharedPrefs.setInstance(null);
    }

    private static VideoSettings launch() {
        return Robolectric.buildActivity(VideoSettings.class).setup().get();
    }

    private static void save(VideoSettings screen, String min, String max, String playback) {
        screen.minBufferEdit.setText(min);
        screen.maxBufferEdit.setText(max);
        screen.bufferForPlaybackEdit.setText(playback);
        screen.saveView.performClick();
    }

    @Test
    public void showsStoredBuffersAndSavesValidOnes() {
        VideoSettings screen = launch();
        // These are the values shown when nothing is stored, because setUp cleared the prefs
        // singleton.
        assertEquals("2500", screen.minBufferEdit.getText().toString());
        assertEquals("180000", screen.maxBufferEdit.getText().toString());
        assertEquals("2500", screen.bufferForPlaybackEdit.getText().toString());
        save(screen, "100", "101", "100"); // 100 <= playback <= min < max, at every edge
        SharedPrefs prefs = SharedPrefs.getInstance();
        assertEquals(100, prefs.getMinBufferMs());
        assertEquals(101, prefs.getMaxBufferMs());
        assertEquals(100, prefs.getBufferForPlaybackMs());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void refusesBuffersOutsideTheRule() {
        VideoSettings screen = launch();
        // Each triple is min, max, playback. They are refused because min equals max, playback is
        // below 100, playback exceeds min, max isn't a number, or min is empty.
        String[][] refused = {{"5000", "5000", "2500"}, {"2500", "180000", "99"}, {"2500", "180000", "2501"},
                {"2500", "abc", "2500"}, {"", "180000", "2500"}};
        for (String[] values : refused) {
            // Clearing toasts makes each iteration see only its own toast, and the joined triple
            // labels any failure.
            ShadowToast.reset();
            save(screen, values[0], values[1], values[2]);
            assertEquals(String.join("/", values), "Not saved: check the values", ShadowToast.getTextOfLatestToast());
        }
        // After every refusal the stored values are still the defaults and the screen is still
        // open.
        assertEquals(2500, SharedPrefs.getInstance().getMinBufferMs());
        assertEquals(180000, SharedPrefs.getInstance().getMaxBufferMs());
        assertFalse(screen.isFinishing());
    }

    @Test
    @SuppressWarnings("removal")
    public void helpSwitchViewModesRestartAndReset() {
        VideoSettings screen = launch();
        screen.infoBufferIcon.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(screen.getString(com.meltavia.tivi.R.string.buffer_infor), message.getText().toString());

        screen.playBackgroundSwitch.performClick();
        assertTrue(SharedPrefs.getInstance().isPlayBackground());
        // The background switch doesn't show the restart button; the texture-view button does, and
        // it also toasts.
        assertEquals(View.GONE, screen.restartView.getVisibility());
        screen.textureViewButton.performClick();
        assertTrue(SharedPrefs.getInstance().getPrefs().getBoolean("isTexture_view", false));
        assertEquals("Texture view (restart to apply)", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, screen.restartView.getVisibility());
        int[] stored = new int[3];
        View[] modes = {screen.modeOnButton, screen.modeOffButton, screen.modePreferButton};
        // Tapping the modes on, off, prefer in order stores 1, 0 and 2 respectively.
        for (int i = 0; i < 3; i++) {
            modes[i].performClick();
            stored[i] = SharedPrefs.getInstance().getExtensionRenderer();
        }
        assertEquals("1 0 2", stored[0] + " " + stored[1] + " " + stored[2]);

        // Restart asks for a new MainActivity, then calls System.exit(0): a security manager turns
        // that exit into an exception so the test run survives it.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            screen.restartView.performClick();
            fail("restart did not exit");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            System.setSecurityManager(null);
        }
        // The restart intent is started from the application context and must carry
        // FLAG_ACTIVITY_NEW_TASK.
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // Non-default values are saved first, so the reset on the relaunched screen visibly
        // returns all three to their defaults, sets RESULT_OK and finishes.
        save(screen, "5000", "9000", "3000");
        screen = launch();
        assertTrue(screen.saveView.performLongClick());
        assertEquals(2500, SharedPrefs.getInstance().getMinBufferMs());
        assertEquals(180000, SharedPrefs.getInstance().getMaxBufferMs());
        assertEquals(2500, SharedPrefs.getInstance().getBufferForPlaybackMs());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }
}
