// Alias: the name MainFragment and EPGActivity give what to download (downloadrequest.DownloadRequest).
package app.request;

public class DownloadRequest extends downloadrequest.DownloadRequest {
    public DownloadRequest(String url, String dirPath, String fileName) {
        super(url, dirPath, fileName);
    }
}
