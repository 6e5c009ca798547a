/*
 * Checks that PlayerHolder.play picks a media source and content type from each URL, and that the
 * resulting requests reach a local MockWebServer with the right path and headers. Each test plays
 * through PlayerHolder's static player and data source, idles the main looper so preparation
 * starts, then reads the first request the server saw.
 */
package app.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.rtsp.RtspMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.meltavia.tivi.models.M3UItem;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlayerHolderTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        // Any path containing .m3u8 gets a one-segment HLS media playlist; every other path gets
        // 16 bytes of plain data, which is enough for a request to be recorded.
        server.setDispatcher(new okhttp3.mockwebserver.Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return request.getPath().contains(".m3u8")
                        ? new MockResponse().setBody("#EXTM3U\n#EXT-X-TARGETDURATION:4\n#EXTINF:4,\nseg.ts\n#EXT-X-ENDLIST\n")
                        : new MockResponse().setBody("0123456789abcdef");
            }
        });
        server.start();
        // play uses the player and data source held in PlayerHolder's static fields, so both are
        // replaced before each test and the player is released after it.
        PlayerHolder.exoPlayer = new ExoPlayer.Builder(RuntimeEnvironment.getApplication()).build();
        PlayerHolder.dataSource = new OkHttpDataSource.Factory(new OkHttpClient());
    }

    @After
    public void tearDown() throws Exception {
        PlayerHolder.exoPlayer.release();
        server.shutdown();
    }

    private RecordedRequest play(String url) throws InterruptedException {
        // The last M3UItem argument is the DRM license address, pointed at this server.
        PlayerHolder.play(new M3UItem("1", "id", "name", "", url, "http://127.0.0.1:" + server.getPort() + "/license"));
        // Runs the main-looper work that prepare posted, so loading begins.
        shadowOf(Looper.getMainLooper()).idle();
        // Waits up to 10 seconds for the first request and returns null on timeout, which then
        // fails the caller's assertions.
        return server.takeRequest(10, TimeUnit.SECONDS);
    }

    private String url(String userInfo, String path) {
        // userInfo is either empty or ends in @; for example, "u:p@" yields u:p@host:port followed
        // by the path.
        return "http://" + userInfo + "127.0.0.1:" + server.getPort() + path;
    }

    @Test
    public void hlsSendsBasicAuthFromUserInfo() throws Exception {
        RecordedRequest request = play(url("user:pass@", "/live.m3u8"));
        assertEquals(2, PlayerHolder.contentType);
        assertTrue(PlayerHolder.videoSource instanceof HlsMediaSource);
        assertEquals("/live.m3u8", request.getPath());
        // The user info has left the URL and comes back as a Basic Authorization header.
        assertEquals("Basic dXNlcjpwYXNz", request.getHeader("Authorization"));
    }

    @Test
    public void otherUrlsPlayProgressiveWithBasicAuth() throws Exception {
        RecordedRequest request = play(url("u:p@", "/video.mp4"));
        // A .mp4 path matches no streaming type, so play falls back to progressive, type 4.
        assertEquals(4, PlayerHolder.contentType);
        assertTrue(PlayerHolder.videoSource instanceof ProgressiveMediaSource);
        assertEquals("/video.mp4", request.getPath());
        assertEquals("Basic dTpw", request.getHeader("Authorization"));
    }

    @Test
    public void dashSmoothStreamingRtspAndUdpPickTheirSources() throws Exception {
        assertEquals("/a.mpd", play(url("", "/a.mpd")).getPath());
        assertEquals(0, PlayerHolder.contentType);
        assertTrue(PlayerHolder.videoSource instanceof DashMediaSource);
        // SmoothStreaming is detected from the .ism/Manifest path, which is requested unchanged.
        assertEquals("/b.ism/Manifest", play(url("", "/b.ism/Manifest")).getPath());
        assertEquals(1, PlayerHolder.contentType);
        assertTrue(PlayerHolder.videoSource instanceof SsMediaSource);
        // RTSP and UDP never reach the HTTP server, so these checks skip idling and takeRequest;
        // both use type 3 but build different sources.
        PlayerHolder.play(new M3UItem("1", "id", "name", "", "rtsp://127.0.0.1:1/live", null));
        assertEquals(3, PlayerHolder.contentType);
        assertTrue(PlayerHolder.videoSource instanceof RtspMediaSource);
        PlayerHolder.play(new M3UItem("1", "id", "name", "", "udp://127.0.0.1:1234", null));
        assertEquals(3, PlayerHolder.contentType);
        assertTrue(PlayerHolder.videoSource instanceof ProgressiveMediaSource);
    }

    @Test
    public void refererSuffixReachesTheServer() throws Exception {
        ExoPlayer player = PlayerHolder.exoPlayer;
        // Bypasses play: the pipe-separated Referer suffix goes straight into createHlsSource.
        player.setMediaSource(MediaSources.createHlsSource(url("", "/live.m3u8") + "|Referer=http://ref.example/"));
        player.prepare();
        shadowOf(Looper.getMainLooper()).idle();
        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        assertEquals("/live.m3u8", request.getPath());
        // The suffix is cut from the request path and sent as a Referer header.
        assertEquals("http://ref.example/", request.getHeader("Referer"));
    }
}
