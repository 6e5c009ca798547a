// Stand-in for the download library the app was built with (not served): its executors, one running
// the downloads in the background and one delivering callbacks on the main thread.
package downloadcore;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ExecutorSupplier {
    private final ExecutorService backgroundExecutor = Executors.newCachedThreadPool();
    private final Executor callbackExecutor = task -> new Handler(Looper.getMainLooper()).post(task);

    public ExecutorService getBackgroundExecutor() {
        return backgroundExecutor;
    }

    public Executor getCallbackExecutor() {
        return callbackExecutor;
    }
}
