/*
 * Downloads an XMLTV programme guide into the app's files directory, parses it into a list of EPG
 * entries and shows the schedule of whichever channel in a horizontal strip is clicked or focused,
 * all in one text view. downloadEpg deletes any old epg.xml, resets epgList and starts a
 * DownloadTask. Its DownloadCallback parses the file, stores the list back on the activity and
 * selects the first channel. Every failure path shows the download error text and reveals the
 * retry button, whose click runs downloadEpg again. m3uItems must hold at least one channel by the
 * time a download completes, or the first-channel lookup throws and lands in the error branch.
 */
package com.meltavia.tivi.ui

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.util.Xml
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.EpgAdapter
import app.dialog.ActionClickListener
import app.dialog.CallbackDispatcher
import app.dialog.ItemMenuFragment
import app.download.DownloadConfig
import app.download.DownloadError
import app.download.DownloadListener
import app.download.Downloader
import app.parser.XmlTvParser
import app.prefs.SharedPrefs
import app.request.DownloadRequest
import app.request.DownloadTask
import viewmodel.M3UViewModel
import com.meltavia.tivi.R
import com.meltavia.tivi.epg.EPG
import com.meltavia.tivi.formatDate
import com.meltavia.tivi.formatTime
import com.meltavia.tivi.models.M3UItem
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.text.ParseException
import org.xmlpull.v1.XmlPullParserException

/**
 * Serves as the adapter's item listener, so click, focus and long-click events on a channel in the
 * strip all arrive here.
 */
class EPGActivity : AppCompatActivity(), EpgAdapter.EpgItemListener {
    companion object {
        const val defaultCode = 0
    }

    lateinit var viewModel: M3UViewModel
    lateinit var m3uItems: ArrayList<M3UItem>
    /**
     * Replaced by an empty list at each download start and by the parsed list on success. The
     * schedule builders read its first entry for the header date, so while it is empty the header
     * throws and the text view is cleared.
     */
    private lateinit var epgList: ArrayList<EPG>
    lateinit var epgAdapter: EpgAdapter
    lateinit var recyclerView: RecyclerView
    private lateinit var epgTextView: TextView
    private lateinit var retryButton: Button
    private lateinit var progressLayout: RelativeLayout

    fun getRetryButton(): Button {
        return retryButton
    }

    fun getProgressLayout(): RelativeLayout {
        return progressLayout
    }

    fun getEpgList(): ArrayList<EPG> {
        return epgList
    }

    fun getEpgTextView(): TextView {
        return epgTextView
    }

    /** The channel strip's adapter under the name CallbackDispatcher reads. */
    val adapter: EpgAdapter
        get() = epgAdapter

    /** The retry button's click (ActionClickListener): downloads the guide again. */
    fun handleClick() {
        downloadEpg()
    }

    /**
     * Swaps the retry button for the progress layout, then requests the address stored under
     * keyEPG into filesDir/epg.xml.
     */
    fun downloadEpg(){
        getRetryButton().visibility = View.GONE
        getProgressLayout().visibility = View.VISIBLE
        val applicationContext = applicationContext
        val path =
            applicationContext.filesDir?.absolutePath
        // Any earlier epg.xml is removed before the request writes a new file under the same name.
        val epgFile = File(applicationContext.filesDir?.absolutePath + "/" + "epg.xml")
        if (epgFile.exists()) {
            epgFile.delete()
        }
        epgList = ArrayList()
        // Create the shared preferences holder on first use
        if (SharedPrefs.instance == null) {
            SharedPrefs.instance = SharedPrefs()
        }
        val sharedPrefs = SharedPrefs.instance as SharedPrefs
        // An unset key still yields a string, and that string is handed unchanged to the
        // DownloadTask.
        val _link = sharedPrefs.preferences.getString("keyEPG", "")
        val task = DownloadTask(
            DownloadRequest(_link, path, "epg.xml")
        )
        // The callback holds this activity directly and updates its views when the task reports
        // back.
        task.execute(DownloadCallback(epgFile, this@EPGActivity))
    }


    /**
     * Maps the downloader's two outcomes to UI state: on completion it parses and shows the guide,
     * and on error it shows the error text plus the retry button.
     */
    class DownloadCallback(
        private val file: File,
        private val activity: EPGActivity
    ) : DownloadListener {
        override fun onDownloadComplete() {
            try {
                val xmlInputStream: InputStream = FileInputStream(file)
                val parser = Xml.newPullParser()
                // A file that cannot be parsed is logged and yields no list
                val epgs: ArrayList<EPG>? = try {
                    parser.setInput(xmlInputStream, null)
                    XmlTvParser.parse(parser)
                } catch (e: XmlPullParserException) {
                    Log.w("XmlTvParser", e)
                    null
                } catch (e: IOException) {
                    Log.w("XmlTvParser", e)
                    null
                } catch (e: ParseException) {
                    Log.w("XmlTvParser", e)
                    null
                } finally {
                    // The stream is closed in finally, whether parsing succeeded or failed.
                    xmlInputStream.close()
                }
                // When parsing failed, epgs is null and !! throws. The outer catch then shows the
                // same error text and retry button as onError.
                activity.epgList =
                    epgs!!
                activity.getProgressLayout().visibility = View.GONE
                activity.getEpgTextView().text = activity.getString(R.string.ok_data)
                // The ok_data text set just above is immediately replaced by the first channel's
                // schedule. An empty m3uItems throws here and also falls into the error branch.
                activity.onItemClick(activity.m3uItems[0])
            } catch (ex: Exception) {
                activity.getEpgTextView().text = activity.getString(R.string.fileDownloadError)
                activity.getProgressLayout().visibility = View.GONE
                activity.getRetryButton().visibility = View.VISIBLE
            }

        }


        override fun onError(error: DownloadError) {
            activity.getEpgTextView().text = activity.getString(R.string.fileDownloadError)
            activity.getProgressLayout().visibility = View.GONE
            activity.getRetryButton().visibility = View.VISIBLE
        }

    }

    /**
     * Views and the adapter are bound before downloadEpg runs at the end, because downloadEpg
     * immediately touches the retry button and progress layout.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keep the orientation the screen was opened in
        requestedOrientation = if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        } else {
            ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        }
        setContentView(R.layout.activity_epg)
        viewModel = ViewModelProvider(this)
            .get(M3UViewModel::class.java)
        recyclerView = findViewById(R.id.epg_RecyclerView)
        epgTextView = findViewById(R.id.tv_epg)
        retryButton = findViewById(R.id.epg_retry)
        progressLayout = findViewById(R.id.layout_progressBar_epg)
        recyclerView.layoutManager = LinearLayoutManager(
                this,
                LinearLayoutManager.HORIZONTAL ,
                false
            )
            epgAdapter = EpgAdapter(this)
            recyclerView.adapter = epgAdapter
            // Playlist changes arrive through the view model's items LiveData, which is bound to
            // this activity's lifecycle.
            viewModel.items.observe(this, CallbackDispatcher(this))
            getRetryButton().setOnClickListener(ActionClickListener(this))
        val config = DownloadConfig.DownloadConfigBuilder()
            .apply { loggingEnabled = true }
            .build()
        // The downloader is started with logging enabled before the first request is made.
        Downloader.start(this.applicationContext, config)
        downloadEpg()
    }

    /**
     * Builds the schedule text from a header and one block per entry. The header joins the guide
     * label, the date of the first entry's end time and the channel name. Each entry whose
     * channelId equals the item's channelID then adds "start - end : title" and its description,
     * in list order, so two matching entries yield two blocks separated by blank lines.
     */
    override fun onItemClick(item: M3UItem?) {
        var content = ""
        // Any exception stops the build, and finally still shows whatever content holds. That is
        // an empty string if the header itself failed (empty epgList or null item).
        try {
            content = getString(R.string.epg) +
                    formatDate(epgList[0].endTimeUtcMillis) +
                    item!!.itemName +
                    "\n\t*********************************\n\n"
            val id = item.channelID
            for (epg: EPG in epgList) {
                // A null channelID throws on the first entry, after the header is built, so only
                // the header is shown.
                if (id!! == epg.channelId) {
                    content +=
                        formatTime(epg.startTimeUtcMillis) +
                                " - " +
                                formatTime(epg.endTimeUtcMillis) +
                                " : " +
                                epg.title +
                                "\n\t" +
                                epg.description +
                                "\n\n\n"
                }
            }
        } catch (e: Exception) {
        } finally {
            getEpgTextView().text = content
        }

    }

    /**
     * Produces the same text as onItemClick, but only when the item gains focus. Losing focus
     * leaves the current text in place.
     */
    override fun onItemFocusChange(item: M3UItem, hasFocus: Boolean) {
        if (hasFocus) {
            var content = ""
            try {
                content = getString(R.string.epg) +
                        formatDate(epgList[0].endTimeUtcMillis) +
                        item.itemName +
                        "\n\t*********************************\n\n"
                val id = item.channelID
                for (epg: EPG in epgList) {
                    if (id!! == epg.channelId) {
                        content +=
                            formatTime(epg.startTimeUtcMillis) +
                                    " - " +
                                    formatTime(epg.endTimeUtcMillis) +
                                    " : " +
                                    epg.title +
                                    "\n\t" +
                                    epg.description +
                                    "\n\n\n"
                    }
                }
            } catch (e: Exception) {
            } finally {
                getEpgTextView().text = content
            }
        }
    }

    /**
     * A long press hands the shared view model and the pressed item to ItemMenuFragment.
     */
    override fun onItemLongClick(item: M3UItem) {
        ItemMenuFragment(viewModel, item).n0(
            supportFragmentManager, "tag"
        )
    }

}
