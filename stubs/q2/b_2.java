// Alias: shrunk name of the download listener (downloadcore.DownloadListener) that
// app.dialog.DownloadCallback implements: b = complete, a = error.
package q2;

import downloadcore.DownloadError;

public interface b_2 extends downloadcore.DownloadListener {
    void b();

    void a(a_2 error);

    @Override
    default void onDownloadComplete() {
        b();
    }

    @Override
    default void onError(DownloadError error) {
        a(new a_2(error));
    }
}
