/*
 * Drives GetLinkActivity's WebView: when a page finishes, it shows tv_getLink and asks the page
 * for its outerHTML, which LinkValueCallback then searches for playlist text. Requests whose URL
 * contains google or facebook get an empty text/plain response instead of loading, unless the
 * activity's sourceUrl is itself on google.com or facebook.com. A navigation whose lowercased URL
 * contains one of the listed extensions ends the activity with that URL as its result.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.meltavia.tivi.UtilsKt;
import com.meltavia.tivi.ui.GetLinkActivity;

import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class LinkWebViewClient extends WebViewClient {
    public final GetLinkActivity activity;

    public LinkWebViewClient(GetLinkActivity getLinkActivity) {
        this.activity = getLinkActivity;
    }

    @Override
    public void onPageFinished(WebView webView, String str) {
        // tv_getLink must be set before any page finishes; if it is null, the Kotlin
        // uninitialized-property exception is thrown.
        TextView textView = this.activity.tv_getLink;
        if (textView != null) {
            textView.setVisibility(View.VISIBLE);
            if (webView != null) {
                GetLinkActivity getLinkActivity = this.activity;
                // The HTML string arrives later in the callback; nothing is returned here.
                webView.evaluateJavascript("document.documentElement.outerHTML", new LinkValueCallback(getLinkActivity));
                return;
            }
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("tv_getLink");
        throw null;
    }
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        String sourceUrl = this.activity.sourceUrl;
        SimpleDateFormat simpleDateFormat = UtilsKt.dateTimeFormat;
        Intrinsics.checkNotNullParameter(sourceUrl, "url");
        boolean blockTrackers = true;
        if (sourceUrl.contains("google.com") || sourceUrl.contains("facebook.com")) {
            blockTrackers = false;
        }
        // Matching is by substring, so a URL that only mentions google anywhere, such as in a
        // query parameter, is blocked too.
        if (!blockTrackers || (!url.contains("google") && !url.contains("facebook"))) {
            return super.shouldInterceptRequest(view, url);
        }
        byte[] bytes = "".getBytes(StandardCharsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
        return new WebResourceResponse("text/plain", "UTF-8", new ByteArrayInputStream(bytes));
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        SimpleDateFormat simpleDateFormat = UtilsKt.dateTimeFormat;
        Intrinsics.checkNotNullParameter(url, "urlr");
        String urlString = url.toLowerCase(Locale.ROOT);
        if (urlString.contains(".png") ||
                urlString.contains(".ico") ||
                urlString.contains(".m3u8") ||
                urlString.contains(".m3u") ||
                urlString.contains(".jpg") ||
                urlString.contains(".jpeg") ||
                urlString.contains(".lnk") ||
                urlString.contains(".exe") ||
                urlString.contains(".txt") ||
                urlString.contains(".pw") ||
                urlString.contains(".xyz") ||
                urlString.contains(".lnd") ||
                urlString.contains(".dl") ||
                urlString.contains(".xml") ||
                urlString.contains(".apk") ||
                urlString.contains(".ios") ||
                urlString.contains(".iso") ||
                urlString.contains(".zip") ||
                urlString.contains(".gz") ||
                urlString.contains(".pdf") ||
                urlString.contains(".doc") ||
                urlString.contains(".mkv") ||
                urlString.contains(".ogg") ||
                urlString.contains(".m4v") ||
                urlString.contains(".m4a") ||
                urlString.contains(".mp3") ||
                urlString.contains(".mp4") ||
                urlString.contains(".av") ||
                urlString.contains(".bin") ||
                urlString.contains(".aac") ||
                urlString.contains(".7z") ||
                urlString.contains(".ace") ||
                urlString.contains(".avi")) {
            Intent intent = new Intent();
            // The original URL, not the lowercased copy, is returned under the key the activity
            // chose; -1 is Activity.RESULT_OK.
            intent.putExtra(this.activity.extraKey, url);
            this.activity.setResult(-1, intent);
            this.activity.finish();
        }
        // The superclass result is still returned after finish(), so this method itself does not
        // cancel the navigation.
        return super.shouldOverrideUrlLoading(webView, url);
    }
}
