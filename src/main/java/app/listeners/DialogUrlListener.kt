/*
 * Click handler for the two buttons of a link-test dialog; each button gets the same link and
 * dialog but its own flag.
 */
package app.listeners

import android.app.Dialog
import android.content.Intent
import android.view.View
import android.widget.TextView
import app.dialog.AddListDialogFragment
import com.meltavia.tivi.R
import com.meltavia.tivi.ui.GetLinkActivity
import com.meltavia.tivi.ui.SettingActivity

/**
 * The buttons of the "Test list" dialog: flag 0 (get link) opens GetLinkActivity on the link for a
 * result, flag 1 (download) opens the add-list dialog on it. Both close the dialog.
 */
class DialogUrlListener(val activity: SettingActivity, val link: String, val dialog: Dialog, val flag: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // Any flag other than 0 takes the download branch, not just 1.
        if (flag == 0) {
            val intent = Intent(activity, GetLinkActivity::class.java).putExtra("GetLink", link)
            // Request code 200 is the code the activity's onActivityResult receives back from this
            // screen.
            activity.startActivityForResult(intent, 200)
        } else {
            val urlUserView = activity.findViewById<TextView>(R.id.tv_url_User)
            AddListDialogFragment(activity.viewModel, link, urlUserView, true).show(activity.supportFragmentManager, "tag")
        }
        // Runs after either branch, so the dialog closes once the next screen or dialog has been
        // started.
        dialog.dismiss()
    }
}
