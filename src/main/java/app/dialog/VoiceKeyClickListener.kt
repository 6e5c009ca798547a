/*
 * Handles the two buttons of VoiceKeyDialogFragment by mode: mode 0 stores -1 under "keyVoice" and
 * shows the no-voice text, while any other mode swaps the change label to the press-any-key prompt
 * and opens a transparent, undimmed dialog whose KeyCaptureListener saves the next key.
 */
package app.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.WindowManager
import com.meltavia.tivi.R
import app.prefs.SharedPrefs

class VoiceKeyClickListener(val owner: VoiceKeyDialogFragment, val mode: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (mode) {
            0 ->
            {
                val editor = SharedPrefs.getInstance().prefs.edit()
                editor.putInt("keyVoice", -1)
                editor.apply()
                owner.tvKey.text = owner.getString(R.string.noVoice)
                owner.keyCode = -1
            }
            else ->
            {
                // A capture dialog opens only from the change-key label, so a click while the
                // prompt is showing opens no second one.
                if (owner.setKeyView.text.toString() == owner.getString(R.string.change_key)) {
                    owner.setKeyView.text = owner.getString(R.string.press_any_key)
                    val dialog = Dialog(owner.requireContext())
                    dialog.setOnKeyListener(VoiceKeyDialogFragment.KeyCaptureListener(owner.keyCode, owner.setKeyView, owner.tvKey))
                    dialog.setCancelable(true)
                    dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    dialog.window!!.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                    dialog.show()
                }
            }
        }
    }
}
