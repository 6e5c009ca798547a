/*
 * Routes clicks from two dialogs to their actions: the play menu dialog starts an M3U item on one
 * of the play activity's two players, and the URL dialog removes a stored URL through the settings
 * screen's view model. Each path dismisses its dialog after acting.
 */
package app.listeners

import android.app.Dialog
import android.view.View
import com.meltavia.tivi.models.M3UItem
import com.meltavia.tivi.models.UrlItem
import com.meltavia.tivi.ui.PlayActivityTwo
import com.meltavia.tivi.ui.SettingActivity
import app.dialog.PlayMenuDialog
import app.prefs.SharedPrefs

/**
 * The private constructor keeps every argument as Any, and onClick casts them back according to
 * kind, so kind must match the public constructor that built the listener.
 */
class DialogClickListener private constructor(private val kind: Int, private val target: Any, private val item: Any,
                                              private val dialog: Any
) : View.OnClickListener {

    //constructor for the play menu dialog, kind selects the player
    constructor(target: PlayActivityTwo, item: M3UItem, dialog: PlayMenuDialog, kind: Int) :
            this(kind, target, item, dialog)

    //constructor to show URL Dialog
    constructor(target: SettingActivity, item: UrlItem, dialog: Dialog) :
            this(2, target, item, dialog)

    override fun onClick(v: View) {
        when (this.kind) {
            0 -> {
                target as PlayActivityTwo
                item as M3UItem
                dialog as PlayMenuDialog
                // Only kind 0 saves the item through SharedPrefs, which is created here on first
                // use; kind 1 plays on video2 without saving.
                target.getVideo().play(item)
                if (SharedPrefs.sharedPrefs == null) {
                    SharedPrefs.sharedPrefs = SharedPrefs()
                }
                (SharedPrefs.sharedPrefs as SharedPrefs).saveItem(item)
                dialog.dismiss()
            }
            1 -> {
                target as PlayActivityTwo
                item as M3UItem
                dialog as PlayMenuDialog
                target.video2.play(item)
                dialog.dismiss()
            }
            else -> {
                // Reached for kind 2, which the URL-dialog constructor sets, and for any kind
                // other than 0 or 1.
                target as SettingActivity
                item as UrlItem
                dialog as Dialog
                target.viewModel.deleteUrl(item)
                dialog.dismiss()
            }
        }
    }

}
