/*
 * Hosts a TV player screen: onCreate picks a layout from a stored flag, builds one ExoPlayer from
 * stored renderer and buffer settings with an OkHttp data source and DRM provider, stores it in
 * PlayerHolder, wires the player view's buttons to listener objects and starts a MediaSession
 * around it. The first channel comes from a DLTIVI intent's extras or from the item saved in
 * SharedPrefs. Later channel changes in this class come from D-pad up and down over m3UItems,
 * digits confirmed with the center key, voice results and activity results keyed by request code,
 * and they go through playChannel or resumeChannel. Lifecycle callbacks start or stop playback
 * depending on whether a list is configured and whether background play is on, and enter
 * picture-in-picture in portrait. SharedPrefs.getInstance() is null-checked and set before each
 * use.
 */
package com.meltavia.tivi.ui

import android.Manifest
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.speech.RecognizerIntent
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.ViewModelProvider

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.meltavia.tivi.R
import com.meltavia.tivi.deleteRecursively
import com.meltavia.tivi.showErrorToast
import com.meltavia.tivi.models.M3UItem
import com.meltavia.tivi.sharedPrefs.SharedPrefs
import com.github.ybq.android.spinkit.SpinKitView
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.drm.DefaultDrmSessionManagerProvider
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSource
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.ui.DefaultTimeBar
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultAllocator
import com.google.android.exoplayer2.util.Util

import com.google.android.exoplayer2.ExoPlayer

import app.dialog.ActionTask
import app.dialog.CallbackDispatcher as ItemsObserver
import app.dialog.PowerDialogFragment

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.extractor.mp3.Mp3Extractor
import com.google.android.exoplayer2.extractor.ts.TsExtractor
import com.google.android.exoplayer2.DefaultRenderersFactory

import okhttp3.CacheControl
import okhttp3.OkHttpClient

import app.player.ControlClickListener
import app.player.NavigationClickListener
import app.player.PlayPauseClickListener
import app.player.PlaybackStateListener
import app.player.PlayerEventListener
import app.player.ResumeClickListener
import app.player.ViewClickHandler
import app.player.PlayerHolder.dataSource
import app.player.PlayerHolder.exoPlayer
import app.player.PlayerHolder.play as playStream

import app.listeners.CallbackDispatcher as MetadataProvider

import viewmodel.M3UViewModel

import java.util.Locale

/**
 * The views, handler, session objects and player are assigned in onCreate, while m3UItems is only
 * read here, so any key or voice path that touches it needs it assigned first or lateinit throws
 * UninitializedPropertyAccessException.
 */
class MainActivity  : AppCompatActivity() {
    companion object {
        /**
         * Serves as both the text the digit box is reset to and the index findChannelIndex returns
         * on no match; typed digits are appended after it, so "0" then 1 and 2 gives "012", which
         * toInt reads as 12.
         */
        const val defaultIndex = 0
    }
    private lateinit var mainFragment: MainFragment
    lateinit var m3uItem: M3UItem
    lateinit var playerView: PlayerView
    lateinit var tvNameChannel: TextView
    lateinit var tvOptionChannel: TextView
    lateinit var progressBar: SpinKitView
    lateinit var layoutRoot: View
    lateinit var layout_List: RelativeLayout
    lateinit var mediaSession: MediaSessionCompat
    lateinit var mediaSessionConnector: MediaSessionConnector
    /**
     * Tells voice results apart in onActivityResult from the other request codes it handles: 100,
     * 101, 102 and 22.
     */
    private val SPEECH_REQUEST_CODE = 111
    /**
     * Set in onStop and cleared in onResume; when picture-in-picture ends, true means the window
     * was stopped and the activity finishes, false means it returned to full screen.
     */
    private var stoppedForPip = false
    lateinit var handler: Handler
    lateinit var m3UItems: List<M3UItem>
    /**
     * Zero-based position in m3UItems used by the up and down keys; playChannel does not change
     * it, so each caller sets it itself.
     */
    var currentChannelIndex = 0
    /**
     * Posted on handler after digit entry, 5000 ms after a digit and 3000 ms after DEL; each new
     * key removes the pending post first, so only the last one runs.
     */
    lateinit var rOptionChannel: Runnable
    private lateinit var viewModel: M3UViewModel
    /**
     * Only landscape changes the system UI; portrait leaves the bars as they are. Called from
     * onCreate and again from onStart, as the bars can reappear while the activity is stopped.
     */
    fun applySystemUiMode() {
        if (isLandscape()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val insetsController = WindowInsetsControllerCompat(window, layoutRoot)

                // Hide the status, navigation and caption bars
                insetsController.hide(WindowInsetsCompat.Type.systemBars())

                // Let a swipe from the edge of the screen show the bars transiently
                insetsController.systemBarsBehavior =
                    WindowInsetsControllerCompat.BEHAVIOR_SHOW_BARS_BY_TOUCH
                insetsController.systemBarsBehavior =
                    WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            } else {
                // Below API 30 the deprecated view flags are used; IMMERSIVE_STICKY lets a swipe
                // show the bars briefly before they hide again.
                window.decorView.systemUiVisibility = (
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                or View.SYSTEM_UI_FLAG_FULLSCREEN
                                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
            }
        }
    }
    /**
     * Sets the title, starts the stream, then saves the item so onCreate without a DLTIVI intent
     * and request code 102 can play it again, and last refreshes the media-session metadata.
     */
    fun playChannel(m3UItem: M3UItem) {
        tvNameChannel.text = m3UItem.itemName
        playStream(m3UItem)
        m3uItem = m3UItem
        if(SharedPrefs.getInstance() == null) {
            SharedPrefs.setInstance(SharedPrefs(null))
        }
        SharedPrefs.getInstance().saveItem(m3uItem)
        updateMediaMetadata(m3UItem)
    }
    /**
     * Used when a start should continue from a stored position: after starting the stream it seeks
     * to the "keyPosition" value in milliseconds (e.g. 90000 seeks 90 seconds in) when non-zero,
     * then sets SharedPrefs position to 0. Both callers assign m3uItem to getItem before calling,
     * so the item saved below is the one being played.
     */
    private fun resumeChannel(getItem: M3UItem) {
        tvNameChannel.text = getItem.itemName
        playStream(getItem)
        if(SharedPrefs.getInstance() == null) {
            SharedPrefs.setInstance(SharedPrefs(null))
        }
        val key = SharedPrefs.getInstance().prefs.getInt("keyPosition",0)
        if (key != 0){
            exoPlayer.seekTo(key.toLong())
            if(SharedPrefs.getInstance() == null) {
                SharedPrefs.setInstance(SharedPrefs(null))
            }
            SharedPrefs.getInstance().position = 0
        }
        if(SharedPrefs.getInstance() == null) {
            SharedPrefs.setInstance(SharedPrefs(null))
        }
        SharedPrefs.getInstance().saveItem(m3uItem)
        updateMediaMetadata(getItem)
    }

    /**
     * The title keys go in at once, but the icon loads asynchronously through Glide, so the
     * connector keeps its previous provider until the load ends; success passes the bitmap to the
     * provider, failure passes the activity instead.
     */
    private fun updateMediaMetadata(item: M3UItem) {
        val metadataBuilder = MediaMetadataCompat.Builder()
            .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, item.itemName)
            .putString(MediaMetadataCompat.METADATA_KEY_TITLE, item.itemName)

        Glide.with(this)
            .asBitmap()
            .load(item.itemIcon)
            .into(object : CustomTarget<Bitmap>() {
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    mediaSessionConnector.setMediaMetadataProvider(MetadataProvider(metadataBuilder, this@MainActivity))
                }

                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    mediaSessionConnector.setMediaMetadataProvider(MetadataProvider(metadataBuilder, resource))
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
    }


    /**
     * pvInit sets useController to false, so the controller can only appear after this turns it
     * on; hiding leaves it enabled.
     */
    fun toggleController() {
        if (playerView.isControllerVisible()) {
            playerView.hideController()
        } else {
            playerView.useController = true
            playerView.showController()
        }
    }

    /**
     * Dispatches by request code: 100 plays a channel described by extras, 101 relaunches the
     * activity, SPEECH_REQUEST_CODE handles voice, 22 closes the app after settings, and 102
     * replays the saved item whatever the result code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && requestCode == 100) {
          try {
              // data may be null, which gives an M3UItem of nulls; any exception is swallowed,
              // leaving the previous channel playing.
              val mItemChannel = data?.getStringExtra("itemChannel")
              val mChannelID = data?.getStringExtra("channelID")
              val mItemName = data?.getStringExtra("itemName")
              val mItemIcon = data?.getStringExtra("itemIcon")
              val mItemUrl = data?.getStringExtra("itemUrl")
              val mItemKey = data?.getStringExtra("drmLicense")
              m3uItem = M3UItem(mItemChannel,mChannelID, mItemName, mItemIcon, mItemUrl, mItemKey)
              playChannel(m3uItem)
              // Matches by exact name; a name not in m3UItems falls back to index 0.
              currentChannelIndex = findChannelIndex(m3uItem.itemName.toString())
          }catch (_:Exception){
          }
        } else if (resultCode == RESULT_OK && requestCode == 101) {
            // Relaunch this activity right away through an alarm, then close the current one
            try {
                // The alarm fires at the current time and opens a new instance while finish()
                // closes this one, on both the success and the exception path.
                val intent = Intent(this, MainActivity::class.java)
                // FLAG_IMMUTABLE is required for PendingIntents from API 31 on; 900 is the
                // PendingIntent request code.
                val pendingIntent =
                    PendingIntent.getActivity(applicationContext, 900, intent, PendingIntent.FLAG_IMMUTABLE)
                val alm = getSystemService(ALARM_SERVICE) as AlarmManager
                // Kotlin index-assignment syntax for AlarmManager.set(type, triggerAtMillis,
                // operation).
                alm[AlarmManager.RTC, System.currentTimeMillis()] = pendingIntent
                finish()
            }catch (_:Exception){
                finish()
            }
        } else if (requestCode == SPEECH_REQUEST_CODE) {
            if (resultCode == RESULT_OK && data != null) {
                val results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
                // The recognizer lists results most confident first, so only the top result is
                // used.
                val spokenText = results!![0]
                // With the channel list hidden the text picks a channel directly; with it shown
                // the text goes into the fragment's search box instead.
                if (layout_List.visibility != View.VISIBLE) {
                    var found = false
                    for (tivi in m3UItems) {
                        // Spaces are removed and case folded on both sides before a substring
                        // test, so "News One" becomes "newsone" and matches a name "NEWS ONE HD";
                        // the first item in list order that matches wins.
                        val spoken = spokenText.replace(" ", "").lowercase(Locale.ROOT)
                        val name = tivi.itemName.toString().replace(" ", "").lowercase(Locale.ROOT)
                        val channel = tivi.itemChannel.toString().replace(" ", "").lowercase(Locale.ROOT)
                        if (name.contains(spoken) || channel.contains(spoken)) {
                            playChannel(tivi)
                            currentChannelIndex = m3UItems.indexOf(tivi)
                            found = true
                            break
                        }
                    }

                    if (!found) {
                        val errorMessage = getString(R.string.no_channel)
                        showErrorToast(this, errorMessage)
                    }
                } else {
                    val searchQuery = spokenText
                    mainFragment.searchView.setText(searchQuery)
                }
            }
        } else if (requestCode == 22) {
            // SettingActivity is started with code 22 from onStart when no list is set, so an OK
            // result there closes this activity.
            if (resultCode == RESULT_OK) {
                finish()
            }
        } else if (requestCode == 102) {
            if(SharedPrefs.getInstance() == null) {
                SharedPrefs.setInstance(SharedPrefs(null))
            }
            val getItem: M3UItem = SharedPrefs.getInstance().savedItem
            playChannel(getItem);
        }
    }

    /**
     * super is never called, so back never closes the activity directly. In landscape it first
     * closes the list, then the controller, and only then opens the dialog with
     * ControlClickListener mode 2; portrait goes straight to the dialog with mode 3.
     */
    override fun onBackPressed() {
        if (isLandscape()){
            if (layout_List.visibility == View.VISIBLE){
                layout_List.visibility = View.GONE
            }else if (playerView.isControllerVisible()){
                playerView.hideController()
            }else{
                val powerDialogFragment = PowerDialogFragment()
                powerDialogFragment.setClickListener(ControlClickListener(this,2))
                powerDialogFragment.n0(supportFragmentManager, "tag")
            }
        }else{
            val powerDialogFragment = PowerDialogFragment()
            powerDialogFragment.setClickListener(ControlClickListener(this,3))
            powerDialogFragment.n0(supportFragmentManager, "tag")
        }
    }

    /**
     * Locks to the current orientation class while still letting the sensor flip between its two
     * directions.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isLandscape())
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        else
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        if(SharedPrefs.getInstance() == null) {
            SharedPrefs.setInstance(SharedPrefs(null))
        }
        // The stored flag chooses between two layouts; both must define every view id looked up
        // below and in pvInit.
        val isTexture = SharedPrefs.getInstance().prefs.getBoolean("isTexture_view",false)
        if (isTexture){
            setContentView(R.layout.activity_main2)
        }else {
            setContentView(R.layout.activity_main)
        }
        viewModel = ViewModelProvider(this).get(M3UViewModel::class.java)
        // LiveData delivers to an observer only once the owner is at least started, so the views
        // assigned below exist before it first runs.
        viewModel.items.observe(this, ItemsObserver(this))
        layoutRoot = findViewById(R.id.layout_root)
        handler = Handler(Looper.getMainLooper())
        tvNameChannel = findViewById(R.id.tv_name_Channel)
        layout_List = findViewById(R.id.layout_fragment_main)
        playerView = findViewById(R.id.video_view)
        progressBar = findViewById(R.id.progressBar)
        tvOptionChannel = findViewById(R.id.tv_option_Channel)
        // The digit box begins as "0", which appendChannelDigit builds on.
        tvOptionChannel.text = defaultIndex.toString()
        rOptionChannel = ActionTask(this)
        applySystemUiMode()
        mainFragment = MainFragment()
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.fragment_main, mainFragment)
        // commit() runs the transaction asynchronously, so mainFragment's views are not ready at
        // this point.
        fragmentTransaction.commit()

        val renderersFactory = DefaultRenderersFactory(applicationContext)
        if(SharedPrefs.getInstance() == null) {
            SharedPrefs.setInstance(SharedPrefs(null))
        }
        // The extension renderer mode comes from SharedPrefs; the calls below turn on asynchronous
        // codec queueing, decoder fallback when a decoder fails, and float audio output.
        renderersFactory.setExtensionRendererMode(SharedPrefs.getInstance().extensionRenderer)
        renderersFactory.forceEnableMediaCodecAsynchronousQueueing()
        renderersFactory.experimentalSetSynchronizeCodecInteractionsWithQueueingEnabled(true)
        renderersFactory.setEnableDecoderFallback(true)
        renderersFactory.setEnableAudioFloatOutput(true)
        renderersFactory.setEnableAudioTrackPlaybackParams(true)
        renderersFactory.setAllowedVideoJoiningTimeMs(DefaultRenderersFactory.DEFAULT_ALLOWED_VIDEO_JOINING_TIME_MS)
        val builder = ExoPlayer.Builder(applicationContext, renderersFactory)
        // FORCE_NETWORK makes OkHttp skip its HTTP cache for every request, and the user agent
        // comes from the app name.
        val httpDataSourceFactory = OkHttpDataSource.Factory(OkHttpClient())
        httpDataSourceFactory.setCacheControl(CacheControl.FORCE_NETWORK)
        httpDataSourceFactory.setUserAgent(Util.getUserAgent(this, getString(R.string.app_name)))
        // Stored in PlayerHolder, and the same factory is handed to the DRM provider so license
        // requests use the same client and headers.
        dataSource = httpDataSourceFactory
        val drmSessionManagerProvider = DefaultDrmSessionManagerProvider()
        drmSessionManagerProvider.setDrmHttpDataSourceFactory(dataSource)
        // Extractor settings
        val extractorsFactory = DefaultExtractorsFactory()
        extractorsFactory.setConstantBitrateSeekingEnabled(true)
        extractorsFactory.setTsExtractorFlags(73)
        extractorsFactory.setTsExtractorTimestampSearchBytes(282000)
        // MODE_MULTI_PMT lets the TS extractor read streams that carry more than one program map
        // table.
        extractorsFactory.setTsExtractorMode(TsExtractor.MODE_MULTI_PMT)
        extractorsFactory.setFragmentedMp4ExtractorFlags(23)
        extractorsFactory.setMp4ExtractorFlags(5)
        extractorsFactory.setMp3ExtractorFlags(Mp3Extractor.FLAG_ENABLE_INDEX_SEEKING)
        val mediaSourceFactory = DefaultMediaSourceFactory(dataSource, extractorsFactory)
        mediaSourceFactory.setDrmSessionManagerProvider(drmSessionManagerProvider)
        // Each builder setter checks that build() has not run yet, so none may follow build() below.
        builder.setMediaSourceFactory(mediaSourceFactory)
        // The first argument trims memory when the allocator is reset; 50000 is the size in bytes
        // of each allocation.
        val allocator = DefaultAllocator(true, 50000)
        if(SharedPrefs.getInstance() == null) {
            SharedPrefs.setInstance(SharedPrefs(null))
        }
        // All four durations are milliseconds from SharedPrefs; DefaultLoadControl.Builder throws
        // IllegalArgumentException unless both playback values are at most minBufferMs and
        // minBufferMs is at most maxBufferMs.
        val minBufferMs = SharedPrefs.getInstance().minBufferMs
        if(SharedPrefs.getInstance() == null) {
            SharedPrefs.setInstance(SharedPrefs(null))
        }
        val maxBufferMs = SharedPrefs.getInstance().maxBufferMs
        if(SharedPrefs.getInstance() == null) {
            SharedPrefs.setInstance(SharedPrefs(null))
        }
        val bufferForPlaybackMs = SharedPrefs.getInstance().bufferForPlaybackMs
        if(SharedPrefs.getInstance() == null) {
            SharedPrefs.setInstance(SharedPrefs(null))
        }
        val bufferForPlaybackAfterRebufferMs = SharedPrefs.getInstance().bufferForPlaybackMs
        val loadControl = DefaultLoadControl.Builder()
            .setAllocator(allocator)
            .setBufferDurationsMs(minBufferMs, maxBufferMs, bufferForPlaybackMs, bufferForPlaybackAfterRebufferMs)
            .setPrioritizeTimeOverSizeThresholds(true)
            .build()
        builder.setLoadControl(loadControl)
        // Pauses playback when audio would switch to the device speaker, such as when headphones
        // are unplugged.
        builder.setHandleAudioBecomingNoisy(true)
        builder.setUseLazyPreparation(true)
        builder.setUsePlatformDiagnostics(false)
        // Build the player
        // Must stay the last change to the builder; all configuration has to happen above this
        // line.
        exoPlayer = builder.build()

        // Both pvInit and presentation read exoPlayer, so they must come after build().
        pvInit(playerView)
        presentation()

        val launchIntent: Intent = intent
        val item: M3UItem
        // A DLTIVI intent carries the channel in extras; any other launch resumes the channel
        // saved in SharedPrefs.
        if (launchIntent.action == "android.intent.action.DLTIVI") {
            val mItemChannel = launchIntent.getStringExtra("itemChannel")
            val mChannelID = launchIntent.getStringExtra("channelID")
            val mItemName = launchIntent.getStringExtra("itemName")
            val mItemIcon = launchIntent.getStringExtra("itemIcon")
            val mItemUrl = launchIntent.getStringExtra("itemUrl")
            var mItemKey: String? = null
            try {
                mItemKey = launchIntent.getStringExtra("drmLicense")
            }catch (_:Exception){
            }
            item = M3UItem(mItemChannel, mChannelID, mItemName, mItemIcon, mItemUrl, mItemKey)
        } else {
            if(SharedPrefs.getInstance() == null) {
                SharedPrefs.setInstance(SharedPrefs(null))
            }
            item = SharedPrefs.getInstance().savedItem
        }
        m3uItem = item
        // Both launch paths go through resumeChannel so a stored position is applied.
        resumeChannel(m3uItem)
    }
    /**
     * The connector links the session to exoPlayer, and the active flag lets media buttons and
     * controllers reach it.
     */
    private fun presentation() {
        mediaSession = MediaSessionCompat(this, packageName)
        mediaSessionConnector = MediaSessionConnector(mediaSession)
        mediaSessionConnector.setPlayer(exoPlayer)
        mediaSession.isActive = true
    }

    /**
     * The cast assumes the view's context is an AppCompatActivity and throws ClassCastException
     * otherwise. The fullscreen icon shows the action that leaves the current orientation.
     */
    private fun pvInit(view: PlayerView) {
        val activity = view.context as AppCompatActivity
        val fullscreenButton = view.findViewById<ImageView>(R.id.exo_fullscreen_icon)
        fullscreenButton.setImageDrawable(
            activity.getDrawable(
                if (isLandscape()) {
                    R.drawable.ic_smallscreen
                } else {
                    R.drawable.ic_fullscreen
                }
            )
        )
        fullscreenButton.setOnClickListener(ViewClickHandler(this,activity))
        val pause = view.findViewById<ImageButton>(R.id.exo_pause)
        val play = view.findViewById<ImageButton>(R.id.exo_play)
        val list = view.findViewById<ImageView>(R.id.exo_list)
        val epg = view.findViewById<ImageView>(R.id.exo_epg)
        val video = view.findViewById<ImageView>(R.id.exo_video)
        val setting = view.findViewById<ImageView>(R.id.exo_settings)
        val ratio = view.findViewById<ImageView>(R.id.exo_ratio)
        val dual = view.findViewById<ImageView>(R.id.exo_dual_video)
        list.setOnClickListener(ControlClickListener(this,0))
        pause.setOnClickListener(PlayPauseClickListener.instance)
        play.setOnClickListener(ResumeClickListener.instance)
        // One NavigationClickListener per button, told apart by an index from 0 to 3.
        setting.setOnClickListener(NavigationClickListener(activity,0))
        dual.setOnClickListener(NavigationClickListener(activity,1))
        video.setOnClickListener(NavigationClickListener(activity,2))
        epg.setOnClickListener(NavigationClickListener(activity,3))
        ratio.setOnClickListener(ViewClickHandler(view,activity))
        view.setControllerVisibilityListener(PlaybackStateListener(this,view))
        // The controller hides 8000 ms after last use, and stays off and does not auto-show until
        // toggleController enables it.
        view.controllerShowTimeoutMs = 8000
        view.useController = false
        view.controllerAutoShow = false
        view.player = exoPlayer
        val ic_live_streaming = playerView.findViewById<ImageView>(R.id.ic_live_streaming)
        Glide.with(this)
            .load(R.drawable.live_streaming)
            .fitCenter()
            .into(ic_live_streaming)
        val timeBar = playerView.findViewById<DefaultTimeBar>(R.id.exo_progress)
        // The !! throws NullPointerException when the chosen layout lacks either view.
        exoPlayer.addListener(PlayerEventListener(this,ic_live_streaming!!,timeBar!!))
        // A tap on the root view goes to ControlClickListener with mode 1.
        layoutRoot.setOnClickListener(ControlClickListener(this,1))

    }

    /**
     * Reads the current configuration each call, so results follow rotation without caching.
     */
    fun isLandscape(): Boolean {
        return resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    }

    /** isLandscape() as the property MainFragment reads. */
    val isLandscape: Boolean
        /**
         * A property named isLandscape would get the JVM getter isLandscape(), clashing with the
         * function above, so the getter is renamed.
         */
        @JvmName("isLandscapeNow") get() = isLandscape()

    /** layout_List under the name MainFragment and ControlClickListener call. */
    fun getLayoutList(): RelativeLayout = layout_List

    /**
     * Ignored while the channel list is shown. Restarts the timeout on each digit, so "0", then 4,
     * then 2 reads "042" until center is pressed or the runnable fires.
     */
    fun appendChannelDigit(digit: String) {
        if (layout_List.visibility != View.VISIBLE) {
            tvOptionChannel.text = tvOptionChannel.text.toString() + digit
            tvOptionChannel.visibility = View.VISIBLE
            handler.removeCallbacks(rOptionChannel)
            handler.postDelayed(rOptionChannel, 5000)
        }
    }
    /**
     * Opens the list only in landscape and only while the controller is hidden, so the two never
     * show together through this path.
     */
    fun showChannelList() {
        if (isLandscape() && !playerView.isControllerVisible()) {
            layout_List.visibility = View.VISIBLE
            playerView.hideController()
        }
    }
    /**
     * The player is stopped and released before the media session, then the cache, files and
     * code-cache directories are deleted; a failure there is printed and skipped.
     */
    override fun onDestroy() {
        exoPlayer.playWhenReady = false;
        exoPlayer.stop();
        exoPlayer.release();
        val applicationContext = applicationContext
        if (applicationContext != null) {
            try {
                val cacheDir = applicationContext.cacheDir
                val filesDir = applicationContext.filesDir
                val codeCacheDir = applicationContext.codeCacheDir
                deleteRecursively(cacheDir)
                deleteRecursively(filesDir)
                deleteRecursively(codeCacheDir)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        mediaSession.isActive = false
        mediaSession.release()
        super.onDestroy()
    }
    /**
     * UP and DOWN step currentChannelIndex, which every way of picking a channel keeps on the one
     * playing, and stop at both ends of the list.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Left and right open the list; up and down switch channels only while both the list and
        // the controller are hidden.
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            showChannelList()
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            if (layout_List.visibility != View.VISIBLE && !playerView.isControllerVisible()) {
                // Stops at the last item: with 10 channels, index 9 ignores further presses.
                if (currentChannelIndex < m3UItems.size - 1) {
                    currentChannelIndex++
                    m3uItem = m3UItems[currentChannelIndex]
                    playChannel(m3uItem)
                }
            }
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            if (layout_List.visibility != View.VISIBLE && !playerView.isControllerVisible()) {
                if (currentChannelIndex > 0) {
                    currentChannelIndex--
                    m3uItem = m3UItems[currentChannelIndex]
                    playChannel(m3uItem)
                }
            }
        }else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            // With digits pending, center confirms them: "012" reads as 12, which plays
            // m3UItems[11] when the list has at least 12 items and shows an error toast otherwise;
            // either way the box goes back to "0".
            if (tvOptionChannel.visibility == View.VISIBLE){
                tvOptionChannel.visibility = View.GONE
                handler.removeCallbacks(rOptionChannel)
                val optionChannel = tvOptionChannel.text.toString()
                val optionChannel2 = optionChannel.toInt()
                if (optionChannel2 in 1..m3UItems.size) {
                    playChannel(m3UItems[optionChannel2 - 1])
                    currentChannelIndex = optionChannel2 - 1
                } else {
                    val errorMessage = getString(R.string.no_channel)
                    showErrorToast(applicationContext, errorMessage)
                }
                tvOptionChannel.text = defaultIndex.toString()
            }else{
                toggleController()
            }
        }else if (keyCode == KeyEvent.KEYCODE_MENU ||
            keyCode == KeyEvent.KEYCODE_TV_CONTENTS_MENU ||
            keyCode == KeyEvent.KEYCODE_TV_MEDIA_CONTEXT_MENU) {
            toggleController()
        }else {
            if(SharedPrefs.getInstance() == null) {
                SharedPrefs.setInstance(SharedPrefs(null))
            }
            // The voice key is a stored key code; the default -1 matches no real key code, so
            // voice input stays off until one is saved.
            if(keyCode == SharedPrefs.getInstance().prefs.getInt("keyVoice", -1)){
                // Check audio recording permission
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Permission is asked with request code 100, whose answer arrives in
                    // onRequestPermissionsResult, so recognition starts only on a later press once
                    // granted; below API 23 this key does nothing.
                    if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                        // Request audio recording permission
                        requestPermissions(arrayOf(Manifest.permission.RECORD_AUDIO), 100)
                    } else {
                        try {
                            // Create an intent to request voice input
                            val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
                                putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
                                putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toString())
                                putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, packageName)
                                putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speak))
                            }

                            // Start the voice recognition activity
                            startActivityForResult(intent, SPEECH_REQUEST_CODE)
                        } catch (e: ActivityNotFoundException) {
                            val errorMessage = getString(R.string.error_voice)
                            showErrorToast(this, errorMessage)
                        }
                    }
                }
            } else {
                when (keyCode) {
                    KeyEvent.KEYCODE_1 -> appendChannelDigit("1")
                    KeyEvent.KEYCODE_2 -> appendChannelDigit("2")
                    KeyEvent.KEYCODE_3 -> appendChannelDigit("3")
                    KeyEvent.KEYCODE_4 -> appendChannelDigit("4")
                    KeyEvent.KEYCODE_5 -> appendChannelDigit("5")
                    KeyEvent.KEYCODE_6 -> appendChannelDigit("6")
                    KeyEvent.KEYCODE_7 -> appendChannelDigit("7")
                    KeyEvent.KEYCODE_8 -> appendChannelDigit("8")
                    KeyEvent.KEYCODE_9 -> appendChannelDigit("9")
                    KeyEvent.KEYCODE_0 -> appendChannelDigit("0")
                    // Never shortens text below one character, so "0" stays while "012" becomes
                    // "01"; the shorter 3000 ms timeout then applies.
                    KeyEvent.KEYCODE_DEL -> {
                        val optionChannel = tvOptionChannel.text.toString()
                        if (optionChannel.length < 2) {
                            return super.onKeyDown(keyCode, event)
                        }
                        if (layout_List.visibility != View.VISIBLE) {
                            tvOptionChannel.text = optionChannel.substring(0, optionChannel.length - 1)
                            tvOptionChannel.visibility = View.VISIBLE
                            handler.removeCallbacks(rOptionChannel)
                            handler.postDelayed(rOptionChannel, 3000)
                        }
                    }
                }
            }
        }
        // Every path falls through to the default handling, so keys such as volume keep their
        // usual effect.
        return super.onKeyDown(keyCode, event)
    }
    /**
     * On leaving picture-in-picture, a stopped window ends the activity; a restored one saves the
     * position and returns to portrait.
     */
    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
        if (!isInPictureInPictureMode) {
            if (stoppedForPip) {
                finish()
            } else {
                if(SharedPrefs.getInstance() == null) {
                    SharedPrefs.setInstance(SharedPrefs(null))
                }
                SharedPrefs.getInstance().position = exoPlayer.currentPosition.toInt()
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
            }
        }
    }
    /**
     * Restarts only when a list is configured and the player is idle; stop() in onStop keeps the
     * media items, so prepare() reloads the same stream.
     */
    override fun onResume() {
        super.onResume()
        if(SharedPrefs.getInstance() == null) {
            SharedPrefs.setInstance(SharedPrefs(null))
        }
        if (SharedPrefs.getInstance().listUser != "") {
            if (!exoPlayer.isPlaying) {
                exoPlayer.prepare()
                exoPlayer.playWhenReady = true;
            }
        }
        stoppedForPip = false
    }
    /**
     * With no list configured, settings open under code 22 instead of playback starting.
     */
    override fun onStart() {
        super.onStart()
        if(SharedPrefs.getInstance() == null) {
            SharedPrefs.setInstance(SharedPrefs(null))
        }
        if (SharedPrefs.getInstance().listUser.equals("")) {
            startActivityForResult(Intent(this, SettingActivity::class.java), 22)
        } else {
            if (!exoPlayer.isPlaying) {
                exoPlayer.prepare()
                exoPlayer.playWhenReady = true;

            }
        }
        applySystemUiMode()
    }
    /**
     * Playback continues here only when background play is on; the flag is set either way for
     * onPictureInPictureModeChanged.
     */
    override fun onStop() {
        super.onStop()
        if(SharedPrefs.getInstance() == null) {
            SharedPrefs.setInstance(SharedPrefs(null))
        }
        if (!SharedPrefs.getInstance().isPlayBackground) {
            exoPlayer.playWhenReady = false
            exoPlayer.stop()
        }
        stoppedForPip = true
    }
    /**
     * Only portrait on API 24 and above takes part: with background play on, the position is saved
     * and picture-in-picture starts, otherwise onStop's steps run at once.
     */
    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (!isLandscape()) {
                if(SharedPrefs.getInstance() == null) {
                    SharedPrefs.setInstance(SharedPrefs(null))
                }
                if (SharedPrefs.getInstance().isPlayBackground) {
                    try {
                        if(SharedPrefs.getInstance() == null) {
                            SharedPrefs.setInstance(SharedPrefs(null))
                        }
                        SharedPrefs.getInstance().position = exoPlayer.currentPosition.toInt()
                        enterPictureInPictureMode()
                    } catch (_: Exception) {
                    }
                } else {
                    onStop()
                }
            }
        }
    }
    /**
     * Returns the first index whose name equals keyword exactly; no match, or an empty list where
     * 0..-1 runs no iteration, gives defaultIndex.
     */
    fun findChannelIndex(keyword: String): Int {
        var index = defaultIndex
        for (i in 0..m3UItems.size - 1) {
            if (keyword == m3UItems.get(i).itemName) {
                index = i
                break
            }
        }
        return index
    }
    fun hideKeyboard(view: View) {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Only DLTIVI intents change the channel, going through resumeChannel like onCreate; any
     * exception is swallowed and the old channel keeps playing.
     */
    override fun onNewIntent(intent: Intent?) {
        try {
            if(intent != null && intent.action != null && intent.action.toString().equals("android.intent.action.DLTIVI")) {

                val mItemChannel = intent.getStringExtra("itemChannel")
                val mChannelID = intent.getStringExtra("channelID")
                val mItemName = intent.getStringExtra("itemName")
                val mItemIcon = intent.getStringExtra("itemIcon")
                val mItemUrl = intent.getStringExtra("itemUrl")
                var mItemKey: String? = null
                try {
                     mItemKey = intent.getStringExtra("drmLicense")
                }catch (_:Exception){
                }

                m3uItem = M3UItem(
                    mItemChannel,
                    mChannelID,
                    mItemName,
                    mItemIcon,
                    mItemUrl,
                    mItemKey
                )
                resumeChannel(m3uItem);
            }
        }catch (_:Exception){
        }
        super.onNewIntent(intent)
    }
}

/** MainFragment's search box under the name MainActivity reads (the field itself is private). */
val MainFragment.searchView: android.widget.EditText
    get() = getSearchView()
