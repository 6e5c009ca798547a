/*
 * Reads an M3U playlist line by line and turns it into an M3UPlaylist. Header lines set
 * playlist-wide values: the EPG URL, a version and two list fields. Each #EXTINF line starts a new
 * builder with ID, logo and name, and a license_key line adds a DRM license to that builder. Each
 * stream URL line then completes a numbered item from the current builder. Attribute values come
 * from extract, which returns the first regex group or null.
 */
package com.meltavia.tivi.models;

import android.content.Context;

import androidx.annotation.Keep;

import com.meltavia.tivi.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Keep
public class M3UParser {

    /**
     * The greedy .* runs to the last comma, so the name is the text after it: for #EXTINF:-1
     * tvg-id="7",News, Late the name is " Late".
     */
    private static final Pattern CHANNEL_NAME_REGEX = Pattern.compile(".*,(.+?)$", Pattern.CASE_INSENSITIVE);
    private static final String EXTM3U_MARKER = "#EXTM3U";
    private static final String M3U_INFO_MARKER = "#EXTINF:";
    private static final String PLAYLIS_INFO_MARKER = "#PLAYLISTINF:";
    /**
     * These attribute regexes must match the whole line; an empty value such as url-tvg="" yields
     * "", and a missing attribute yields null.
     */
    private static final Pattern TVG_REGEX = Pattern.compile(".*url-tvg=\"(.?|.+?)\".*", Pattern.CASE_INSENSITIVE);
    private static final Pattern VERSION_REGEX = Pattern.compile(".*version=\"(.?|.+?)\".*", Pattern.CASE_INSENSITIVE);
    private static final Pattern LIST1_REGEX = Pattern.compile(".*list1=\"(.?|.+?)\".*", Pattern.CASE_INSENSITIVE);
    private static final Pattern LIST2_REGEX = Pattern.compile(".*list2=\"(.?|.+?)\".*", Pattern.CASE_INSENSITIVE);
    private static final Pattern TVG_ID_REGEX = Pattern.compile(".*tvg-id=\"(.?|.+?)\".*", Pattern.CASE_INSENSITIVE);
    private static final Pattern TVG_LOGO_REGEX = Pattern.compile(".*tvg-logo=\"(.?|.+?)\".*", Pattern.CASE_INSENSITIVE);
    private static final String license_key_MARKER = "license_key";

    private M3UItem.ItemBuilder extractExtInfo(String input) {
        String tvgID = extract(input, TVG_ID_REGEX);
        String tvgLogo = extract(input, TVG_LOGO_REGEX);
        String channelName = extract(input, CHANNEL_NAME_REGEX);

        M3UItem.ItemBuilder itemBuilder = new M3UItem.ItemBuilder();
        itemBuilder.channelID = tvgID;
        itemBuilder.itemName = channelName;
        itemBuilder.itemIcon = tvgLogo;

        return itemBuilder;
    }

    /**
     * Parse M3U file.
     *
     * @param context     app context
     * @param inputStream inputStream of m3u playlist file
     * @return parsed playlist
     */
    public M3UPlaylist parses(Context context, InputStream inputStream) {
        M3UPlaylist playlist = new M3UPlaylist();
        ArrayList<M3UItem> itemList = new ArrayList<>();
        String urlEPG = "";

        try {
            BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            String tvgID = "";
            M3UItem.ItemBuilder m3uItemBuilder = null;

            int channel = 0; // Channel Number

            // Branches are tried in order and test with contains, so a line is handled by the
            // first marker it contains anywhere, not only at its start.
            while ((line = br.readLine()) != null) {
                if (isExtInfo(line, EXTM3U_MARKER)) {
                    urlEPG = extract(line, TVG_REGEX);
                } else if (isExtInfo(line, M3U_INFO_MARKER)) {
                    m3uItemBuilder = extractExtInfo(line);
                    tvgID = extract(line, TVG_ID_REGEX);
                } else if (isExtInfo(line, PLAYLIS_INFO_MARKER)) {
                    playlist.setPlaylistVersion(extract(line, VERSION_REGEX));
                    playlist.setListKenh1(extract(line, LIST1_REGEX));
                    playlist.setListKenh2(extract(line, LIST2_REGEX));
                } else if (isExtInfo(line, license_key_MARKER + "=")) {
                    // Splitting a line like #PROP:license_key="abc" on license_key= gives the
                    // prefix and "abc" at index 1; removing quotes leaves abc. The value stays on
                    // this builder for every later URL until the next #EXTINF line.
                    m3uItemBuilder.drmLicense = line.split("license_key=", -1)[1].replaceAll("\"", "");
                } else if (checkUrl(line) != null) {
                    // Counts only URL lines, so the first item is numbered 1 and its label is the
                    // channel string resource followed by " 1".
                    channel++;

                    M3UItem item;
                    String itemUrl = line.replaceAll(" ", "");
                    String itemChannel = context.getString(R.string.channel) + " " + channel;
                    String checkUrl = itemUrl.substring(itemUrl.length() - 1);

                    // A URL containing Referer is kept as it is, even when it ends in '/' or '+'.
                    if (itemUrl.contains("Referer")) {
                        m3uItemBuilder.itemUrl = itemUrl;
                        m3uItemBuilder.itemChannel = itemChannel;
                        item = m3uItemBuilder.build();
                    } else if (checkUrl.equals("/") || checkUrl.equals("+")) {
                        // URLs ending in '/' or '+' get the tvg-id appended
                        m3uItemBuilder.itemUrl = itemUrl + tvgID;
                        m3uItemBuilder.itemChannel = itemChannel;
                        item = m3uItemBuilder.build();
                    } else {
                        m3uItemBuilder.itemUrl = itemUrl;
                        m3uItemBuilder.itemChannel = itemChannel;
                        item = m3uItemBuilder.build();
                    }

                    itemList.add(item);
                }

            }
        } finally {
            // Because the return is in finally, the playlist comes back with whatever items were
            // added before any exception, and the exception doesn't reach the caller; urlEPG stays
            // "" if no #EXTM3U line was read.
            playlist.setUrlEPG(urlEPG);
            playlist.setPlaylistItems(itemList);
            return playlist;
        }
    }

    private String checkUrl(String input) {
        // startsWith("http") also accepts https lines; callers only test the result against null.
        if (input.startsWith("http") || input.startsWith("udp:") || input.startsWith("ftp:") || input.startsWith("rtsp://")) {
            return input;
        }
        return null;
    }

    private String extract(String input, Pattern pattern) {
        Matcher matcher = pattern.matcher(input);
        if (matcher.matches()) {
            return matcher.group(1);
        }
        return null;
    }

    private boolean isExtInfo(String input, String equals) {
        return input.contains(equals);
    }
}
