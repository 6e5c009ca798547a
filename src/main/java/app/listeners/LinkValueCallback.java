/*
 * Receives the page HTML returned by a WebView script and, when it holds an #EXTM3U header, stores
 * the text after the first "> in the activity's playlistContent and shows its saveFile view. Any
 * exception is swallowed, so a failed parse just leaves the button hidden.
 */
package app.listeners;

import android.util.Log;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.TextView;

import com.meltavia.tivi.ui.GetLinkActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class LinkValueCallback implements ValueCallback {
    public final GetLinkActivity activity;

    public LinkValueCallback(GetLinkActivity getLinkActivity) {
        this.activity = getLinkActivity;
    }

    @Override
    public final void onReceiveValue(Object obj) {
        GetLinkActivity getLinkActivity = this.activity;
        String html = (String) obj;
        Intrinsics.checkNotNullParameter(getLinkActivity, "this$0");
        try {
            Intrinsics.checkNotNullExpressionValue(html, "html");
            boolean hasPlaylistHeader = html.contains("#EXTM3U");
            boolean hasTagEnd = html.contains("\">");
            if (!hasPlaylistHeader || !hasTagEnd) {
                return;
            }
            // The page source arrives JSON-escaped, so quotes and line breaks are unescaped here
            String part = StringsKt.split(html, new String[]{"\">"}, false, 0).get(1);
            String content = part.replace("\\\"", "\"").replace("\\n", "\n");
            // saveFile is revealed only after playlistContent is set, so the button appears only once
            // content exists.
            getLinkActivity.playlistContent = content;
            Log.d("tivi", content);
            TextView textView = getLinkActivity.saveFile;
            if (textView != null) {
                textView.setVisibility(View.VISIBLE);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("saveFile");
                throw null;
            }
        }
        catch (Exception e) {}
    }
}
