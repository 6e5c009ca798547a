/*
 * Handles clicks for the add-list dialog, with the action chosen by a type fixed at creation. Type
 * 0 closes the dialog and cancels every download held by DownloadManager. Type 1 shows status,
 * clears the stored playlist items, schedules PlaylistLoadTask on the main thread and records the
 * source address in shared preferences and the store. Any other type only records the address and
 * closes the dialog.
 */
package app.dialog

import android.os.Handler
import android.os.Looper
import android.view.View
import com.meltavia.tivi.R
import com.meltavia.tivi.models.UrlItem
import com.meltavia.tivi.sharedPrefs.SharedPrefs
import downloadcore.DownloadCore
import downloadcore.ExecutorSupplier
import downloadqueue.DownloadManager
import downloadrequest.CancelNotifier
import downloadutils.DownloadUtils
import downloadutils.TempFileCleanupTask

class ClickHandler(val dialog: AddListDialogFragment, val type: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                dialog.k0(false, false)
                // Cancel every queued download and delete its temporary file in the background.
                val downloads = DownloadManager.getInstance()
                for ((_, download) in downloads.downloads) {
                    download?.let {
                        // Status 5 is set before the future is cancelled; cancel(true) allows a
                        // running task to be interrupted.
                        it.status = 5
                        it.future?.cancel(true)
                        (DownloadCore.getInstance().executorSupplier as ExecutorSupplier).callbackExecutor.execute(CancelNotifier(it))
                        val tempPath = DownloadUtils.getTempPath(it.dirPath, it.fileName)
                        (DownloadCore.getInstance().executorSupplier as ExecutorSupplier).backgroundExecutor.execute(TempFileCleanupTask(it.id, tempPath))
                        downloads.downloads.remove(it.id)
                    }
                }
            }
            1 -> {
                dialog.btn_user_add_list.isEnabled = false
                // When the source address matches that one entry, the app name is shown in its
                // place.
                dialog.tv_ures.text = StringBuilder().apply {
                    when (dialog.sourceUrl) {
                        "https://playlists.example/channels/main.ndl" -> {
                            append(dialog.E(R.string.list_use)).append(dialog.E(R.string.app_name))
                        }
                        else -> {
                            append(dialog.E(R.string.list_use)).append(dialog.sourceUrl)
                        }
                    }
                }.toString()

                dialog.pBar_status.max = dialog.listm3u.size - 1
                dialog.pBar_status.progress = 20
                dialog.tv_status.text = dialog.E(R.string.addingList)
                // The bar ends with range 0 to 100 and progress 20, whatever the list size.
                dialog.pBar_status.max = 100
                dialog.pBar_status.progress = 20
                // Clicks run on the main thread and the task is posted to the main looper, so this
                // delete, the preference write and insertUrl all finish before PlaylistLoadTask
                // starts.
                dialog.m3uViewModel.deleteAll()
                // size is the last index of listm3u, so an empty list gives -1.
                val size = dialog.listm3u.size - 1
                val handler =  Handler(Looper.getMainLooper())
                handler.postDelayed(PlaylistLoadTask(size,dialog), 10)

                    // The preferences singleton is created on first use.
                    if(SharedPrefs.instance == null){
                        SharedPrefs.instance = SharedPrefs()
                    }
                    SharedPrefs.instance !!.setListUser(dialog.sourceUrl)
                dialog.m3uViewModel.insertUrl(UrlItem(dialog.sourceUrl))
            }
            else ->{
                // This path records the address without clearing or loading any items.
                dialog.m3uViewModel.insertUrl(UrlItem(dialog.sourceUrl))
                dialog.k0(false, false)
            }

        }

    }
}
