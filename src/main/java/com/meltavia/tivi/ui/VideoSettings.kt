/*
 * Shows the player settings and stores them. onCreate loads the buffer lengths, the
 * background-play flag, the render-view choice and the extension renderer mode from the
 * SharedPrefs singleton into the views. It then gives each clickable view its own
 * VideoSettingsClickListener. toggleRenderView and saveBufferMode write the checked radio buttons
 * back to the preferences and reveal the restart view. All view fields are lateinit and are bound
 * only in onCreate, so neither method nor any getter may be used before it runs.
 */
package com.meltavia.tivi.ui

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.edit
import base.BaseActivity
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.meltavia.tivi.R
import com.meltavia.tivi.sharedPrefs.SharedPrefs
import app.adapters.LongClickListener2
import app.listeners.VideoSettingsClickListener

class VideoSettings : BaseActivity() {

    lateinit var minBufferEdit: EditText
    lateinit var maxBufferEdit: EditText
    lateinit var bufferForPlaybackEdit: EditText
    lateinit var saveView: TextView
    lateinit var infoBufferIcon: ImageView
    lateinit var playBackgroundSwitch: Switch
    lateinit var restartView: TextView
    lateinit var surfaceViewButton: RadioButton
    lateinit var textureViewButton: RadioButton
    lateinit var modePreferButton: RadioButton
    lateinit var modeOnButton: RadioButton
    lateinit var modeOffButton: RadioButton

    // The names VideoSettingsClickListener reads the fields under (the layout's ids).
    val edt_minBufferMs: EditText
        get() = minBufferEdit
    val edt_maxBufferMs: EditText
        get() = maxBufferEdit
    val edt_bufferForPlaybackMs: EditText
        get() = bufferForPlaybackEdit
    val sw_play_background: Switch
        get() = playBackgroundSwitch

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_settings)

        minBufferEdit = findViewById(R.id.edt_minBufferMs)
        // The stored numbers are only shown here as starting text, and nothing in this class reads
        // the edited text back.
        minBufferEdit.setText(SharedPrefs.getInstance().minBufferMs.toString())
        maxBufferEdit = findViewById(R.id.edt_maxBufferMs)
        maxBufferEdit.setText(SharedPrefs.getInstance().maxBufferMs.toString())
        bufferForPlaybackEdit = findViewById(R.id.edt_bufferForPlaybackMs)
        bufferForPlaybackEdit.setText(
            SharedPrefs.getInstance().bufferForPlaybackMs.toString()
        )
        saveView = findViewById(R.id.tv_video_save)
        infoBufferIcon = findViewById(R.id.iv_info_video_buffer)
        playBackgroundSwitch = findViewById(R.id.isPlayBackground)
        // Only the true case is set, so a false flag leaves the switch in whatever state the
        // layout declares.
        if (SharedPrefs.getInstance().isPlayBackground){
            playBackgroundSwitch.isChecked = true
        }
        restartView = findViewById(R.id.restart)
        // Hidden at start; only toggleRenderView and saveBufferMode make it visible, so it appears
        // once a setting has been changed on this screen.
        restartView.visibility = View.GONE

        surfaceViewButton = findViewById(R.id.surface_view)
        textureViewButton = findViewById(R.id.texture_view)
        modePreferButton = findViewById(R.id.mode_prefer)
        modeOnButton = findViewById(R.id.mode_on)
        modeOffButton = findViewById(R.id.mode_off)

        val prefs = SharedPrefs.getInstance().prefs
        // A missing key reads as false, so surface view is the default selection.
        if (prefs.getBoolean("isTexture_view", false)) {
            textureViewButton.isChecked = true
        }else{
            surfaceViewButton.isChecked = true
        }

        // Extension renderer mode: 1 = on, 2 = prefer, anything else = off
        when (SharedPrefs.getInstance().extensionRenderer) {
            DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON -> modeOnButton.isChecked = true
            DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER -> modePreferButton.isChecked =
                true
            else -> modeOffButton.isChecked = true
        }

        // The index tells the listener which action to run for the clicked view
        infoBufferIcon.setOnClickListener(VideoSettingsClickListener(this, 0))
        saveView.setOnClickListener(VideoSettingsClickListener(this, 1))
        // The save view carries both a click handler and a separate long-click handler.
        saveView.setOnLongClickListener(LongClickListener2(this))
        playBackgroundSwitch.setOnClickListener(VideoSettingsClickListener(this, 2))
        surfaceViewButton.setOnClickListener(VideoSettingsClickListener(this, 3))
        textureViewButton.setOnClickListener(VideoSettingsClickListener(this, 4))
        modePreferButton.setOnClickListener(VideoSettingsClickListener(this, 5))
        modeOnButton.setOnClickListener(VideoSettingsClickListener(this, 6))
        modeOffButton.setOnClickListener(VideoSettingsClickListener(this, 7))
        restartView.setOnClickListener(VideoSettingsClickListener(this, 8))


    }

    fun toggleRenderView() {
        // Only the surface button is tested: if it is unchecked, texture is stored as true, even
        // when neither button is checked.
        val renderStringId = if (surfaceViewButton.isChecked) {
            // The core-ktx edit block applies asynchronously by default, so the write may not yet
            // be on disk when the toast shows.
            SharedPrefs.getInstance().prefs.edit {
                putBoolean("isTexture_view", false)
            }
            R.string.surface_view
        }else{
            SharedPrefs.getInstance().prefs.edit {
                putBoolean("isTexture_view", true)
            }
            R.string.texture_view
        }
        Toast.makeText(this, getString(renderStringId), Toast.LENGTH_LONG).show()
        restartView.visibility = View.VISIBLE
    }


    fun saveBufferMode() {

        // Prefer is tested before on, and if no mode button is checked, DEFAULT_MODE is stored.
        when {
            modePreferButton.isChecked -> SharedPrefs.getInstance()
                .setExtensionRenderer(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER)
            modeOnButton.isChecked -> SharedPrefs.getInstance()
                .setExtensionRenderer(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON)
            else -> SharedPrefs.getInstance().setExtensionRenderer(DEFAULT_MODE)
        }
        restartView.visibility = View.VISIBLE
    }

    companion object {
        /**
         * Zero equals ExoPlayer's EXTENSION_RENDERER_MODE_OFF, so a stored default falls into
         * onCreate's else branch and checks the off button.
         */
        const val DEFAULT_MODE = 0
    }
}
