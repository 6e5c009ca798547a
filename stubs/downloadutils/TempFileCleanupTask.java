// Stand-in for the download library the app was built with (not served): deletes a cancelled
// download's temporary file (run in the background).
package downloadutils;

import java.io.File;

public final class TempFileCleanupTask implements Runnable {
    private final String tempPath;

    /** The id names the cancelled download; only the path is needed. */
    public TempFileCleanupTask(int id, String tempPath) {
        this.tempPath = tempPath;
    }

    @Override
    public void run() {
        new File(tempPath).delete();
    }
}
