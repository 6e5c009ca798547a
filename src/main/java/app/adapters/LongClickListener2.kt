/*
 * Handles long presses for three screens, choosing its action by the constructor used: code 1
 * opens the settings text as a web address, code 2 rewrites three buffer preferences and closes
 * the video settings screen, and the URL-row constructor leaves code at 0, so a long press only
 * shows a toast.
 */
package app.adapters

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import com.meltavia.tivi.R
import com.meltavia.tivi.showSuccessToast
import com.meltavia.tivi.ui.SettingActivity
import com.meltavia.tivi.ui.VideoSettings
import app.prefs.SharedPrefs

class LongClickListener2 : View.OnLongClickListener {

    private var code = 0
    /**
     * Only the field filled by the chosen constructor is initialized, and each branch of
     * onLongClick reads just its own.
     */
    private lateinit var urlHolder: UrlListAdapter.UrlHolder
    private lateinit var setting: SettingActivity
    private lateinit var vs: VideoSettings

    constructor(setting: SettingActivity) {
        this.setting = setting
        code = 1
    }

    constructor(vs: VideoSettings) {
        this.vs = vs
        code = 2
    }

    constructor(urlHolder: UrlListAdapter.UrlHolder) {
        this.urlHolder = urlHolder
    }

    override fun onLongClick(v: View): Boolean {
        when (code) {
            1 -> {
                val srcString = setting.editText.text.toString()
                val webpage = Uri.parse(srcString)
                val intent = Intent(Intent.ACTION_VIEW, webpage)
                // Failures, such as no app handling the parsed Uri, are swallowed.
                try {
                    setting.startActivity(intent)
                } catch (_: Exception) {
                }
                return true
            }
            2 -> {
                // Restore the default buffer settings
                if (SharedPrefs.default == null) {
                    SharedPrefs.default = SharedPrefs(null)
                }
                (SharedPrefs.default as SharedPrefs).prefs.edit()
                    .putInt("minBufferMs", 2500)
                    .putInt("MaxBufferMs", 180000)
                    .putInt("bufferForPlaybackMs", 2500)
                    .apply()
                // The result is set before finish so that the caller receives RESULT_OK.
                vs.setResult(Activity.RESULT_OK)
                vs.finish()
                return true
            }
            else -> showSuccessToast(
                urlHolder.urlView.context,
                urlHolder.urlView.context.getString(R.string.no_delete)
            )
        }
        // Returning true consumes the press, so no ordinary click follows it.
        return true
    }
}
