// Stand-in for the download library the app was built with (not served): the running downloads by id.
package downloadqueue;

import downloadrequest.DownloadTask;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();
    private final AtomicInteger lastId = new AtomicInteger();
    /** Concurrent: the add-list dialog's close button removes entries while it walks the map. */
    public final Map<Integer, DownloadTask> downloads = new ConcurrentHashMap<>();

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public int add(DownloadTask task) {
        int id = lastId.incrementAndGet();
        downloads.put(id, task);
        return id;
    }
}
