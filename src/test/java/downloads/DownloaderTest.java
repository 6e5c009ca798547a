/*
 * Exercises the download path end to end under Robolectric, against a local MockWebServer. The
 * download helper builds a config with 5 s timeouts, starts the downloader and executes one task
 * that saves to list.m3u in a temporary folder. It then pumps the main looper until a listener
 * callback has been recorded. Each callback records its outcome, and whether it ran on the main
 * looper, into calls. The helper also asserts, whatever the outcome, that the manager's downloads
 * are empty and that no list.m3u.temp file is left.
 */
package downloads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import app.download.DownloadConfig;
import app.download.DownloadListener;
import app.download.Downloader;
import app.request.DownloadRequest;
import app.request.DownloadTask;
import downloadcore.DownloadError;
import downloadqueue.DownloadManager;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The downloader as MainFragment drives it: start with a config, then a task per file. */
@RunWith(RobolectricTestRunner.class)
public class DownloaderTest {
    @Rule public TemporaryFolder dir = new TemporaryFolder();
    private final MockWebServer server = new MockWebServer();
    /**
     * Filled only by the listener, so comparing it with a one-entry list proves that exactly one
     * callback fired.
     */
    private final List<String> calls = new ArrayList<>();

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private File download(String url) throws Exception {
        DownloadConfig.DownloadConfigBuilder builder = new DownloadConfig.DownloadConfigBuilder();
        builder.setReadTimeout(5000);
        builder.setConnectTimeout(5000);
        Downloader.start(RuntimeEnvironment.getApplication(), builder.build());
        // The saved name is always list.m3u whatever the URL path, so the 404 test, which asks for
        // /missing.m3u, still checks that list.m3u was not written.
        new DownloadTask(new DownloadRequest(url, dir.getRoot().getPath(), "list.m3u")).execute(new DownloadListener() {
            @Override public void onDownloadComplete() {
                calls.add("complete main=" + (Looper.myLooper() == Looper.getMainLooper()));
            }

            @Override public void onError(DownloadError error) {
                calls.add("error " + error.responseCode + " main=" + (Looper.myLooper() == Looper.getMainLooper()));
            }
        });
        // Each round runs work posted to the main thread, then sleeps 10 ms so the download thread
        // can progress. 1000 rounds give about 10 s; running out of rounds only leaves calls
        // empty, and the test then fails on its assertion.
        for (int i = 0; i < 1000 && calls.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(DownloadManager.getInstance().downloads.isEmpty());
        assertFalse(new File(dir.getRoot(), "list.m3u.temp").exists());
        return new File(dir.getRoot(), "list.m3u");
    }

    @Test
    public void writesServedBytesAndCompletesOnMainThread() throws Exception {
        server.enqueue(new MockResponse().setBody("#EXTM3U\n#EXTINF:-1,One\nhttp://a/1\n"));
        File file = download(server.url("/list.m3u").toString());
        assertEquals(List.of("complete main=true"), calls);
        assertEquals("#EXTM3U\n#EXTINF:-1,One\nhttp://a/1\n", new String(Files.readAllBytes(file.toPath()), "UTF-8"));
        assertEquals("/list.m3u", server.takeRequest().getPath());
    }

    @Test
    public void notFoundCallsErrorAndLeavesNoFile() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(404));
        assertFalse(download(server.url("/missing.m3u").toString()).exists());
        assertEquals(List.of("error 404 main=true"), calls);
    }

    @Test
    public void refusedConnectionCallsErrorAndLeavesNoFile() throws Exception {
        server.start();
        String url = server.url("/list.m3u").toString();
        // Shutting the server down after taking its URL leaves a port that refuses the connection,
        // so no HTTP response arrives and the expected error code is 0.
        server.shutdown();
        assertFalse(download(url).exists());
        assertEquals(List.of("error 0 main=true"), calls);
    }
}
