// Alias: shrunk name of what to download (downloadrequest.DownloadRequest): url, dirPath, fileName.
package w2;

public class e_2 extends downloadrequest.DownloadRequest {
    public e_2(String url, String dirPath, String fileName) {
        super(url, dirPath, fileName);
    }
}
