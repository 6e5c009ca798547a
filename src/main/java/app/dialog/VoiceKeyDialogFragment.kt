/*
 * Shows and edits the key code saved under "keyVoice". onCreateView reads the code and displays -1
 * as the no-voice text, 0 as "MI_TV_VOICE" and any other code by its KeyEvent name. It then passes
 * itself to VoiceKeyClickListener in mode 0 for the delete view and mode 1 for the change view.
 * The public views and keyCode are set before those listeners attach, since the listeners read and
 * write them, and KeyCaptureListener does the saving for the capture dialog.
 */
package app.dialog

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.meltavia.tivi.R
import app.prefs.SharedPrefs

class VoiceKeyDialogFragment : DialogFragment() {

    public lateinit var setKeyView: TextView
    public lateinit var tvKey: TextView
    public var keyCode = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_set_void, container, false)
        val dialog = this.dialog
        if (dialog != null && dialog.window != null) {
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // requestFeature is only accepted before the window's content is added, so the window
            // is set up here before the view is returned.
            dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
            dialog.setCancelable(true)
        }
        keyCode = SharedPrefs.getInstance().prefs.getInt("keyVoice", -1)
        val tvDeleteKey = view.findViewById<TextView>(R.id.tv_key_delete)
        setKeyView = view.findViewById(R.id.tv_change_key)
        tvKey = view.findViewById(R.id.tv_key)
        tvKey.text = when (keyCode) {
            -1 -> getString(R.string.noVoice)
            0 -> "MI_TV_VOICE"
            else -> KeyEvent.keyCodeToString(keyCode)
        }
        tvDeleteKey.setOnClickListener(VoiceKeyClickListener(this,0))
        setKeyView.setOnClickListener(VoiceKeyClickListener(this,1))
        return view
    }

    class KeyCaptureListener(var pendingKey: Int, val changeKeyView: TextView, val keyValueView: TextView) : DialogInterface.OnKeyListener {
        override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
            // Only the first key after the prompt is saved, e.g. KEYCODE_A arrives as 29, is
            // stored as 29 and is shown as "KEYCODE_A"; resetting the label makes later keys pass
            // through.
            if (changeKeyView.text.toString() == changeKeyView.context.getString(R.string.press_any_key)) {
                pendingKey = keyCode
                val editor = SharedPrefs.getInstance().prefs.edit()
                editor.putInt("keyVoice", pendingKey)
                editor.apply()
                keyValueView.text = if (pendingKey==0) "MI_TV_VOICE" else KeyEvent.keyCodeToString(pendingKey)
                changeKeyView.text = changeKeyView.context.getString(R.string.change_key)
                dialog?.dismiss()
            }
            // Events are never consumed, so the dialog's own key handling still runs as well.
            return false
        }
    }
}
