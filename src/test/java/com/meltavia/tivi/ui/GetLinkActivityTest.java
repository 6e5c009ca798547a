/*
 * Tests the in-app browser that hands its caller either a link or the path of a saved playlist,
 * always in the "GetLink" extra. Each test launches GetLinkActivity with a start address, then
 * fires the WebViewClient callbacks by hand as the class comment describes. It checks the
 * visibility of the two action views, the finish state and the returned string. Address handling
 * is covered twice: links that should be returned at once against links that keep browsing, and
 * request interception for blocked hosts.
 */
package com.meltavia.tivi.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.webkit.WebResourceResponse;
import android.webkit.WebViewClient;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/**
 * Robolectric's WebView loads nothing: the client the activity set is called with the activity's
 * WebView, and the page source goes to the callback the client handed to evaluateJavascript.
 * The addresses are never fetched.
 */
@RunWith(RobolectricTestRunner.class)
public class GetLinkActivityTest {
    /**
     * The space and the path segments matter: the saved file's name is derived from this address.
     */
    private static final String PAGE = "http://localhost/lists/tv page.html";

    private static GetLinkActivity launch(String url) {
        // The start address goes in under the same "GetLink" key the activity uses for its result.
        Intent intent = new Intent().putExtra("GetLink", url);
        return Robolectric.buildActivity(GetLinkActivity.class, intent).setup().get();
    }

    private static WebViewClient client(GetLinkActivity activity) {
        // The client the activity registered on its own WebView, read back through the shadow so
        // its callbacks can be invoked directly.
        return shadowOf(activity.webView).getWebViewClient();
    }

    private static String result(Activity activity) {
        // Asserts a finished, successful result before returning the extra, so callers only
        // compare the string.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent().getStringExtra("GetLink");
    }

    @Test
    public void getLinkReturnsThePageUrl() {
        GetLinkActivity activity = launch(PAGE);
        // Launching alone loads the given address.
        assertEquals(PAGE, shadowOf(activity.webView).getLastLoadedUrl());
        client(activity).onPageFinished(activity.webView, PAGE);
        // The get-link view appears once a page has finished, and clicking it returns that page's
        // address unchanged.
        assertEquals(View.VISIBLE, activity.tv_getLink.getVisibility());
        activity.tv_getLink.performClick();
        assertEquals(PAGE, result(activity));
    }

    @Test
    public void aPlaylistPageIsSavedToDownloadsAndItsPathReturned() throws Exception {
        GetLinkActivity activity = launch(PAGE);
        client(activity).onPageFinished(activity.webView, PAGE);
        ShadowWebView web = shadowOf(activity.webView);
        // Finishing a page asks for its outer HTML; the save view stays hidden until that source
        // arrives.
        assertEquals("document.documentElement.outerHTML", web.getLastEvaluatedJavascript());
        assertEquals(View.GONE, activity.tv_save_file.getVisibility());
        // The value arrives JSON-encoded as evaluateJavascript delivers it: wrapped in quotes,
        // with escaped quotes and "\n" sequences. The saved text is expected to be the decoded
        // playlist with real newlines and no surrounding markup.
        web.getLastEvaluatedJavascriptCallback().onReceiveValue(
                "\"<html><body><pre style=\\\"a\\\">#EXTM3U\\n#EXTINF:-1,One\\nhttp://localhost/1.ts</pre></body></html>\"");
        assertEquals(View.VISIBLE, activity.tv_save_file.getVisibility());
        activity.tv_save_file.performClick();

        // the file's name: the address without its scheme, '/' as '_', no spaces
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "DLTivi/localhost_lists_tvpage.html_dltivi.m3u");
        assertEquals(saved.getPath(), result(activity));
        String text = new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8);
        // startsWith allows trailing content after the list; the text is the failure message, so a
        // mismatch shows what was written.
        assertTrue(text, text.startsWith("#EXTM3U\n#EXTINF:-1,One\nhttp://localhost/1.ts"));
    }

    @Test
    public void aPageWithoutPlaylistOffersNoSave() {
        GetLinkActivity activity = launch(PAGE);
        client(activity).onPageFinished(activity.webView, PAGE);
        // Source with no "#EXTM3U" keeps the save view hidden.
        shadowOf(activity.webView).getLastEvaluatedJavascriptCallback()
                .onReceiveValue("\"<html><body><a href=\\\"x\\\">x</a></body></html>\"");
        assertEquals(View.GONE, activity.tv_save_file.getVisibility());
    }

    @Test
    public void followingAFileLikeLinkReturnsIt() {
        GetLinkActivity activity = launch(PAGE);
        // An ordinary page link keeps browsing; a file-like one finishes at once with the address
        // as given, and the upper-case extension still counts.
        client(activity).shouldOverrideUrlLoading(activity.webView, "http://localhost/other.html");
        assertFalse(activity.isFinishing());
        client(activity).shouldOverrideUrlLoading(activity.webView, "http://localhost/get/tv.M3U");
        assertEquals("http://localhost/get/tv.M3U", result(activity));
    }

    @Test
    public void fileLikeUrlList() {
        // Covers media, archive and text extensions, a double extension ending in .gz, and a
        // script whose query value ends in a file extension; each must end the activity.
        String[] fileLike = {"a.m3u8", "b.mp4", "c.avi", "d.zip", "e.txt", "f.xml", "g.mkv", "h.ts.gz", "get.php?f=x.mp3"};
        for (String name : fileLike) {
            GetLinkActivity activity = launch(PAGE);
            client(activity).shouldOverrideUrlLoading(activity.webView, "http://localhost/" + name);
            assertTrue(name, activity.isFinishing());
        }
        // A page, a script whose query is not a file name, and a folder path must all keep the
        // activity open.
        for (String name : new String[] {"page.html", "index.php?id=3", "list/"}) {
            GetLinkActivity activity = launch(PAGE);
            client(activity).shouldOverrideUrlLoading(activity.webView, "http://localhost/" + name);
            assertFalse(name, activity.isFinishing());
        }
    }

    @Test
    public void googleAndFacebookRequestsGetAnEmptyLocalAnswer() throws Exception {
        GetLinkActivity activity = launch(PAGE);
        // A blocked host gets a non-null empty answer; read() returning -1 on the first byte shows
        // the stream is empty, so nothing from that host runs.
        WebResourceResponse answer = client(activity).shouldInterceptRequest(
                activity.webView, "https://www.google-analytics.com/analytics.js");
        assertNotNull(answer);
        assertEquals("text/plain", answer.getMimeType());
        assertEquals(-1, answer.getData().read());
        assertNotNull(client(activity).shouldInterceptRequest(activity.webView, "https://connect.facebook.net/sdk.js"));
        // Null means the WebView loads the request itself, as for any other host.
        assertNull(client(activity).shouldInterceptRequest(activity.webView, "http://localhost/logo.png"));

        // a page on google.com or facebook.com itself loads unblocked
        GetLinkActivity onGoogle = launch("https://www.google.com/search?q=m3u");
        // When the page's own host is one of the blocked domains, requests to it are let through.
        assertNull(client(onGoogle).shouldInterceptRequest(onGoogle.webView, "https://www.google.com/x.js"));
    }
}
