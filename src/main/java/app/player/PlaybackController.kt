/*
 * Builds one ExoPlayer for a playback screen and loads playlist items into it. The constructor
 * wires renderers, an OkHttp data source, DRM, extractors and buffering into the player, attaches
 * it to the PlayerView and hooks the mute and play buttons. loadItem then picks a media source
 * from each item's URL, sets optional Basic auth headers on the shared data source factory and
 * calls startPlayback; play is a second entry point to the same path. releasePlayer ends the
 * player, and after it the player must not be used again.
 */
package app.player

import android.content.Context
import android.net.Uri
import android.util.Base64
import android.widget.ImageButton
import android.widget.TextView
import app.prefs.SharedPrefs
import com.meltavia.tivi.R
import com.meltavia.tivi.models.M3UItem
import com.meltavia.tivi.ui.PlayActivityTwo
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.drm.DrmSessionManagerProvider
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import okhttp3.OkHttpClient
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.drm.DefaultDrmSessionManagerProvider
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.upstream.DefaultAllocator
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSource
import com.google.android.exoplayer2.extractor.mp3.Mp3Extractor
import com.google.android.exoplayer2.extractor.ts.TsExtractor
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy
import app.dialog.ProgressiveExtractorFactory
import okhttp3.CacheControl
import java.util.HashMap
import java.util.Objects

/**
 * Constructor arguments are copied into the lateinit fields in init, so once construction finishes
 * every field is set except videoSource and url_String, which stay unset until the first loadItem.
 */
class PlaybackController (
    activity: PlayActivityTwo,
    playerView: PlayerView,
    nameView: TextView,
    muteButton: ImageButton,
    playButton: ImageButton,
) {
    lateinit var activity: PlayActivityTwo
    lateinit var playerView: PlayerView
    lateinit var name: TextView
    lateinit var player: ImageButton
    lateinit var mute: ImageButton
    lateinit var exoPlayer: ExoPlayer
    /**
     * One OkHttp factory is shared by the DRM provider, the default media source factory and
     * loadItem, so the headers loadItem sets apply to data sources this factory creates
     * afterwards.
     */
    lateinit var dataSource: OkHttpDataSource.Factory
    lateinit var videoSource: MediaSource
    lateinit var url_String: String
    @JvmField
    var contentType = 4
    @JvmField
    var retryCount = 1

    init {
        this.activity = activity
        this.playerView = playerView
        this.mute = muteButton
        this.name = nameView
        this.player = playButton
        val context = this.activity.applicationContext
        val renderersFactory = DefaultRenderersFactory(this.activity.applicationContext)
        // The extension renderer mode comes from user preferences.
        renderersFactory.setExtensionRendererMode(SharedPrefs.getInstance().extensionRenderer)
        renderersFactory.forceEnableMediaCodecAsynchronousQueueing()
        renderersFactory.experimentalSetSynchronizeCodecInteractionsWithQueueingEnabled(true)
        // Decoder fallback lets a lower-priority decoder be tried when the preferred one fails to
        // initialise.
        renderersFactory.setEnableDecoderFallback(true)
        renderersFactory.setEnableAudioFloatOutput(true)
        renderersFactory.setEnableAudioTrackPlaybackParams(true)
        renderersFactory.setAllowedVideoJoiningTimeMs(DefaultRenderersFactory.DEFAULT_ALLOWED_VIDEO_JOINING_TIME_MS)
        val builder = ExoPlayer.Builder(context, renderersFactory)
        val activityContext: Context = this.activity
        val dataSourceFactory = OkHttpDataSource.Factory(OkHttpClient())
        // FORCE_NETWORK makes OkHttp skip its response cache, so segments and playlists are always
        // fetched fresh.
        dataSourceFactory.setCacheControl(CacheControl.FORCE_NETWORK)
        dataSourceFactory.setUserAgent(Util.getUserAgent(activityContext, activityContext.getString(R.string.app_name)))
        dataSource = dataSourceFactory
        val dpm = DefaultDrmSessionManagerProvider()
        // DRM license requests go through the same OkHttp factory, so they carry the same user
        // agent and headers.
        dpm.setDrmHttpDataSourceFactory(dataSource)
        val extractorsFactory = DefaultExtractorsFactory()
        // Constant-bitrate seeking lets streams without a seek index be seeked by estimating byte
        // offsets from the bitrate.
        extractorsFactory.setConstantBitrateSeekingEnabled(true)
        extractorsFactory.setTsExtractorFlags(73)
        extractorsFactory.setTsExtractorTimestampSearchBytes(282000)
        extractorsFactory.setTsExtractorMode(TsExtractor.MODE_MULTI_PMT)
        extractorsFactory.setFragmentedMp4ExtractorFlags(23)
        extractorsFactory.setMp4ExtractorFlags(5)
        extractorsFactory.setMp3ExtractorFlags(Mp3Extractor.FLAG_ENABLE_INDEX_SEEKING)
        // This becomes the player's default factory for MediaItems; loadItem passes ready
        // MediaSources, which bypass it.
        val mediaSourceFactory = DefaultMediaSourceFactory(dataSource, extractorsFactory)
        mediaSourceFactory.setDrmSessionManagerProvider(dpm)
        // ExoPlayer.Builder rejects setters after build(), so every setting must go before build().
        builder.setMediaSourceFactory(mediaSourceFactory)
        // The allocator trims its memory on reset and hands out 50000-byte segments.
        val allocator = DefaultAllocator(true, 50000)
        val minBufferMs = SharedPrefs.getInstance().minBufferMs
        val maxBufferMs = SharedPrefs.getInstance().maxBufferMs
        val bufferForPlaybackMs = SharedPrefs.getInstance().bufferForPlaybackMs
        val bufferForPlaybackAfterRebufferMs = SharedPrefs.getInstance().bufferForPlaybackMs
        // With time prioritised over size, the buffer keeps loading to the durations from
        // preferences even after the target byte size is reached.
        val loadControl = DefaultLoadControl.Builder().setAllocator(allocator).setBufferDurationsMs(minBufferMs, maxBufferMs, bufferForPlaybackMs, bufferForPlaybackAfterRebufferMs).setPrioritizeTimeOverSizeThresholds(true).build()
        builder.setLoadControl(loadControl)
        // Playback pauses when audio becomes noisy, such as headphones being unplugged; lazy
        // preparation defers source preparation until needed.
        builder.setHandleAudioBecomingNoisy(true)
        builder.setUseLazyPreparation(true)
        builder.setUsePlatformDiagnostics(false)

        exoPlayer = builder.build()
        exoPlayer.apply {
            // The listener gets this controller so it can reach the buttons, URL and player.
            addListener(PlayerEventListener2(this@PlaybackController))
        }

        this.playerView.player = exoPlayer

        // The same listener class serves both buttons; index 0 marks mute and 1 marks play.
        this.mute.setOnClickListener(ButtonClickListener(this@PlaybackController, 0))
        this.player.setOnClickListener(ButtonClickListener(this@PlaybackController, 1))
    }

    fun loadItem(item: M3UItem) {
        name.text = item.itemName

        retryCount = 1
        url_String = item.itemUrl.toString()
        val userInfo = Uri.parse(url_String).userInfo
        //Add headers
        val cicHeaders: HashMap<String, String> = HashMap<String, String>().apply {
            if (userInfo != null && userInfo.isNotEmpty()) {
                var cicBase64 : String = Base64.encodeToString(userInfo.toByteArray(), Base64.NO_WRAP)
                this["Authorization"] = "Basic $cicBase64"
            }
        }
        // This replaces the previous item's headers, so an item without userInfo sends no
        // Authorization header.
        dataSource.setDefaultRequestProperties(cicHeaders)
        // UDP and RTP URLs skip content type inference and get a progressive source whose data
        // source factory is LoadControlProvider.instance.
        if (url_String.startsWith("udp:") || url_String.startsWith("rtp:")) {
            val streamDataSourceFactory = LoadControlProvider.instance
            val streamExtractorsFactory = DefaultExtractorsFactory()
            val extractorFactory = ProgressiveExtractorFactory(streamExtractorsFactory)
            val drmSessionManagerProvider: DrmSessionManagerProvider = DefaultDrmSessionManagerProvider()
            val loadErrorHandlingPolicy = DefaultLoadErrorHandlingPolicy()
            val mediaItem = MediaItem.fromUri(Uri.parse(url_String))
            // MediaItem.fromUri sets localConfiguration, so this check only throws if that is
            // missing.
            Objects.requireNonNull(mediaItem.localConfiguration)
            // The fifth argument is the number of bytes loaded between checks on whether loading
            // should continue, here 512 KiB.
            videoSource = ProgressiveMediaSource.Factory(
                streamDataSourceFactory,
                extractorFactory,
                drmSessionManagerProvider,
                loadErrorHandlingPolicy,
                524288,
            ).createMediaSource(mediaItem)
        } else {
            // For example, a path ending in .m3u8 infers 2 and takes the HLS branch, and one
            // ending in .mpd infers 0 for DASH.
            contentType = Util.inferContentType(Uri.parse(url_String))
            when (contentType) {
                0 -> {
                    // Only DASH items pass their DRM license string to the source builder.
                    videoSource = MediaSources.buildDashSource(url_String, item.drmLicense.toString())
                }
                1 -> {
                    videoSource = MediaSources.buildSsSource(url_String)
                }
                2 -> {
                    videoSource = MediaSources.buildHlsSource(url_String)
                }
                3 -> {
                    videoSource = MediaSources.buildRtspSource(url_String)
                }
                4 -> {
                    videoSource = MediaSources.buildProgressiveSource(url_String)
                }
            }
        }

        exoPlayer.apply {
            // setMediaSource replaces whatever source was playing, so the new item starts from its
            // beginning.
            setMediaSource(videoSource)
        }

        // A new source needs prepare before it loads, so every item ends with startPlayback.
        startPlayback()
    }

    /**
     * stop ends loading and release frees codecs and threads; after release this controller cannot
     * play again without a new instance.
     */
    fun releasePlayer() {
        exoPlayer.apply {
            playWhenReady = false
            stop()
            release()
        }
    }

    // The names ButtonClickListener and PlayerEventListener2 read.
    fun getMuteButton(): ImageButton = mute

    fun getPlayButton(): ImageButton = player

    /**
     * Throws UninitializedPropertyAccessException if called before the first loadItem.
     */
    fun getUrl(): String = url_String

    // The name DialogClickListener calls.
    fun play(item: M3UItem) = loadItem(item)

    /**
     * prepare only acts while the player is idle, so after a stop or playback error this
     * re-prepares the current source; playWhenReady starts playback as soon as enough is buffered.
     */
    fun startPlayback() {
        exoPlayer.apply {
            prepare()
            playWhenReady = true
        }
    }

}
