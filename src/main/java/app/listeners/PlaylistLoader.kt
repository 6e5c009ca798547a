/*
 * Reacts to the end of a playlist download. On failure it shows a toast that tells a broken
 * download apart from a missing connection. On success it parses the saved file, stores its EPG
 * URL and version in the shared preferences, and hands its items to MainFragment. Preferences go
 * through the SharedPrefs singleton, which is created on first use wherever it is still null.
 */
package app.listeners

import android.content.Context
import android.net.ConnectivityManager
import com.meltavia.tivi.R
import com.meltavia.tivi.models.M3UItem
import com.meltavia.tivi.models.M3UParser
import com.meltavia.tivi.models.M3UPlaylist
import com.meltavia.tivi.models.UrlItem
import com.meltavia.tivi.showErrorToast
import com.meltavia.tivi.ui.MainFragment
import com.meltavia.tivi.ui.viewModel
import app.prefs.SharedPrefs
import app.download.DownloadError
import app.download.DownloadListener
import java.io.FileInputStream
import java.util.ArrayList

class PlaylistLoader(private val fragment: MainFragment, url: String?) : DownloadListener {
    // Tells a failed download apart from a missing network connection
    override fun onError(dlError: DownloadError?) {
        val cm = fragment.context!!.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = cm.activeNetworkInfo
        if (activeNetwork != null && activeNetwork.isConnected) showErrorToast(fragment.context!!, fragment.getString(R.string.fileDownloadError))
        else showErrorToast(fragment.context!!, fragment.getString(R.string.no_internet))
    }

    override fun onDownloadComplete() {
        try {
            // Reads list.m3u from the app's private file storage. Any exception here or during
            // parsing ends in the empty catch below, and the fragment is left as it was.
            val instream: FileInputStream? = fragment.context?.openFileInput("list.m3u")
            val m3uPlaylist: M3UPlaylist = M3UParser().parses(fragment.context, instream)
            val playlistItems: ArrayList<M3UItem>? = m3uPlaylist.playlistItems
            //First URL for EPG
            if (m3uPlaylist.urlEPG != null) {
                if (SharedPrefs.sharedPrefs == null) {
                    SharedPrefs.sharedPrefs = SharedPrefs()
                }
                val editor = (SharedPrefs.sharedPrefs as SharedPrefs)
                    .prefs.edit()
                editor.putString("keyEPG", m3uPlaylist.urlEPG)
                editor.apply()
            }
            // Second Update Playlist version
            if (SharedPrefs.sharedPrefs == null) {
                SharedPrefs.sharedPrefs = SharedPrefs()
            }
            // newVersion is compared with the stored version. If the stored version is "3", a
            // playlist version of "4" saves "4", reloads the items and adds the URLs, while "3"
            // again changes nothing.
            val version = (SharedPrefs.sharedPrefs as SharedPrefs).version
            val newVersion = m3uPlaylist.playlistVersion
            // No version in the playlist: only load the items
            if (newVersion == null) {
                if (playlistItems != null) {
                    MainFragment.startUpdate(fragment, playlistItems)
                }

            }
            // Update
            else if (!newVersion.equals(version)) {
                // Save new playlist version
                if (SharedPrefs.sharedPrefs == null) {
                    SharedPrefs.sharedPrefs = SharedPrefs()
                }
                val editor = (SharedPrefs.sharedPrefs as SharedPrefs)
                    .prefs.edit()
                editor.putString("keyVersion", newVersion)
                editor.apply()
                // Update playlist
                if (playlistItems != null) {
                    MainFragment.startUpdate(fragment, playlistItems)
                }
                // Add the channel list URLs
                if (m3uPlaylist.listKenh1 != null) fragment.viewModel.insertUrl(
                    UrlItem(
                        m3uPlaylist.listKenh1.toString()
                    )
                )
                if (m3uPlaylist.listKenh2 != null) fragment.viewModel.insertUrl(
                    UrlItem(
                        m3uPlaylist.listKenh2.toString()
                    )
                )
            }
        } catch (e: Exception) {
            // ignored
        }
    }

}
