/*
 * Builds ExoPlayer media sources from a URL string for five delivery formats: DASH, HLS,
 * progressive files, RTSP and Smooth Streaming. Each builder is static, keeps no state, and makes
 * its own data source factory, media item and source factory on every call, so calls are
 * independent and can run in any order. The DASH, HLS and progressive builders turn the URI's user
 * info into a Basic Authorization header sent with every HTTP request, and the HLS builder also
 * splits off a "|Referer=" suffix. The RTSP and Smooth Streaming builders send no such header.
 * PlayerEventListener2 calls the HLS, progressive and Smooth Streaming builders to swap in another
 * source type when manifest or container parsing fails.
 */
package app.player;

import android.net.Uri;
import android.util.Base64;
import android.util.Log;

import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.rtsp.RtspMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;

import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;
import com.google.android.exoplayer2.upstream.ParsingLoadable;

import com.google.android.exoplayer2.drm.DefaultDrmSessionManagerProvider;
import com.google.android.exoplayer2.drm.DrmSessionManager;

import com.google.android.exoplayer2.util.Assertions;

import com.google.android.exoplayer2.offline.FilteringManifestParser;
import com.google.android.exoplayer2.offline.StreamKey;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import app.dialog.ProgressiveExtractorFactory;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;

import com.google.common.collect.ImmutableList;
import n6.RegularImmutableList;
import com.google.common.collect.UnmodifiableListIterator;

import com.google.android.exoplayer2.source.dash.manifest.DashManifestParser;

import com.google.android.exoplayer2.source.hls.DefaultHlsExtractorFactory;
import com.google.android.exoplayer2.source.hls.HlsDataSourceFactory;
import com.google.android.exoplayer2.source.hls.HlsExtractorFactory;

import com.google.android.exoplayer2.source.hls.playlist.DefaultHlsPlaylistTracker;
import com.google.android.exoplayer2.source.hls.playlist.FilteringHlsPlaylistParserFactory;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistParserFactory;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistTracker;

import com.google.android.exoplayer2.source.smoothstreaming.manifest.SsManifestParser;

import kotlin.text.StringsKt;

import com.google.android.exoplayer2.source.CompositeSequenceableLoaderFactory;
import com.google.android.exoplayer2.source.DefaultCompositeSequenceableLoaderFactory;
import com.google.android.exoplayer2.source.hls.DefaultHlsDataSourceFactory;
import com.google.android.exoplayer2.source.hls.playlist.DefaultHlsPlaylistParserFactory;

/**
 * Has no fields. Each call returns a new MediaSource, so a caller that replaces its current source
 * (as the error listener does) never shares loaders or trackers with the old one.
 */
public final class MediaSources {

    // PlaybackController's names for the builders below.
    public static MediaSource buildDashSource(String url, String refer) { return createDashSource(url, refer); }
    public static MediaSource buildSsSource(String url) { return createSmoothStreamingSource(url); }
    public static MediaSource buildHlsSource(String url) { return createHlsSource(url); }
    public static MediaSource buildRtspSource(String url) { return createRtspSource(url); }
    public static MediaSource buildProgressiveSource(String url) { return createProgressiveSource(url); }

    public static final MediaSource createDashSource(String url, String refer) {
        Uri uri = Uri.parse(url);
        String userInfo = uri.getUserInfo();
        HashMap<String, String> headers = new HashMap<>();
        // getUserInfo returns null when the URL has no "user@" part. An empty value is skipped
        // too, so plain URLs get an empty header map rather than a bare "Basic " header.
        if (userInfo != null && userInfo.length() > 0) {
            // NO_WRAP keeps the Base64 text on one line. A line break inside the value would split
            // the HTTP header.
            headers.put("Authorization", "Basic " + Base64.encodeToString(userInfo.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
        }
        DefaultHttpDataSource.Factory dataSourceFactory = new DefaultHttpDataSource.Factory();
        // These headers become defaults for every request made through this factory.
        dataSourceFactory.setDefaultRequestProperties(headers);
        // A 302 redirect keeps the POST method instead of turning it into GET.
        dataSourceFactory.setKeepPostFor302Redirects(true);
        // Allows a redirect to move between http and https. Without it, such a redirect fails the
        // load.
        dataSourceFactory.setAllowCrossProtocolRedirects(true);
        MediaItem.ClippingConfiguration.Builder clippingBuilder = new MediaItem.ClippingConfiguration.Builder();
        MediaItem.DrmConfiguration noDrmConfiguration = null;
        UnmodifiableListIterator<Object> emptyIterator = ImmutableList.of().listIterator();
        ImmutableList<Object> emptyList = RegularImmutableList.j;
        List streamKeys = Collections.emptyList();
        ImmutableList<Object> subtitleConfigurations = RegularImmutableList.j;
        MediaItem.LiveConfiguration.Builder liveBuilder = new MediaItem.LiveConfiguration.Builder();
        MediaItem.RequestMetadata requestMetadata = MediaItem.RequestMetadata.EMPTY;
        Log.d("tuan", refer);
        // The second argument is used as the DRM license URI
        MediaItem.DrmConfiguration.Builder licenseBuilder = new MediaItem.DrmConfiguration.Builder(C.CLEARKEY_UUID);
        licenseBuilder.setLicenseUri(Uri.parse(refer));
        // Multi-session is set here and carried into the item through buildUpon below.
        licenseBuilder.setMultiSession(true);
        MediaItem.DrmConfiguration licenseConfiguration = licenseBuilder.build();
        // buildUpon gives a builder holding the same ClearKey scheme, license URI and
        // multi-session flag. The item's DRM configuration is built from it.
        MediaItem.DrmConfiguration.Builder drmBuilder = licenseConfiguration.buildUpon();
        DashMediaSource.Factory factory = new DashMediaSource.Factory(dataSourceFactory);
        // The library rejects a license URI without a DRM scheme. Here the scheme is always the
        // ClearKey UUID from the builder, so the check passes whenever it runs.
        Assertions.checkState(licenseConfiguration.licenseUri == null || licenseConfiguration.scheme != null);
        // No MIME type is set. The source type comes from using DashMediaSource.Factory directly,
        // not from the item.
        MediaItem mediaItem = new MediaItem.Builder().setMediaId("").setUri(uri).setDrmConfiguration(
                drmBuilder.build()).setClippingConfiguration(clippingBuilder.build()).setLiveConfiguration(liveBuilder.build())
                .setMediaMetadata(MediaMetadata.EMPTY).setRequestMetadata(requestMetadata).build();
        MediaItem.LocalConfiguration playbackProperties = mediaItem.localConfiguration;
        // Non-null because setUri was called. Without a URI the item has no local configuration,
        // and this throws before any source is built.
        Objects.requireNonNull(playbackProperties);
        DashManifestParser manifestParser = new DashManifestParser();
        // streamKeys is the empty list made above, so the plain DashManifestParser is chosen and
        // no representations are filtered out.
        ParsingLoadable.Parser parser = !streamKeys.isEmpty()
                ? new FilteringManifestParser<>(manifestParser, streamKeys) : manifestParser;

        // The factory's default DRM provider reads the item's ClearKey configuration to build the
        // session manager.
        return factory.setManifestParser(parser).createMediaSource(mediaItem);
    }

    public static final MediaSource createHlsSource(String url) {
        Uri uri = Uri.parse(url);
        String userInfo = uri.getUserInfo();
        HashMap<String, String> headers = new HashMap<>();
        if (userInfo != null && userInfo.length() > 0) {
            headers.put("Authorization", "Basic " + Base64.encodeToString(userInfo.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
        }
        // A Referer header may be appended to the URL as "url|Referer=value"
        if( url.contains("|Referer=")){
            // Limit 0 means no limit on pieces. If the marker appears twice, only the text between
            // the first and second markers becomes the Referer, and the rest is dropped.
            List<String> h = StringsKt.split(url,new String[]{"|Referer="},false,0);
            headers.put("Referer",h.get(1));
            // Replacing uri here, before the item is built, keeps the suffix out of the request
            // URL.
            uri = Uri.parse(h.get(0));
        }
        DefaultHttpDataSource.Factory dataSourceFactory = new DefaultHttpDataSource.Factory();
        dataSourceFactory.setDefaultRequestProperties(headers);
        dataSourceFactory.setKeepPostFor302Redirects(true);
        dataSourceFactory.setAllowCrossProtocolRedirects(true);
        DefaultHlsExtractorFactory extractorFactory = new DefaultHlsExtractorFactory(89, true);
        MediaItem.ClippingConfiguration.Builder clippingBuilder = new MediaItem.ClippingConfiguration.Builder();
        MediaItem.LocalConfiguration playbackProperties = null;
        // This MIME type marks the item as HLS.
        MediaItem.Builder itemBuilder = new MediaItem.Builder().setMediaId("").setMimeType("application/x-mpegURL");
        List streamKeys = Collections.emptyList();
        ImmutableList<Object> subtitleConfigurations = RegularImmutableList.j;
        MediaItem.LiveConfiguration.Builder liveBuilder = new MediaItem.LiveConfiguration.Builder();
        MediaItem.RequestMetadata requestMetadata = MediaItem.RequestMetadata.EMPTY;
        itemBuilder.setClippingConfiguration(clippingBuilder.build()).setRequestMetadata(requestMetadata);
        // playbackProperties is set only in this branch. If it stayed null, requireNonNull below
        // would throw NullPointerException.
        if (uri != null) {
            itemBuilder.setUri(uri);
            // Builds a throwaway item only to read its local configuration. The builder keeps the
            // URI, so the final item below has it too.
            playbackProperties = itemBuilder.build().localConfiguration;
        }
        Object creator = MediaItem.CREATOR;
        MediaItem.ClippingProperties clippingProperties = clippingBuilder.buildClippingProperties();
        MediaItem.LiveConfiguration liveConfiguration = liveBuilder.build();
        MediaMetadata mediaMetadata = MediaMetadata.EMPTY;
        // The final item adds live configuration and empty metadata on top of the throwaway item's
        // settings.
        MediaItem mediaItem = itemBuilder.setLiveConfiguration(liveConfiguration).setMediaMetadata(mediaMetadata).build();

        HlsMediaSource.Factory factory = new HlsMediaSource.Factory(dataSourceFactory);
        factory.setAllowChunklessPreparation(true);
        factory.setExtractorFactory(extractorFactory);
        Objects.requireNonNull(playbackProperties);
        HlsPlaylistParserFactory defaultParserFactory = new DefaultHlsPlaylistParserFactory();
        // No stream keys were set on the item, so this list is empty and the default playlist
        // parser factory is chosen.
        List<StreamKey> itemStreamKeys = playbackProperties.streamKeys;
        HlsPlaylistParserFactory playlistParserFactory = !itemStreamKeys.isEmpty()
                ? new FilteringHlsPlaylistParserFactory(defaultParserFactory, itemStreamKeys) : defaultParserFactory;
        // Wraps the header-carrying HTTP factory, so playlist and segment requests both send
        // Authorization and Referer.
        HlsDataSourceFactory hlsDataSourceFactory = new DefaultHlsDataSourceFactory(dataSourceFactory);
        HlsExtractorFactory hlsExtractorFactory = extractorFactory;
        CompositeSequenceableLoaderFactory loaderFactory = new DefaultCompositeSequenceableLoaderFactory();
        // The item has no DRM configuration, so the provider returns its manager for content
        // without DRM.
        DrmSessionManager drmSessionManager = new DefaultDrmSessionManagerProvider().get(mediaItem);
        LoadErrorHandlingPolicy loadErrorHandlingPolicy = new DefaultLoadErrorHandlingPolicy();
        HlsPlaylistTracker.Factory playlistTrackerFactory = DefaultHlsPlaylistTracker.FACTORY;
        HlsDataSourceFactory trackerDataSourceFactory = hlsDataSourceFactory;
        Objects.requireNonNull(playlistTrackerFactory);
        // The tracker is built here with the parser factory chosen above. hlsSource's tracker
        // factory returns this instance and ignores the arguments the library passes in.
        DefaultHlsPlaylistTracker playlistTracker = new DefaultHlsPlaylistTracker(trackerDataSourceFactory,
                loadErrorHandlingPolicy, playlistParserFactory);
        long elapsedRealTimeOffsetMs = C.TIME_UNSET;
        boolean allowChunklessPreparation = true;
        // ID3 is the timed-metadata format the source will read from the stream.
        int metadataType = HlsMediaSource.METADATA_TYPE_ID3;
        // The final false is useSessionKeys, so session keys in the multivariant playlist are not
        // loaded ahead of time.
        return hlsSource(mediaItem, hlsDataSourceFactory, hlsExtractorFactory, loaderFactory, drmSessionManager,
                loadErrorHandlingPolicy, playlistTracker, elapsedRealTimeOffsetMs, allowChunklessPreparation,
                metadataType, false);
    }


    /**
     * Progressive builder. The item comes from MediaItem.fromUri(uri) with no MIME type, unlike the HLS,
     * RTSP and Smooth Streaming items.
     */
    public static final MediaSource createProgressiveSource(String url) {
        Uri uri = Uri.parse(url);
        String userInfo = uri.getUserInfo();
        HashMap<String, String> headers = new HashMap<>();
        if (userInfo != null && userInfo.length() > 0) {
            headers.put("Authorization", "Basic " + Base64.encodeToString(userInfo.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
        }
        DefaultHttpDataSource.Factory dataSourceFactory = new DefaultHttpDataSource.Factory();
        dataSourceFactory.setDefaultRequestProperties(headers);
        dataSourceFactory.setKeepPostFor302Redirects(true);
        dataSourceFactory.setAllowCrossProtocolRedirects(true);
        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        ProgressiveExtractorFactory extractorFactory = new ProgressiveExtractorFactory(extractorsFactory);
        DefaultDrmSessionManagerProvider drmSessionManagerProvider = new DefaultDrmSessionManagerProvider();
        DefaultLoadErrorHandlingPolicy loadErrorHandlingPolicy = new DefaultLoadErrorHandlingPolicy();
        MediaItem mediaItem = MediaItem.fromUri(uri);

        Objects.requireNonNull(mediaItem.localConfiguration);
        Object tag = mediaItem.localConfiguration.tag;

        // The last argument is the continue-loading check interval in bytes: 524288 = 512 × 1024.
        return new ProgressiveMediaSource.Factory(dataSourceFactory, extractorFactory,
                drmSessionManagerProvider, loadErrorHandlingPolicy, 524288).createMediaSource(mediaItem);
    }

    /**
     * RTSP builder. It uses no HTTP data source, so URL user info is not turned into a header. The
     * RTSP factory handles the connection itself.
     */
    public static final MediaSource createRtspSource(final String url) {
        MediaItem.ClippingConfiguration.Builder clippingBuilder = new MediaItem.ClippingConfiguration.Builder();
        MediaItem.LocalConfiguration playbackProperties = null;
        // This MIME type marks the item as RTSP.
        MediaItem.Builder itemBuilder = new MediaItem.Builder().setMediaId("").setMimeType("application/x-rtsp");
        List streamKeys = Collections.emptyList();
        ImmutableList<Object> subtitleConfigurations = RegularImmutableList.j;
        MediaItem.LiveConfiguration.Builder liveBuilder = new MediaItem.LiveConfiguration.Builder();
        MediaItem.RequestMetadata requestMetadata = MediaItem.RequestMetadata.EMPTY;
        Uri uri = Uri.parse(url);
        itemBuilder.setClippingConfiguration(clippingBuilder.build()).setLiveConfiguration(liveBuilder.build())
                .setMediaMetadata(MediaMetadata.EMPTY).setRequestMetadata(requestMetadata);
        if (uri != null) {
            // setUri changes the shared builder, so the item built on the next line carries the
            // same URI as this throwaway build.
            playbackProperties = itemBuilder.setUri(uri).build().localConfiguration;
        }
        MediaItem mediaItem = itemBuilder.build();

        RtspMediaSource.Factory factory = new RtspMediaSource.Factory();

        // Throws NullPointerException if the URI branch above was skipped, before any source is
        // built.
        Objects.requireNonNull(playbackProperties);

        return factory.createMediaSource(mediaItem);
    }


    /**
     * Smooth Streaming builder. Unlike the DASH, HLS and progressive builders, it sets no default
     * headers, so user info in the URL is not sent as Basic authorization.
     */
    public static final MediaSource createSmoothStreamingSource(String url) {
        DefaultHttpDataSource.Factory dataSourceFactory = new DefaultHttpDataSource.Factory();
        dataSourceFactory.setKeepPostFor302Redirects(true);
        dataSourceFactory.setAllowCrossProtocolRedirects(true);
        MediaItem.ClippingConfiguration.Builder clippingBuilder = new MediaItem.ClippingConfiguration.Builder();
        MediaItem.LocalConfiguration playbackProperties = null;
        // This MIME type marks the item as Smooth Streaming.
        MediaItem.Builder itemBuilder = new MediaItem.Builder().setMediaId("").setMimeType("application/vnd.ms-sstr+xml");
        List streamKeys = Collections.emptyList();
        ImmutableList<Object> subtitleConfigurations = RegularImmutableList.j;
        MediaItem.LiveConfiguration.Builder liveBuilder = new MediaItem.LiveConfiguration.Builder();
        MediaItem.RequestMetadata requestMetadata = MediaItem.RequestMetadata.EMPTY;
        Uri uri = Uri.parse(url);
        itemBuilder.setClippingConfiguration(clippingBuilder.build()).setLiveConfiguration(liveBuilder.build())
                .setMediaMetadata(MediaMetadata.EMPTY).setRequestMetadata(requestMetadata);
        if (uri != null) {
            playbackProperties = itemBuilder.setUri(uri).build().localConfiguration;
        }
        MediaItem mediaItem = itemBuilder.build();

        SsMediaSource.Factory factory = new SsMediaSource.Factory(dataSourceFactory);

        Objects.requireNonNull(playbackProperties);
        SsManifestParser manifestParser = new SsManifestParser();
        // Empty because the item has no stream keys, so the plain SsManifestParser is used and no
        // stream is filtered.
        List itemStreamKeys = playbackProperties.streamKeys;
        ParsingLoadable.Parser parser = !itemStreamKeys.isEmpty()
                ? new FilteringManifestParser<>(manifestParser, itemStreamKeys) : manifestParser;

        return factory.setManifestParser(parser).createMediaSource(mediaItem);
    }

    /**
     * Builds the HLS source from these parts through HlsMediaSource.Factory's public setters (the
     * offset is the factory's default).
     */
    private static MediaSource hlsSource(MediaItem mediaItem, HlsDataSourceFactory dataSourceFactory,
            HlsExtractorFactory extractorFactory, CompositeSequenceableLoaderFactory loaderFactory,
            DrmSessionManager drmSessionManager, LoadErrorHandlingPolicy loadErrorHandlingPolicy,
            HlsPlaylistTracker playlistTracker, long elapsedRealTimeOffsetMs, boolean allowChunklessPreparation,
            int metadataType, boolean useSessionKeys) {
        // A fresh factory is made on every call. The DRM and tracker lambdas ignore their
        // arguments and return the instances the caller built, so the tracker keeps the parser
        // factory and data source chosen in createHlsSource.
        return new HlsMediaSource.Factory(dataSourceFactory)
                .setExtractorFactory(extractorFactory)
                .setCompositeSequenceableLoaderFactory(loaderFactory)
                .setDrmSessionManagerProvider(item -> drmSessionManager)
                .setLoadErrorHandlingPolicy(loadErrorHandlingPolicy)
                .setPlaylistTrackerFactory((trackerDataSourceFactory, policy, parserFactory) -> playlistTracker)
                .setAllowChunklessPreparation(allowChunklessPreparation)
                .setMetadataType(metadataType)
                .setUseSessionKeys(useSessionKeys)
                .createMediaSource(mediaItem);
    }
}
