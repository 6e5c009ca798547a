/*
 * Click handler that dismisses its dialog on every click, whatever code it was built with.
 */
package app.listeners

import android.app.Dialog
import android.view.View

/** A dialog button that only closes its dialog (code tells the buttons apart). */
class DialogButtonListener(val dialog: Dialog, val code: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
