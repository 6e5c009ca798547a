// Stand-in for the download library the app was built with (not served): what to download, the URL
// and the file dirPath/fileName it goes to.
package downloadrequest;

public class DownloadRequest {
    public final String url;
    public final String dirPath;
    public final String fileName;

    public DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }
}
