// Alias: shrunk name of the download library's start (downloadcore.DownloadCore.init); a = init.
package q2;

import android.content.Context;

public final class c_2 {
    public static void a(Context context, downloadcore.DownloadConfig config) {
        downloadcore.DownloadCore.init(context, config);
    }
}
