package app.player;

import android.net.Uri;
import android.util.Base64;

import app.dialog.ProgressiveExtractorFactory;

import com.meltavia.tivi.models.M3UItem;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManagerProvider;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.android.exoplayer2.util.Util;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import kotlin.jvm.internal.Intrinsics;

/**
 * exoPlayer and dataSource must be assigned before play runs. When its field is null, each getter
 * passes the field name to throwUninitializedPropertyAccessException.
 */
public final class PlayerHolder {
    public static ExoPlayer exoPlayer;
    public static MediaSource videoSource;
    public static String url;
    /**
     * Holds the content type from the last play; PlayerEventListener.onPlayerError rewrites it while falling
     * back. 4 is the starting value.
     */
    public static int contentType = 4;
    /**
     * Counted retries start at 1, and play resets the count for every new item.
     */
    public static int retryCount = 1;
    public static OkHttpDataSource.Factory dataSource;

    public static final void play(M3UItem item) {
        retryCount = 1;
        url = String.valueOf(item.getItemUrl());
        String userInfo = Uri.parse(url).getUserInfo();
        HashMap hashMap = new HashMap();
        // Credentials embedded in the URL are sent as HTTP Basic authorization
        if (userInfo != null && userInfo.length() > 0) {
            // Example: user info "user:pass" gives "Basic dXNlcjpwYXNz". NO_WRAP
            // keeps the header value on one line.
            StringBuilder builder = new StringBuilder("Basic ");
            byte[] bytes = userInfo.getBytes(StandardCharsets.UTF_8);
            Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
            hashMap.put("Authorization", builder.append(Base64.encodeToString(bytes, Base64.NO_WRAP)).toString());
        }
        // Headers reach the data source factory before any source is built. An empty map is still
        // passed when the URL has no user info.
        getDataSource().setDefaultRequestProperties(hashMap);
        if (!url.startsWith("udp:") && !url.startsWith("rtp:")) {
            contentType = Util.inferContentType(Uri.parse(url));
            // Types 0 to 4 map to DASH with the item's DRM license, smooth streaming, HLS, RTSP
            // and progressive. Any other type keeps the previous videoSource, which is null on the
            // first call.
            if (contentType != 0) {
                if (contentType == 1) {
                    videoSource = MediaSources.createSmoothStreamingSource(url);
                } else if (contentType == 2) {
                    videoSource = MediaSources.createHlsSource(url);
                } else if (contentType == 3) {
                    videoSource = MediaSources.createRtspSource(url);
                } else if (contentType == 4) {
                    videoSource = MediaSources.createProgressiveSource(url);
                }
            } else {
                videoSource = MediaSources.createDashSource(url, String.valueOf(item.getDrmLicense()));
            }
        } else {
            // udp: and rtp: streams are loaded through the custom data source factory
            LoadControlProvider loadControlProvider = LoadControlProvider.instance;
            DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
            ProgressiveExtractorFactory extractorFactory = new ProgressiveExtractorFactory(extractorsFactory);
            DefaultDrmSessionManagerProvider drmProvider = new DefaultDrmSessionManagerProvider();
            DefaultLoadErrorHandlingPolicy policy = new DefaultLoadErrorHandlingPolicy();
            MediaItem mediaItem = MediaItem.fromUri(Uri.parse(url));
            videoSource = new ProgressiveMediaSource.Factory(loadControlProvider, extractorFactory, drmProvider, policy, 524288).createMediaSource(mediaItem);
        }
        // The source is assigned above before it goes to the player, and prepare() runs only after setMediaSource.
        ExoPlayer player = getExoPlayer();
        MediaSource source = getVideoSource();
        player.setMediaSource(source);
        getExoPlayer().prepare();
    }

    public static final OkHttpDataSource.Factory getDataSource() {
        OkHttpDataSource.Factory factory = dataSource;
        if (factory != null) {
            return factory;
        }
        Intrinsics.throwUninitializedPropertyAccessException("dataSource");
        throw null;
    }

    public static final ExoPlayer getExoPlayer() {
        ExoPlayer player = exoPlayer;
        if (player != null) {
            return player;
        }
        Intrinsics.throwUninitializedPropertyAccessException("exoPlayer");
        throw null;
    }

    public static final String getUrl() {
        String value = url;
        if (value != null) {
            return value;
        }
        Intrinsics.throwUninitializedPropertyAccessException("url_String");
        throw null;
    }

    public static final MediaSource getVideoSource() {
        MediaSource source = videoSource;
        if (source != null) {
            return source;
        }
        Intrinsics.throwUninitializedPropertyAccessException("videoSource");
        throw null;
    }

    /**
     * Runs prepare(), setPlayWhenReady(true) and getPlaybackState() in that order; a null exoPlayer throws before any of them.
     */
    public static final void startPlayback() {
        ExoPlayer player = exoPlayer;
        if (player != null) {
            player.prepare();
            ExoPlayer player2 = exoPlayer;
            if (player2 != null) {
                player2.setPlayWhenReady(true);
                ExoPlayer player3 = exoPlayer;
                if (player3 != null) {
                    player3.getPlaybackState();
                    return;
                }
            }
            Intrinsics.throwUninitializedPropertyAccessException("exoPlayer");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("exoPlayer");
        throw null;
    }
}
