package app.player;

import android.net.Uri;
import android.util.Base64;
import android.util.Log;

import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.rtsp.RtspMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;

import d3.C;
import d3.MediaItem;
import d3.MediaMetadata;

import g5.DefaultHttpDataSource;
import g5.DefaultLoadErrorHandlingPolicy;
import g5.LoadErrorHandlingPolicy;
import g5.ParsingLoadable;

import h3.DefaultDrmSessionManagerProvider;
import h3.DrmSessionManager;

import h5.Assertions;

import j4.FilteringManifestParser;
import j4.StreamKey;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import app.dialog.ProgressiveExtractorFactory;

import k4.MediaSource;
import k4.ProgressiveMediaSource;

import n3.DefaultExtractorsFactory;

import n6.ImmutableList;
import n6.RegularImmutableList;
import n6.UnmodifiableListIterator;

import o4.DashManifestParser;

import p4.DefaultHlsExtractorFactory;
import p4.HlsDataSourceFactory;
import p4.HlsExtractorFactory;

import q4.DefaultHlsPlaylistTracker;
import q4.FilteringHlsPlaylistParserFactory;
import q4.HlsPlaylistParserFactory;
import q4.HlsPlaylistTracker;

import t4.SsManifestParser;

import t7.Charsets;
import t7.StringsKt;

import u.CompositeSequenceableLoaderFactory;

/**
 * Factory methods that wrap a URL string in a MediaSource, one streaming format each. Every item
 * gets an empty media id. Only the DASH, HLS and progressive builders turn URL user info into an
 * Authorization header.
 */
public final class MediaSources {

    public static final MediaSource createDashSource(String url, String refer) {
        Uri uri = Uri.parse(url);
        String userInfo = uri.getUserInfo();
        HashMap<String, String> headers = new HashMap<>();
        // User info such as "user:pass" becomes "Basic dXNlcjpwYXNz". NO_WRAP matters because a
        // line break inside the value would corrupt the header. Null or empty user info adds no
        // header, and the map stays empty.
        if (userInfo != null && userInfo.length() > 0) {
            headers.put("Authorization", "Basic " + Base64.encodeToString(userInfo.getBytes(Charsets.a), Base64.NO_WRAP));
        }
        DefaultHttpDataSource.Factory dataSourceFactory = new DefaultHttpDataSource.Factory();
        dataSourceFactory.a.a(headers);
        dataSourceFactory.f = true;
        dataSourceFactory.e = true;
        MediaItem.ClippingConfiguration.Builder clippingBuilder = new MediaItem.ClippingConfiguration.Builder();
        MediaItem.DrmConfiguration noDrmConfiguration = null;
        UnmodifiableListIterator<Object> emptyIterator = ImmutableList.g;
        ImmutableList<Object> emptyList = RegularImmutableList.j;
        List streamKeys = Collections.emptyList();
        ImmutableList<Object> subtitleConfigurations = RegularImmutableList.j;
        MediaItem.LiveConfiguration.Builder liveBuilder = new MediaItem.LiveConfiguration.Builder();
        MediaItem.RequestMetadata requestMetadata = MediaItem.RequestMetadata.h;
        Log.d("tuan", refer);
        // The second argument is used as the DRM license URI
        MediaItem.DrmConfiguration.Builder licenseBuilder = new MediaItem.DrmConfiguration.Builder(C.c);
        // refer is required here: Uri.parse throws a NullPointerException on null.
        licenseBuilder.b = Uri.parse(refer);
        licenseBuilder.d = true;
        MediaItem.DrmConfiguration licenseConfiguration = new MediaItem.DrmConfiguration(licenseBuilder);
        MediaItem.DrmConfiguration.Builder drmBuilder = new MediaItem.DrmConfiguration.Builder(licenseConfiguration);
        DashMediaSource.Factory factory = new DashMediaSource.Factory(dataSourceFactory);
        Assertions.e(drmBuilder.b == null || drmBuilder.a != null);
        MediaItem.PlaybackProperties playbackProperties = new MediaItem.PlaybackProperties(uri, null,
                drmBuilder.a != null ? new MediaItem.DrmConfiguration(drmBuilder) : noDrmConfiguration, null,
                streamKeys, null, subtitleConfigurations, null);
        // The DASH item carries no MIME type. The format follows from building a DashMediaSource
        // directly.
        MediaItem mediaItem = new MediaItem("", clippingBuilder.a(), playbackProperties, liveBuilder.a(),
                MediaMetadata.L, requestMetadata);
        Objects.requireNonNull(playbackProperties);
        DashManifestParser manifestParser = new DashManifestParser();
        // streamKeys is always the empty list here, so the plain DashManifestParser is always
        // used. The filtering wrapper only applies if keys are put on the item.
        ParsingLoadable.Parser parser = !streamKeys.isEmpty()
                ? new FilteringManifestParser<>(manifestParser, streamKeys) : manifestParser;

        return new DashMediaSource(mediaItem, null, factory.b, parser, factory.a, factory.d, factory.c.a(mediaItem),
                factory.e, factory.f);
    }

    /**
     * HLS builder. Besides user info it accepts a "|Referer=" suffix, and the MIME type is fixed
     * to application/x-mpegURL.
     */
    public static final MediaSource createHlsSource(String url) {
        Uri uri = Uri.parse(url);
        String userInfo = uri.getUserInfo();
        HashMap<String, String> headers = new HashMap<>();
        // The Authorization header is taken from the whole string, before the Referer suffix is
        // removed.
        if (userInfo != null && userInfo.length() > 0) {
            headers.put("Authorization", "Basic " + Base64.encodeToString(userInfo.getBytes(Charsets.a), Base64.NO_WRAP));
        }
        // A Referer header may be appended to the URL as "url|Referer=value"
        if( StringsKt.u(url, "|Referer=",false,2)){
            List<String> h = StringsKt.J(url,new String[]{"|Referer="},false,0,6);
            headers.put("Referer",h.get(1));
            uri = Uri.parse(h.get(0));
        }
        DefaultHttpDataSource.Factory dataSourceFactory = new DefaultHttpDataSource.Factory();
        dataSourceFactory.a.a(headers);
        dataSourceFactory.f = true;
        dataSourceFactory.e = true;
        DefaultHlsExtractorFactory extractorFactory = new DefaultHlsExtractorFactory(89, true);
        MediaItem.ClippingConfiguration.Builder clippingBuilder = new MediaItem.ClippingConfiguration.Builder();
        MediaItem.PlaybackProperties playbackProperties = null;
        MediaItem.DrmConfiguration.Builder drmBuilder = new MediaItem.DrmConfiguration.Builder();
        List streamKeys = Collections.emptyList();
        ImmutableList<Object> subtitleConfigurations = RegularImmutableList.j;
        MediaItem.LiveConfiguration.Builder liveBuilder = new MediaItem.LiveConfiguration.Builder();
        MediaItem.RequestMetadata requestMetadata = MediaItem.RequestMetadata.h;
        Assertions.e(drmBuilder.b == null || drmBuilder.a != null);
        // playbackProperties stays null only if uri is null. The requireNonNull below turns that
        // case into a NullPointerException before its stream keys are read.
        if (uri != null) {
            MediaItem.DrmConfiguration drmConfiguration = drmBuilder.a != null ? new MediaItem.DrmConfiguration(drmBuilder) : null;
            playbackProperties = new MediaItem.PlaybackProperties(uri, "application/x-mpegURL", drmConfiguration, null,
                    streamKeys, null, subtitleConfigurations, null);
        }
        Object creator = MediaItem.l;
        MediaItem.ClippingProperties clippingProperties = clippingBuilder.a();
        MediaItem.LiveConfiguration liveConfiguration = liveBuilder.a();
        MediaMetadata mediaMetadata = MediaMetadata.L;
        MediaItem mediaItem = new MediaItem("", clippingProperties, playbackProperties, liveConfiguration, mediaMetadata,
                requestMetadata);

        HlsMediaSource.Factory factory = new HlsMediaSource.Factory(dataSourceFactory);
        // factory.h is read back below as allowChunklessPreparation, so this forces that argument
        // to true. The value assigned to factory.b is the one later passed as hlsExtractorFactory.
        factory.h = true;
        factory.b = extractorFactory;
        Objects.requireNonNull(playbackProperties);
        HlsPlaylistParserFactory defaultParserFactory = factory.c;
        List<StreamKey> itemStreamKeys = playbackProperties.d;
        // The item's stream keys are the empty list built above, so the default parser factory is
        // used. The same parser factory goes to the playlist tracker.
        HlsPlaylistParserFactory playlistParserFactory = !itemStreamKeys.isEmpty()
                ? new FilteringHlsPlaylistParserFactory(defaultParserFactory, itemStreamKeys) : defaultParserFactory;
        HlsDataSourceFactory hlsDataSourceFactory = factory.a;
        HlsExtractorFactory hlsExtractorFactory = factory.b;
        CompositeSequenceableLoaderFactory loaderFactory = factory.e;
        // The DRM manager is taken from the finished mediaItem, so the item must be complete
        // before this point.
        DrmSessionManager drmSessionManager = factory.f.a(mediaItem);
        LoadErrorHandlingPolicy loadErrorHandlingPolicy = factory.g;
        HlsPlaylistTracker.Factory playlistTrackerFactory = factory.d;
        HlsDataSourceFactory trackerDataSourceFactory = factory.a;
        Objects.requireNonNull(playlistTrackerFactory);
        DefaultHlsPlaylistTracker playlistTracker = new DefaultHlsPlaylistTracker(trackerDataSourceFactory,
                loadErrorHandlingPolicy, playlistParserFactory);
        long elapsedRealTimeOffsetMs = factory.j;
        boolean allowChunklessPreparation = factory.h;
        int metadataType = factory.i;
        return new HlsMediaSource(mediaItem, hlsDataSourceFactory, hlsExtractorFactory, loaderFactory, drmSessionManager,
                loadErrorHandlingPolicy, playlistTracker, elapsedRealTimeOffsetMs, allowChunklessPreparation,
                metadataType, false);
    }


    /**
     * Progressive builder. The item comes from MediaItem.a(uri) with no MIME type, unlike the HLS,
     * RTSP and Smooth Streaming items.
     */
    public static final MediaSource createProgressiveSource(String url) {
        Uri uri = Uri.parse(url);
        String userInfo = uri.getUserInfo();
        HashMap<String, String> headers = new HashMap<>();
        if (userInfo != null && userInfo.length() > 0) {
            headers.put("Authorization", "Basic " + Base64.encodeToString(userInfo.getBytes(Charsets.a), Base64.NO_WRAP));
        }
        DefaultHttpDataSource.Factory dataSourceFactory = new DefaultHttpDataSource.Factory();
        dataSourceFactory.a.a(headers);
        dataSourceFactory.f = true;
        dataSourceFactory.e = true;
        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        ProgressiveExtractorFactory extractorFactory = new ProgressiveExtractorFactory(extractorsFactory);
        DefaultDrmSessionManagerProvider drmSessionManagerProvider = new DefaultDrmSessionManagerProvider();
        DefaultLoadErrorHandlingPolicy loadErrorHandlingPolicy = new DefaultLoadErrorHandlingPolicy();
        MediaItem mediaItem = MediaItem.a(uri);

        Objects.requireNonNull(mediaItem.g);
        Object tag = mediaItem.g.g;

        return new ProgressiveMediaSource(mediaItem, dataSourceFactory, extractorFactory,
                drmSessionManagerProvider.a(mediaItem), loadErrorHandlingPolicy, 524288);
    }

    /**
     * RTSP builder. No HTTP data source is involved, so user info in the URL yields no
     * Authorization header.
     */
    public static final MediaSource createRtspSource(final String url) {
        MediaItem.ClippingConfiguration.Builder clippingBuilder = new MediaItem.ClippingConfiguration.Builder();
        MediaItem.PlaybackProperties playbackProperties = null;
        MediaItem.DrmConfiguration.Builder drmBuilder = new MediaItem.DrmConfiguration.Builder();
        List streamKeys = Collections.emptyList();
        ImmutableList<Object> subtitleConfigurations = RegularImmutableList.j;
        MediaItem.LiveConfiguration.Builder liveBuilder = new MediaItem.LiveConfiguration.Builder();
        MediaItem.RequestMetadata requestMetadata = MediaItem.RequestMetadata.h;
        Uri uri = Uri.parse(url);
        Assertions.e(drmBuilder.b == null || drmBuilder.a != null);
        if (uri != null) {
            playbackProperties = new MediaItem.PlaybackProperties(uri, "application/x-rtsp",
                    drmBuilder.a != null ? new MediaItem.DrmConfiguration(drmBuilder) : null, null,
                    streamKeys, null, subtitleConfigurations, null);
        }
        MediaItem mediaItem = new MediaItem("", clippingBuilder.a(), playbackProperties, liveBuilder.a(),
                MediaMetadata.L, requestMetadata);

        RtspMediaSource.Factory factory = new RtspMediaSource.Factory();

        Objects.requireNonNull(playbackProperties);

        return new RtspMediaSource(mediaItem, new com.google.android.exoplayer2.source.rtsp.l_2(factory.a), factory.b,
                factory.c, false);
    }


    /**
     * Smooth Streaming builder. The data source factory gets no headers, so unlike DASH and HLS,
     * no Authorization header is derived from the URL.
     */
    public static final MediaSource createSmoothStreamingSource(String url) {
        DefaultHttpDataSource.Factory dataSourceFactory = new DefaultHttpDataSource.Factory();
        dataSourceFactory.f = true;
        dataSourceFactory.e = true;
        MediaItem.ClippingConfiguration.Builder clippingBuilder = new MediaItem.ClippingConfiguration.Builder();
        MediaItem.PlaybackProperties playbackProperties = null;
        MediaItem.DrmConfiguration.Builder drmBuilder = new MediaItem.DrmConfiguration.Builder();
        List streamKeys = Collections.emptyList();
        ImmutableList<Object> subtitleConfigurations = RegularImmutableList.j;
        MediaItem.LiveConfiguration.Builder liveBuilder = new MediaItem.LiveConfiguration.Builder();
        MediaItem.RequestMetadata requestMetadata = MediaItem.RequestMetadata.h;
        Uri uri = Uri.parse(url);
        Assertions.e(drmBuilder.b == null || drmBuilder.a != null);
        if (uri != null) {
            playbackProperties = new MediaItem.PlaybackProperties(uri, "application/vnd.ms-sstr+xml",
                    drmBuilder.a != null ? new MediaItem.DrmConfiguration(drmBuilder) : null, null,
                    streamKeys, null, subtitleConfigurations, null);
        }
        MediaItem mediaItem = new MediaItem("", clippingBuilder.a(), playbackProperties, liveBuilder.a(),
                MediaMetadata.L, requestMetadata);

        SsMediaSource.Factory factory = new SsMediaSource.Factory(dataSourceFactory);

        Objects.requireNonNull(playbackProperties);
        SsManifestParser manifestParser = new SsManifestParser();
        List itemStreamKeys = playbackProperties.d;
        // As in the DASH builder, the stream key list is empty, so the unfiltered SsManifestParser
        // is used.
        ParsingLoadable.Parser parser = !itemStreamKeys.isEmpty()
                ? new FilteringManifestParser<>(manifestParser, itemStreamKeys) : manifestParser;

        return new SsMediaSource(mediaItem, null, factory.b, parser, factory.a, factory.c, factory.d.a(mediaItem),
                factory.e, factory.f);
    }
}
