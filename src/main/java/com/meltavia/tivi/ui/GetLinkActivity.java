/*
 * Shows a web page in a WebView so the user can either return the page's current URL or save
 * downloaded playlist text as a file and return its path. The start URL comes from the "GetLink"
 * intent extra, and results go back under the same key with RESULT_OK. playlistContent is not
 * assigned in this class. The save button works only once it is set, and then writes it to a
 * DLTivi folder under Downloads.
 */
package com.meltavia.tivi.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.LinkWebViewClient;

import com.meltavia.tivi.R;
import com.meltavia.tivi.UtilsKt;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;

import kotlin.text.StringsKt;

public final class GetLinkActivity extends AppCompatActivity implements View.OnClickListener {
    public final String extraKey = "GetLink";
    public String playlistContent;
    /**
     * Set in onCreate from the extra; String.valueOf turns a missing extra into the text "null".
     */
    public String sourceUrl = "";
    public TextView tv_close;
    public TextView tv_getLink;
    public TextView tv_save_file;
    /** The same "save file" view, as LinkValueCallback names it. */
    public TextView saveFile;
    public WebView webView;

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // viewId stays null for a null view, and a null or unknown id falls into the empty branch
        // below, so such clicks are ignored.
        Integer viewId;
        if (view != null) {
            viewId = Integer.valueOf(view.getId());
        } else {
            viewId = null;
        }
        if (viewId != null && viewId.intValue() == R.id.tv_close) {
            finish();
        } else if (viewId != null && viewId.intValue() == R.id.tv_getLink) {
            Intent intent = new Intent();
            String str = this.extraKey;
            WebView webView = this.webView;
            // String.valueOf makes a null page URL into "null" rather than a null extra.
            intent.putExtra(str, String.valueOf(webView.getUrl()));
            setResult(-1, intent);
            finish();
        } else if (viewId == null || viewId.intValue() != R.id.tv_save_file) {
        } else {
            if (this.playlistContent != null) {
                // file name is the URL without its scheme, '/' turned into '_', spaces and line breaks removed
                String hostAndPath = StringsKt.split(this.sourceUrl, new String[]{"://"}, false, 0).get(1);
                final String withUnderscores = StringsKt.replace(hostAndPath, "/", "_", false);
                final String withoutSpaces = StringsKt.replace(withUnderscores, " ", "", false);
                String fileName = StringsKt.replace(withoutSpaces, "\n", "", false) + "_dltivi" + ".m3u";
                try {
                    // mkdir makes only the last folder, DLTivi, inside the public Downloads
                    // folder.
                    String fileName2 = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() + '/' + "DLTivi";
                    File dirFile = new File(fileName2);
                    if (!dirFile.exists()) {
                        dirFile.mkdir();
                    }
                    File file = new File(dirFile, fileName);
                    // Deleting an existing file first means the append-mode stream below starts on
                    // an empty file, so the file holds only the new content.
                    if (file.exists()) {
                        file.delete();
                    }
                    file.createNewFile();
                    // The stream is closed even when writing fails.
                    try (FileOutputStream fout = new FileOutputStream(file, true)) {
                        OutputStreamWriter fout_w = new OutputStreamWriter(fout, StandardCharsets.UTF_8);
                        BufferedWriter bw = new BufferedWriter(fout_w);
                        bw.append(this.playlistContent);
                        bw.flush();
                        bw.close();
                    }
                    // Returns the saved file's path under the same extra key used for the page
                    // URL.
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra(this.extraKey, file.getPath());
                    setResult(-1, resultIntent);
                    finish();
                } catch (Exception e) {
                    String string = getString(R.string.no_save_file);
                    UtilsKt.showSuccessToast(this, string);
                }
            } else {
                String message = getString(R.string.no_files_found);
                UtilsKt.showSuccessToast(this, message);
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_get_link);
        View webViewView = findViewById(R.id.webView_GetLink);
        this.webView = (WebView) webViewView;
        View closeView = findViewById(R.id.tv_close);
        this.tv_close = (TextView) closeView;
        View getLinkView = findViewById(R.id.tv_getLink);
        this.tv_getLink = (TextView) getLinkView;
        View saveFileView = findViewById(R.id.tv_save_file);
        TextView textView = (TextView) saveFileView;
        this.tv_save_file = textView;
        this.saveFile = textView;
        textView.setOnClickListener(this);
        this.tv_getLink.setOnClickListener(this);
        this.tv_close.setOnClickListener(this);
        // JavaScript, DOM storage and a database are enabled for the loaded pages, while file
        // access is turned off.
        this.webView.getSettings().setBuiltInZoomControls(true);
        this.webView.getSettings().setDisplayZoomControls(true);
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setLoadsImagesAutomatically(true);
        this.webView.getSettings().setDatabaseEnabled(true);
        this.webView.getSettings().setUseWideViewPort(true);
        this.webView.getSettings().setLoadWithOverviewMode(true);
        this.webView.getSettings().setAllowContentAccess(true);
        this.webView.getSettings().setAllowFileAccess(false);
        this.webView.getSettings().setDomStorageEnabled(true);
        this.webView.getSettings().setGeolocationEnabled(true);
        this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        this.webView.getSettings().setUseWideViewPort(true);
        this.webView.setWebChromeClient(new WebChromeClient());
        this.webView.setWebViewClient(new LinkWebViewClient(this));
        this.sourceUrl = String.valueOf(getIntent().getStringExtra(this.extraKey));
        this.webView.loadUrl(this.sourceUrl);
    }

    @Override
    public void onBackPressed() {
        WebView webView = this.webView;
        if (webView.canGoBack()) {
            this.webView.goBack();
            return;
        }
        finish();
    }
}
