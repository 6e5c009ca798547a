// Alias: the name MainFragment and EPGActivity give one download (downloadrequest.DownloadTask);
// execute = start.
package app.request;

import downloadcore.DownloadListener;

public class DownloadTask extends downloadrequest.DownloadTask {
    public DownloadTask(downloadrequest.DownloadRequest request) {
        super(request);
    }

    public int execute(DownloadListener listener) {
        return start(listener);
    }
}
