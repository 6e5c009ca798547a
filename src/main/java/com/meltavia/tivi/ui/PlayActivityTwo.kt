/*
 * Shows two video players at once over a horizontal channel strip, for remote-key control.
 * onCreate wraps each PlayerView, with its own name label, mute and pause buttons, in a
 * PlaybackController. It also attaches PlayChannelAdapter to the strip and feeds the strip's list
 * updates through CallbackDispatcher. Listeners reach the adapter and the players through the
 * public accessors near the end. The strip is shown or hidden from onKeyDown.
 */
package com.meltavia.tivi.ui

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.adapters.PlayChannelAdapter
import app.dialog.ActionClickListener
import app.dialog.CallbackDispatcher
import app.player.PlaybackController
import app.prefs.SharedPrefs
import com.meltavia.tivi.R
import com.meltavia.tivi.adapter.CenterLayoutManager
import com.meltavia.tivi.models.M3UItem
import com.google.android.exoplayer2.ui.PlayerView
import viewmodel.M3UViewModel

class PlayActivityTwo : AppCompatActivity() {
    private lateinit var viewModel: M3UViewModel
    var playlist: ArrayList<M3UItem>? = null
    private lateinit var playerView1: PlayerView
    private lateinit var playerView2: PlayerView
    private lateinit var video1Player: PlaybackController
    lateinit var video2Player: PlaybackController
    private lateinit var nameView1: TextView
    private lateinit var nameView2: TextView
    private lateinit var pauseButton1: ImageButton
    private lateinit var pauseButton2: ImageButton
    private lateinit var muteButton1: ImageButton
    private lateinit var muteButton2: ImageButton
    private lateinit var playlistAdapter: PlayChannelAdapter
    lateinit var recyclerView: RecyclerView
    private companion object{
        const val INITIAL_FLAG = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_play_two)
        // ViewModelProvider scopes the view model to this activity, so the same instance survives
        // a configuration change.
        viewModel = ViewModelProvider(this)[M3UViewModel::class.java]
        playerView1 = findViewById(R.id.video_one_atwo)
        playerView2 = findViewById(R.id.video_two_atwo)
        muteButton1 = findViewById(R.id.mute_one_atwo)
        muteButton2 = findViewById(R.id.mute_two_atwo)
        pauseButton1 = findViewById(R.id.pause_one_atwo)
        pauseButton2 = findViewById(R.id.pause_two_atwo)
        nameView1 = findViewById(R.id.nane_video1)
        nameView2 = findViewById(R.id.nane_video2)
        recyclerView = findViewById(R.id.RecyclerView_aTwo)
        // Each controller gets its own view, label and buttons, so muting or pausing one player
        // does not touch the other.
        video1Player = PlaybackController(this, playerView1, nameView1, muteButton1, pauseButton1)
        video2Player = PlaybackController(this, playerView2, nameView2, muteButton2, pauseButton2)
        // Only the first player's view gets a click listener; taps on the second view are not
        // handled here.
        playerView1.setOnClickListener(ActionClickListener(this))
        recyclerView.layoutManager = CenterLayoutManager(this, 3, RecyclerView.HORIZONTAL, false)
        playlistAdapter = PlayChannelAdapter(this)
        recyclerView.adapter = playlistAdapter
        // The observer is bound to this activity's lifecycle, so updates are delivered only while
        // it is started and stop at destroy.
        viewModel.items.observe(this, CallbackDispatcher(this))

        // This must come after the controllers are built. Only the first player is given an item
        // here: the one SharedPrefs returns from getSavedItem.
        video1Player.loadItem(SharedPrefs.getInstance().getSavedItem())

    }
    /**
     * Both players stop with the activity and load their items again when it comes back; they are
     * released only when it is destroyed.
     */
    override fun onStop() {
        super.onStop()
        video1Player.exoPlayer.stop()
        video2Player.exoPlayer.stop()
    }

    override fun onRestart() {
        super.onRestart()
        video1Player.startPlayback()
        video2Player.startPlayback()
    }

    override fun onDestroy() {
        super.onDestroy()
        video1Player.releasePlayer()
        video2Player.releasePlayer()
    }

    fun getVideo1Player(): PlaybackController {
        return video1Player
    }

    // The names the channel strip's listeners use for the adapter and the two players.
    val adapter: PlayChannelAdapter
        get() = playlistAdapter

    /**
     * Same controller as getVideo1Player, under another name.
     */
    fun getVideo(): PlaybackController = getVideo1Player()

    val video2: PlaybackController
        get() = video2Player

    override fun onBackPressed() {
        // Disable the back button
    }

    /**
     * D-pad up and center only ever show the strip; neither hides it. onBackPressed does nothing,
     * so the back key is acted on here. With the strip visible, the first back press hides it, and
     * a second press with the strip gone finishes the activity.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_DPAD_UP -> {
                recyclerView.visibility = View.VISIBLE
            }
            KeyEvent.KEYCODE_DPAD_CENTER -> {
                recyclerView.visibility = View.VISIBLE
            }
            KeyEvent.KEYCODE_BACK -> {
                val isVisible = recyclerView.visibility == View.VISIBLE
                if (!isVisible) {
                    finish()
                } else {
                    recyclerView.visibility = View.GONE
                }
            }
        }

        // Every key, handled above or not, is still passed to the superclass.
        return super.onKeyDown(keyCode, event)
    }



}
