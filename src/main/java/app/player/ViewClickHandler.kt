/*
 * Handles clicks for several screens and adapters through one View.OnClickListener class. Each
 * constructor takes a specific pair of objects and records a type code from 0 to 7; onClick casts
 * first and second back to those types and runs the matching branch. Branches rotate screen
 * orientation, cycle the video resize mode, forward file, EPG, channel and URL clicks to adapter
 * listeners, open a two-choice play dialog, or send the selected item to an activity in another
 * package.
 */
package app.player

import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.view.View
import app.adapters.EpgAdapter
import app.adapters.FileListAdapter
import app.adapters.MainChannelAdapter
import app.adapters.PlayChannelAdapter
import app.adapters.UrlListAdapter
import app.dialog.ItemMenuFragment
import app.dialog.dismissMenu
import app.dialog.PlayMenuDialog
import app.listeners.DialogClickListener
import app.prefs.SharedPrefs
import com.meltavia.tivi.R
import com.meltavia.tivi.models.M3UItem
import com.meltavia.tivi.models.UrlItem
import com.meltavia.tivi.showErrorToast
import com.meltavia.tivi.showSuccessToast
import com.meltavia.tivi.ui.MainActivity
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import androidx.appcompat.app.AppCompatActivity
import java.io.File

class ViewClickHandler : View.OnClickListener {

    /**
     * Set only by the constructor, so each code always pairs with the object types that onClick
     * casts to.
     */
    @JvmField
    val type: Int
    /**
     * first and second are stored as Any, so their real types are known only through type.
     */
    @JvmField
    val first: Any
    @JvmField
    val second: Any

    constructor(first: MainActivity, second: AppCompatActivity) {
        type = 0
        this.first = first
        this.second = second
    }

    constructor(first: PlayerView, second: AppCompatActivity) {
        type = 1
        this.first = first
        this.second = second
    }

    constructor(first: FileListAdapter, second: File) {
        type = 2
        this.first = first
        this.second = second
    }

    constructor(first: EpgAdapter, second: M3UItem) {
        type = 3
        this.first = first
        this.second = second
    }

    constructor(first: MainChannelAdapter, second: M3UItem) {
        type = 4
        this.first = first
        this.second = second
    }

    constructor(first: PlayChannelAdapter, second: M3UItem) {
        type = 5
        this.first = first
        this.second = second
    }

    constructor(first: UrlListAdapter, second: UrlItem) {
        type = 6
        this.first = first
        this.second = second
    }

    constructor(first: ItemMenuFragment, second: View) {
        type = 7
        this.first = first
        this.second = second
    }

    override fun onClick(v: View?) {
        val source = this.first
        val target = this.second
        when (type) {
            // The playback position is saved before asking for the new orientation, since on
            // Android an orientation change can recreate the activity.
            0 -> {
                source as MainActivity
                target as AppCompatActivity
                // The Long position is cut to Int, which wraps past about 24.8 days in
                // milliseconds.
                SharedPrefs.getInstance().position = PlayerHolder.exoPlayer.currentPosition.toInt()
                // Flips orientation: landscape goes to portrait and anything else to landscape.
                target.requestedOrientation = if (source.isLandscape()) ActivityInfo.SCREEN_ORIENTATION_PORTRAIT else ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
            1 -> {
                source as PlayerView
                target as AppCompatActivity
                // Cycles FIT to FILL to FIXED_WIDTH to FIXED_HEIGHT and back to FIT, so four
                // clicks return to the start; any other mode, such as zoom, returns with no change
                // and no toast.
                val cicRatioStr = when (source.resizeMode) {
                    AspectRatioFrameLayout.RESIZE_MODE_FIT -> {
                        source.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FILL
                        target.getString(R.string.ratio_fill)
                    }
                    AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH -> {
                        source.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT
                        target.getString(R.string.ratio_height)
                    }
                    AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT -> {
                        source.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
                        target.getString(R.string.ratio_fit)
                    }
                    AspectRatioFrameLayout.RESIZE_MODE_FILL -> {
                        source.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH
                        target.getString(R.string.ratio_width)
                    }
                    else -> return
                }
                // The toast names the newly chosen mode.
                showErrorToast(target, cicRatioStr)
            }
            2 -> {
                source as FileListAdapter
                target as File
                // Throws NullPointerException if the adapter has no file listener.
                source.listener!!.onFileClick(target)
            }
            3 -> {
                source as EpgAdapter
                target as M3UItem
                source.listener.onItemClick(target)
            }
            4 -> {
                source as MainChannelAdapter
                target as M3UItem
                source.listener.onItemClick(target)
            }
            5 -> {
                source as PlayChannelAdapter
                target as M3UItem
                val activity = source.activity
                // Throws NullPointerException if the item has no name.
                val playMenuDialog = PlayMenuDialog(target.itemName!!, activity)
                playMenuDialog.show()
                val playOne = playMenuDialog.play1
                // Both dialog buttons get the same item and dialog; index 0 marks the first play
                // choice and 1 the second.
                playOne.setOnClickListener(DialogClickListener(activity, target, playMenuDialog, 0))
                val playTwo = playMenuDialog.play2
                playTwo.setOnClickListener(DialogClickListener(activity, target, playMenuDialog, 1))
            }
            6 -> {
                source as UrlListAdapter
                target as UrlItem
                source.listener.onUrlClick(target)
            }
            else -> {
                // Reached for type 7, the only code left once 0 to 6 are handled.
                source as ItemMenuFragment
                target as View
                // An explicit intent with a fixed action and component, carrying the item's six
                // fields as extras.
                val tvIntent = Intent("com.meltavia.mitv.Tivi")
                tvIntent.putExtra("itemChannel", source.item.itemChannel)
                tvIntent.putExtra("channelID", source.item.channelID)
                tvIntent.putExtra("itemName", source.item.itemName)
                tvIntent.putExtra("itemIcon", source.item.itemIcon)
                tvIntent.putExtra("itemUrl", source.item.itemUrl)
                tvIntent.putExtra("drmLicense", source.item.drmLicense)
                // Without this flag, Android does not deliver the intent to a package that has
                // been force-stopped.
                tvIntent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES)
                tvIntent.component = ComponentName("com.meltavia.hometv", "com.meltavia.hometv.activity.MainActivity")
                // startActivity throws when the target activity is missing or cannot be started,
                // and the catch shows an error toast instead.
                try {
                    target.context.startActivity(tvIntent)
                } catch (e: Exception) {
                    showErrorToast(target.context, source.getString(R.string.send_hometv_error))
                }
                // The menu is dismissed whether or not the activity started.
                source.dismissMenu(toTV = false, showmenu = false)
            }
        }
    }
}
