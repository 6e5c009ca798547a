/*
 * Applies the video settings screen's buttons and switch, either to stored preferences or to the
 * screen itself. Clicks read the screen's fields and write the buffer sizes and the
 * background-play flag through the SharedPrefs singleton, which is created on first use. Other
 * clicks call the screen's own methods for the render view and the buffer mode. One kind shows
 * help text, and the fallback restarts the app.
 */
package app.listeners

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.meltavia.tivi.R
import com.meltavia.tivi.showErrorToast
import com.meltavia.tivi.ui.MainActivity
import com.meltavia.tivi.ui.VideoSettings
import app.prefs.SharedPrefs

// Handles the clicks of the video settings screen; kind selects the action
class VideoSettingsClickListener(private val videoSettings: VideoSettings, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                // Shows the buffer explanation in a dialog that uses the app's alert style;
                // nothing is saved.
                val builder: AlertDialog.Builder = AlertDialog.Builder(videoSettings, R.style.AlertDialogStyle)
                builder.setMessage(videoSettings.getString(R.string.buffer_infor))
                builder.create().show()
            }
            1 -> {
                try {
                    val minBufferMs =
                        videoSettings.edt_minBufferMs.text.toString().toInt()
                    val maxBufferMs =
                        videoSettings.edt_maxBufferMs.text.toString().toInt()
                    val bufferForPlaybackMs =
                        videoSettings.edt_bufferForPlaybackMs.text.toString().toInt()
                    // Values are saved only if 100 <= bufferForPlaybackMs <= minBufferMs <
                    // maxBufferMs. For example, 2500, 15000 and 50000 pass. A playback value of
                    // 50, or a min equal to the max, shows the no_save toast and keeps the screen
                    // open.
                    if (bufferForPlaybackMs < 100 || bufferForPlaybackMs > minBufferMs || minBufferMs >= maxBufferMs) showErrorToast(
                        videoSettings, videoSettings.getString(R.string.no_save)
                    ) else {
                        if (SharedPrefs.sharedPrefs == null) {
                            SharedPrefs.sharedPrefs = SharedPrefs()
                        }

                        var editor = (SharedPrefs.sharedPrefs as SharedPrefs)
                            .prefs.edit()
                        // Three separate edits are applied one after another. The max key is
                        // written as MaxBufferMs with a capital M, so any code that reads it must
                        // use that exact spelling.
                        editor.putInt("minBufferMs", minBufferMs)
                        editor.apply()
                        if (SharedPrefs.sharedPrefs == null) {
                            SharedPrefs.sharedPrefs = SharedPrefs()
                        }
                        editor = (SharedPrefs.sharedPrefs as SharedPrefs)
                            .prefs.edit()
                        editor.putInt("MaxBufferMs", maxBufferMs)
                        editor.apply()
                        if (SharedPrefs.sharedPrefs == null) {
                            SharedPrefs.sharedPrefs = SharedPrefs()
                        }
                        editor = (SharedPrefs.sharedPrefs as SharedPrefs).prefs.edit()
                        editor.putInt("bufferForPlaybackMs", bufferForPlaybackMs)
                        editor.apply()
                        // RESULT_OK is set as this screen's result just before it closes, after
                        // the three values have been saved.
                        videoSettings.setResult(Activity.RESULT_OK)
                        videoSettings.finish()
                    }
                } catch (e: Exception) {
                    showErrorToast(
                        videoSettings, videoSettings.getString(R.string.no_save)
                    )
                }
            }
            2 -> {
                // Stores the switch's checked state, as read inside this click, under
                // isPlayBackground.
                if (videoSettings.sw_play_background.isChecked) {
                    if (SharedPrefs.sharedPrefs == null) {
                        SharedPrefs.sharedPrefs = SharedPrefs()
                    }
                    val editor = (SharedPrefs.sharedPrefs as SharedPrefs)
                        .prefs.edit()
                    editor.putBoolean("isPlayBackground", true)
                    editor.apply()
                } else {
                    if (SharedPrefs.sharedPrefs == null) {
                        SharedPrefs.sharedPrefs = SharedPrefs()
                    }
                    val editor = (SharedPrefs.sharedPrefs as SharedPrefs)
                        .prefs.edit()
                    editor.putBoolean("isPlayBackground", false)
                    editor.apply()
                }
            }
            // Kinds 3 and 4 both toggle the render view, and kinds 5 to 7 all call saveBufferMode;
            // the clicked view is not passed on.
            3 -> {
            videoSettings.toggleRenderView()
        }
            4 -> {
            videoSettings.toggleRenderView()
        }
            5 -> {
            videoSettings.saveBufferMode()
        }
            6 -> {
            videoSettings.saveBufferMode()
        }
            7 -> {
            videoSettings.saveBufferMode()
        }
            else -> {
                // Any other kind starts MainActivity in a new task from the application context,
                // then ends the running process with System.exit(0).
                val intent = Intent(videoSettings.applicationContext, MainActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                videoSettings.applicationContext.startActivity(intent)
                System.exit(0)
            }
        }
    }
}
