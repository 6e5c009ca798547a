package app.player;

import android.net.Uri;
import android.util.Base64;

import app.dialog.ProgressiveExtractorFactory;

import com.meltavia.tivi.models.M3UItem;

import d3.d0_2;
import d3.o0_2;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManagerProvider;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSource;

import g5.t_2;

import h5.h0_2;

import java.util.HashMap;
import java.util.Objects;

import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import kotlin.jvm.internal.Intrinsics;

/**
 * exoPlayer and dataSource must be assigned before play runs. When its field is null, each getter
 * passes the field name to l and throws.
 */
public final class PlayerHolder {
    public static ExoPlayer exoPlayer;
    public static MediaSource videoSource;
    public static String url;
    /**
     * Holds the content type from the last play; PlayerEventListener.S rewrites it while falling
     * back. 4 is the starting value.
     */
    public static int state = 4;
    /**
     * Counted retries start at 1, and play resets the count for every new item.
     */
    public static int retryCount = 1;
    public static l3.b_2.a_2 dataSource;

    public static final void play(M3UItem item) {
        retryCount = 1;
        url = String.valueOf(item.getItemUrl());
        String userInfo = Uri.parse(url).getUserInfo();
        HashMap hashMap = new HashMap();
        // Credentials embedded in the URL are sent as HTTP Basic authorization
        if (userInfo != null && userInfo.length() > 0) {
            // Example: user info "user:pass" gives "Basic dXNlcjpwYXNz". Base64 flag 2 (NO_WRAP)
            // keeps the header value on one line.
            StringBuilder builder = android.support.v4.media.e_2.a("Basic ");
            byte[] bytes = userInfo.getBytes(t7.a_2.a);
            Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
            hashMap.put("Authorization", builder.append(Base64.encodeToString(bytes, 2)).toString());
        }
        // Headers reach the data source factory before any source is built. An empty map is still
        // passed when the URL has no user info.
        getDataSource().setDefaultRequestProperties(hashMap);
        if (!t7.i_2.s(url, "udp:", false, 2) && !t7.i_2.s(url, "rtp:", false, 2)) {
            int contentType = h0_2.J(Uri.parse(url));
            state = contentType;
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
            String str = url;
            LoadControlProvider loadControlProvider = LoadControlProvider.instance;
            DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
            ProgressiveExtractorFactory extractorFactory = new ProgressiveExtractorFactory(extractorsFactory);
            DefaultDrmSessionManagerProvider drmProvider = new DefaultDrmSessionManagerProvider();
            t_2 policy = new t_2();
            MediaItem mediaItem = MediaItem.fromUri(Uri.parse(str));
            // The media item must carry a non-null g before its g.g is read.
            Objects.requireNonNull(mediaItem.localConfiguration);
            Object tag = mediaItem.localConfiguration.tag;
            videoSource = new ProgressiveMediaSource.Factory(loadControlProvider, extractorFactory, drmProvider, policy, 524288).createMediaSource(mediaItem);
        }
        // The source is assigned above before it goes to the player, and c() runs only after x0.
        ExoPlayer player = getExoPlayer();
        MediaSource source = getVideoSource();
        player.setMediaSource(source);
        getExoPlayer().prepare();
    }

    public static final l3.b_2.a_2 getDataSource() {
        l3.b_2.a_2 factory = dataSource;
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
     * Runs c(), z0(true) and b() in that order; a null exoPlayer throws before any of them.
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
