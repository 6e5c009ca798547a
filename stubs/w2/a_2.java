// Alias: shrunk name of one download (downloadrequest.DownloadTask) as AddListDialogFragment starts
// it: k = the progress listener, d = start.
package w2;

public class a_2 extends downloadrequest.DownloadTask {
    /**
     * The progress listener the caller attaches (app.dialog.CallbackDispatcher kind 0, which has no
     * progress method); this downloader reports no progress, so it is kept and never called.
     */
    public Object k;

    public a_2(e_2 builder) {
        super(builder);
    }

    public int d(q2.b_2 listener) {
        return start(listener);
    }
}
