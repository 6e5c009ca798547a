// Stand-in for the download library the app was built with (not served): where a download's
// temporary file lies until it is complete.
package downloadutils;

import java.io.File;

public final class DownloadUtils {
    public static String getTempPath(String dirPath, String fileName) {
        return dirPath + File.separator + fileName + ".temp";
    }
}
