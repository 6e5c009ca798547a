// Stand-in for the download library the app was built with (not served): one download, an HTTP GET
// of the URL into dirPath/fileName on a background thread, through a temporary file renamed when
// complete; the listener is called on the main thread.
package downloadrequest;

import android.util.Log;

import downloadcore.DownloadConfig;
import downloadcore.DownloadCore;
import downloadcore.DownloadError;
import downloadcore.DownloadListener;
import downloadqueue.DownloadManager;
import downloadutils.DownloadUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Future;

public class DownloadTask implements Runnable {
    public static final int RUNNING = 1;
    public static final int COMPLETED = 2;
    public static final int FAILED = 3;
    public static final int CANCELLED = 5;

    public final String url;
    public final String dirPath;
    public final String fileName;
    public int id;
    public volatile int status;
    public Future<?> future;
    private volatile DownloadListener listener;

    public DownloadTask(DownloadRequest request) {
        url = request.url;
        dirPath = request.dirPath;
        fileName = request.fileName;
    }

    /** Enters the download in DownloadManager's map and starts it in the background; returns its id. */
    public int start(DownloadListener listener) {
        this.listener = listener;
        status = RUNNING;
        id = DownloadManager.getInstance().add(this);
        future = DownloadCore.getInstance().getExecutorSupplier().getBackgroundExecutor().submit(this);
        return id;
    }

    @Override
    public void run() {
        DownloadConfig config = DownloadCore.getInstance().getConfig();
        File temp = new File(DownloadUtils.getTempPath(dirPath, fileName));
        DownloadError error = null;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(config.connectTimeout);
            connection.setReadTimeout(config.readTimeout);
            if (config.userAgent != null) connection.setRequestProperty("User-Agent", config.userAgent);
            int code = connection.getResponseCode();
            if (code / 100 != 2) {
                error = new DownloadError(code, connection.getResponseMessage());
            } else {
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                    byte[] buffer = new byte[8192];
                    for (int n; status != CANCELLED && (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
                }
                if (status != CANCELLED && !temp.renameTo(new File(dirPath, fileName))) {
                    error = new DownloadError(0, "cannot rename " + temp);
                }
            }
        } catch (IOException e) {
            error = new DownloadError(0, String.valueOf(e));
        } finally {
            if (connection != null) connection.disconnect();
        }
        // A cancelled download leaves no temporary file either, even one written after the cleanup.
        if (status == CANCELLED || error != null) temp.delete();
        if (status == CANCELLED) return;
        if (config.loggingEnabled) Log.d("Downloader", url + (error == null ? " -> " + fileName : ": " + error.message));
        status = error == null ? COMPLETED : FAILED;
        DownloadManager.getInstance().downloads.remove(id);
        DownloadError result = error;
        DownloadCore.getInstance().getExecutorSupplier().getCallbackExecutor().execute(() -> deliver(result));
    }

    private void deliver(DownloadError error) {
        DownloadListener target = listener;
        listener = null;
        if (target == null || status == CANCELLED) return;
        if (error == null) target.onDownloadComplete();
        else target.onError(error);
    }

    /** The cancel, delivered on the main thread (CancelNotifier): no complete or error follows. */
    public void deliverCancel() {
        listener = null;
    }
}
