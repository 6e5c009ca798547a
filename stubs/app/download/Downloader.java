// Alias: the name MainFragment and EPGActivity give the downloader's start (downloadcore.DownloadCore.init).
package app.download;

import android.content.Context;

public final class Downloader {
    public static void start(Context context, downloadcore.DownloadConfig config) {
        downloadcore.DownloadCore.init(context, config);
    }
}
