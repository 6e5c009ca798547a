// Stand-in for the download library the app was built with (not served): the downloader's core,
// holding the configuration given last and the executors.
package downloadcore;

import android.content.Context;

public final class DownloadCore {
    private static final DownloadCore INSTANCE = new DownloadCore();
    private final ExecutorSupplier executorSupplier = new ExecutorSupplier();
    private volatile DownloadConfig config = new DownloadConfig(20000, 20000, null, false);

    public static DownloadCore getInstance() {
        return INSTANCE;
    }

    /** Downloads started from now on use this configuration (the context is not needed). */
    public static void init(Context context, DownloadConfig config) {
        INSTANCE.config = config;
    }

    public ExecutorSupplier getExecutorSupplier() {
        return executorSupplier;
    }

    public DownloadConfig getConfig() {
        return config;
    }
}
