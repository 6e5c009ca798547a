// Stand-in for the download library the app was built with (not served): why a download failed.
package downloadcore;

public class DownloadError {
    /** The HTTP status of a refused response; 0 when the connection or the file failed. */
    public final int responseCode;
    public final String message;

    public DownloadError(int responseCode, String message) {
        this.responseCode = responseCode;
        this.message = message;
    }
}
