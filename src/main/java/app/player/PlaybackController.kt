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
import com.google.android.exoplayer2.ExoPlayer as d0_2
import d3.o0_2
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.drm.DrmSessionManagerProvider as n_2
import h5.h0_2
import com.google.android.exoplayer2.source.MediaSource as q_2
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import y7.y_2
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.drm.DefaultDrmSessionManagerProvider
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.upstream.DefaultAllocator
import okhttp3.CacheControl
import java.util.HashMap
import java.util.Objects

/**
 * One player is built in init and bound to the given view and buttons. loadItem can be called
 * again to switch streams on the same player.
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
    lateinit var dataSource: l3.b_2.a_2
    lateinit var videoSource: q_2
    lateinit var url_String: String
    /**
     * The default 4 matches the progressive branch in loadItem.
     */
    @JvmField
    var contentType = 4
    @JvmField
    var playbackState = 1

    init {
        this.activity = activity
        this.playerView = playerView
        this.mute = muteButton
        this.name = nameView
        this.player = playButton
        val context = this.activity.applicationContext
        val renderersFactory = d3.l_2(this.activity.applicationContext)
        renderersFactory.setExtensionRendererMode(SharedPrefs.getInstance().extensionRenderer)
        renderersFactory.forceEnableMediaCodecAsynchronousQueueing()
        renderersFactory.experimentalSetSynchronizeCodecInteractionsWithQueueingEnabled(true)
        renderersFactory.setEnableDecoderFallback(true)
        renderersFactory.setEnableAudioFloatOutput(true)
        renderersFactory.setEnableAudioTrackPlaybackParams(true)
        renderersFactory.setAllowedVideoJoiningTimeMs(5000L)
        val builder = ExoPlayer.Builder(context, renderersFactory)
        val activityContext: Context = this.activity
        val dataSourceFactory = l3.b_2.a_2(y_2())
        dataSourceFactory.setCacheControl(CacheControl.FORCE_NETWORK)
        dataSourceFactory.setUserAgent(h0_2.H(activityContext, activityContext.getString(R.string.app_name)))
        dataSource = dataSourceFactory
        val dpm = DefaultDrmSessionManagerProvider()
        dpm.setDrmHttpDataSourceFactory(dataSource)
        // Every stream opened through mediaSourceFactory uses these settings, because the same
        // factory is passed to it.
        val extractorsFactory = DefaultExtractorsFactory()
        synchronized(extractorsFactory) {
            extractorsFactory.setConstantBitrateSeekingEnabled(true)
        }
        synchronized(extractorsFactory) {
            extractorsFactory.setTsExtractorFlags(73)
        }
        synchronized(extractorsFactory) {
            extractorsFactory.setTsExtractorTimestampSearchBytes(282000)
        }
        synchronized(extractorsFactory) {
            extractorsFactory.setTsExtractorMode(0)
        }
        synchronized(extractorsFactory) {
            extractorsFactory.setFragmentedMp4ExtractorFlags(23)
        }
        synchronized(extractorsFactory) {
            extractorsFactory.setMp4ExtractorFlags(5)
        }
        synchronized(extractorsFactory) {
            extractorsFactory.setMp3ExtractorFlags(4)
        }
        val mediaSourceFactory = DefaultMediaSourceFactory(dataSource, extractorsFactory)
        mediaSourceFactory.setDrmSessionManagerProvider(dpm)
        // Each builder assignment is preceded by this check on builder.u, and builder.u is set to
        // true last. Any new builder setting must go before that final assignment.
        builder.setMediaSourceFactory(mediaSourceFactory)
        val allocator = DefaultAllocator(true, 50000)
        val minBufferMs = SharedPrefs.getInstance().minBufferMs
        val maxBufferMs = SharedPrefs.getInstance().maxBufferMs
        val bufferForPlaybackMs = SharedPrefs.getInstance().bufferForPlaybackMs
        val bufferForPlaybackAfterRebufferMs = SharedPrefs.getInstance().bufferForPlaybackMs
        d3.j_2.j(bufferForPlaybackMs, 0, "bufferForPlaybackMs", "0")
        d3.j_2.j(bufferForPlaybackAfterRebufferMs, 0, "bufferForPlaybackAfterRebufferMs", "0")
        d3.j_2.j(minBufferMs, bufferForPlaybackMs, "minBufferMs", "bufferForPlaybackMs")
        d3.j_2.j(minBufferMs, bufferForPlaybackAfterRebufferMs, "minBufferMs", "bufferForPlaybackAfterRebufferMs")
        d3.j_2.j(maxBufferMs, minBufferMs, "maxBufferMs", "minBufferMs")
        val loadControl = DefaultLoadControl.Builder().setAllocator(allocator).setBufferDurationsMs(minBufferMs, maxBufferMs, bufferForPlaybackMs, bufferForPlaybackAfterRebufferMs).setPrioritizeTimeOverSizeThresholds(true).build()
        builder.setLoadControl(loadControl)
        builder.setHandleAudioBecomingNoisy(true)
        builder.setUseLazyPreparation(true)
        builder.setUsePlatformDiagnostics(false)

        exoPlayer = builder.build()
        (exoPlayer as d0_2).apply {
            // The listener is attached before any item is loaded, so it also sees events from the
            // first load.
            addListener(PlayerEventListener2(this@PlaybackController))
        }

        this.playerView.player = exoPlayer

        this.mute.setOnClickListener(ButtonClickListener(this@PlaybackController, 0))
        this.player.setOnClickListener(ButtonClickListener(this@PlaybackController, 1))
    }

    fun loadItem(item: M3UItem) {
        name.text = item.itemName

        // The state resets to its initial value for each new item.
        playbackState = 1
        // toString turns a null URL into the text "null".
        url_String = item.itemUrl.toString()
        // userInfo is the part before '@' in the authority. For example, "u:p" encodes to the
        // header value "Basic dTpw".
        val userInfo = Uri.parse(url_String).userInfo
        //Add headers
        val cicHeaders: HashMap<String, String> = HashMap<String, String>().apply {
            // When the URL has no credentials, an empty map is still passed.
            if (userInfo != null && userInfo.isNotEmpty()) {
                // NO_WRAP keeps the encoded value on one line, because a line break would break
                // the header.
                var cicBase64 : String = Base64.encodeToString(userInfo.toByteArray(), Base64.NO_WRAP)
                this["Authorization"] = "Basic $cicBase64"
            }
        }
        dataSource.setDefaultRequestProperties(cicHeaders)
        // udp: and rtp: URLs skip content-type detection and use their own factories.
        if (url_String.startsWith("udp:") || url_String.startsWith("rtp:")) {
            val streamDataSourceFactory = LoadControlProvider.instance
            val streamExtractorsFactory = DefaultExtractorsFactory()
            val extractorFactory = k2.b_2(streamExtractorsFactory)
            val drmSessionManagerProvider: n_2 = DefaultDrmSessionManagerProvider()
            val loadErrorHandlingPolicy = g5.t_2()
            val mediaItem = MediaItem.fromUri(Uri.parse(url_String))
            Objects.requireNonNull(mediaItem.localConfiguration)
            videoSource = ProgressiveMediaSource.Factory(
                streamDataSourceFactory,
                extractorFactory,
                drmSessionManagerProvider,
                loadErrorHandlingPolicy,
                524288,
            ).createMediaSource(mediaItem)
        } else {
            contentType = h0_2.J(Uri.parse(url_String))
            // Values outside 0–4 assign nothing, so the previous item's source would be played
            // again.
            when (contentType) {
                0 -> {
                    // A null drmLicense becomes the text "null" here.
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

        (exoPlayer as d0_2).apply {
            setMediaSource(videoSource)
        }

        startPlayback()
    }

    fun releasePlayer() {
        (exoPlayer as d0_2).apply {
            playWhenReady = false
            stop()
            release()
        }
    }

    // The names ButtonClickListener and PlayerEventListener2 read.
    fun getMuteButton(): ImageButton = mute

    fun getPlayButton(): ImageButton = player

    fun getUrl(): String = url_String

    // The name DialogClickListener calls.
    fun play(item: M3UItem) = loadItem(item)

    fun startPlayback() {
        (exoPlayer as d0_2).apply {
            prepare()
            playWhenReady = true
            this.playbackState
        }
    }

}
