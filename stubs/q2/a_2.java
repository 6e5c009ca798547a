// Alias: shrunk name of the download error (downloadcore.DownloadError) as q2.b_2.a receives it.
package q2;

public class a_2 extends downloadcore.DownloadError {
    public a_2(downloadcore.DownloadError error) {
        super(error.responseCode, error.message);
    }
}
