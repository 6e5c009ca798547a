/*
 * Parses one small playlist through M3UParser and checks every header tag and per-channel rule it
 * exercises: guide address, playlist info, EXTINF attributes, license keys, URL suffixes and
 * channel numbering.
 */
package com.meltavia.tivi.models;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.meltavia.tivi.R;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class M3UParserTest {
    /**
     * Four channels: an ordinary one, one with a KODIPROP license and a URL ending in a slash, one
     * with a pipe Referer suffix, and one whose rtsp URL ends in +. A stray unmarked line sits
     * after the first channel.
     */
    private static final String PLAYLIST = "#EXTM3U url-tvg=\"http://epg.example/guide.xml\"\n"
            + "#PLAYLISTINF: version=\"7\" list1=\"http://lists.example/1\" list2=\"http://lists.example/2\"\n"
            + "#EXTINF:-1 tvg-id=\"one\" tvg-logo=\"http://logo.example/1.png\",First\n"
            + "http://tv.example/one.m3u8\n"
            + "a line with no marker\n"
            + "#EXTINF:-1 tvg-id=\"two\",Second\n"
            + "#KODIPROP:inputstream.adaptive.license_key=\"http://lic.example/key\"\n"
            + "http://tv.example/live/\n"
            + "#EXTINF:-1 tvg-id=\"three\",Third\n"
            + "http://tv.example/a|Referer=http://ref.example/\n"
            + "#EXTINF:-1 tvg-id=\"four\",Fourth\n"
            + "rtsp://tv.example/x+\n";

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new instance for each test, so the playlist is parsed once per test; the
     * Context supplies the channel label string.
     */
    private final M3UPlaylist playlist = new M3UParser().parses(context,
            new ByteArrayInputStream(PLAYLIST.getBytes(StandardCharsets.UTF_8)));
    private final List<M3UItem> items = playlist.getPlaylistItems();

    @Test
    public void guideAddressComesFromExtM3u() {
        assertEquals("http://epg.example/guide.xml", playlist.getUrlEPG());
    }

    @Test
    public void playlistInfoGivesVersionAndLists() {
        assertEquals("7", playlist.getPlaylistVersion());
        // list1 and list2 land in ListKenh1 and ListKenh2.
        assertEquals("http://lists.example/1", playlist.getListKenh1());
        assertEquals("http://lists.example/2", playlist.getListKenh2());
    }

    @Test
    public void extInfGivesIdLogoAndName() {
        M3UItem first = items.get(0);
        assertEquals("one", first.getChannelID());
        assertEquals("http://logo.example/1.png", first.getItemIcon());
        assertEquals("First", first.getItemName());
        assertEquals("http://tv.example/one.m3u8", first.getItemUrl());
    }

    @Test
    public void licenseKeyGoesToItsChannel() {
        // The KODIPROP line between the second EXTINF and its URL attaches to the second channel.
        assertEquals("http://lic.example/key", items.get(1).getDrmLicense());
    }

    @Test
    public void refererUrlIsKeptAsWritten() {
        // The parser leaves the pipe suffix in the URL; PlayerHolderTest shows the player turning
        // it into a Referer header.
        assertEquals("http://tv.example/a|Referer=http://ref.example/", items.get(2).getItemUrl());
    }

    @Test
    public void urlEndingInSlashOrPlusGetsTheTvgId() {
        // The trailing slash gets the tvg-id "two" appended, and the trailing + gets "four".
        assertEquals("http://tv.example/live/two", items.get(1).getItemUrl());
        assertEquals("rtsp://tv.example/x+four", items.get(3).getItemUrl());
    }

    @Test
    public void channelsAreNumberedByUrlLinesAndUnmarkedLinesSkipped() {
        // Only lines after an EXTINF become channels, so the unmarked line adds none; labels are
        // numbered from 1 in list order.
        assertEquals(4, items.size());
        String label = context.getString(R.string.channel);
        for (int i = 0; i < 4; i++) {
            assertEquals(label + " " + (i + 1), items.get(i).getItemChannel());
        }
    }
}
