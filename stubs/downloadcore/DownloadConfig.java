// Stand-in for the download library the app was built with (not served): the downloader's settings
// (timeouts in ms, user agent, logging). The app's builders (app.download, downloader, q2) extend it.
package downloadcore;

public class DownloadConfig {
    public final int readTimeout;
    public final int connectTimeout;
    public final String userAgent;
    public final boolean loggingEnabled;

    public DownloadConfig(int readTimeout, int connectTimeout, String userAgent, boolean loggingEnabled) {
        this.readTimeout = readTimeout;
        this.connectTimeout = connectTimeout;
        this.userAgent = userAgent;
        this.loggingEnabled = loggingEnabled;
    }
}
