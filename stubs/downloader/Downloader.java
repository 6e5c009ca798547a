// Alias: the name SettingActivity gives the downloader's start (downloadcore.DownloadCore.init).
package downloader;

import android.content.Context;

public final class Downloader {
    public static void init(Context context, downloadcore.DownloadConfig config) {
        downloadcore.DownloadCore.init(context, config);
    }
}
