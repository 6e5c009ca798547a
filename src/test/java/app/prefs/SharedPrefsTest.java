/*
 * Round-trips an M3UItem through the SharedPrefs singleton and checks the built-in channel
 * returned when nothing is stored.
 */
package app.prefs;

import static org.junit.Assert.assertEquals;

import com.meltavia.tivi.models.M3UItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SharedPrefsTest {
    @Before
    public void freshInstance() {
        // Clears the static singleton so that getInstance builds a new one against the fresh
        // preferences Robolectric gives each test.
        SharedPrefs.instance = null;
    }

    @Test
    public void theSavedItemComesBack() {
        M3UItem item = new M3UItem("Channel 3", "three", "Three", "http://logo.example/3.png", "http://tv.example/3", "http://lic.example/3");
        SharedPrefs.getInstance().saveItem(item);
        M3UItem saved = SharedPrefs.getInstance().getSavedItem();
        // Compares field by field, so the check does not depend on how M3UItem defines equality.
        assertEquals(item.getItemChannel(), saved.getItemChannel());
        assertEquals(item.getChannelID(), saved.getChannelID());
        assertEquals(item.getItemName(), saved.getItemName());
        assertEquals(item.getItemIcon(), saved.getItemIcon());
        assertEquals(item.getItemUrl(), saved.getItemUrl());
        assertEquals(item.getDrmLicense(), saved.getDrmLicense());
    }

    @Test
    public void withNothingStoredTheDefaultItemComesBack() {
        M3UItem item = SharedPrefs.getInstance().getSavedItem();
        // With no saved item, getSavedItem returns a fixed default channel rather than null.
        assertEquals("vtv1hd", item.getChannelID());
        assertEquals("VTV 1", item.getItemName());
        assertEquals("https://live-zlr1.tv360.vn/manifest/VTV1_HD/playlist_1080p.m3u8", item.getItemUrl());
    }
}
