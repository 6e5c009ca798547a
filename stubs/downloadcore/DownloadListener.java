// Stand-in for the download library the app was built with (not served): the listener of one
// download; exactly one of the two is called, on the main thread, unless the download is cancelled.
package downloadcore;

public interface DownloadListener {
    void onDownloadComplete();

    void onError(DownloadError error);
}
