// Stand-in for the download library the app was built with (not served): delivers a download's
// cancel on the callback (main) thread.
package downloadrequest;

public final class CancelNotifier implements Runnable {
    private final DownloadTask task;

    public CancelNotifier(DownloadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.deliverCancel();
    }
}
