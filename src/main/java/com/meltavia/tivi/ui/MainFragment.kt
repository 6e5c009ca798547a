/*
 * Hosts the channel list and refreshes the playlist when the view is created. onCreateView chooses
 * the list layout from MainActivity's landscape flag, wires the search box and its clear icon,
 * starts the downloader and schedules ActionTask for one second later. It then deletes any old
 * list.m3u and, depending on the stored playlist address and the auto-update preference, downloads
 * the playlist again for PlaylistLoader to read. A channel click plays it through MainActivity and
 * records its index. Focus in landscape scrolls to the focused item.
 */
package com.meltavia.tivi.ui

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.MainChannelAdapter
import app.dialog.ActionClickListener
import app.dialog.ActionTask
import app.download.DownloadConfig
import app.download.Downloader
import app.listeners.PlaylistLoader
import app.listeners.SearchTextWatcher
import app.prefs.SharedPrefs
import app.request.DownloadRequest
import app.request.DownloadTask
import viewmodel.M3UViewModel
import app.viewmodel.UpdateTask
import com.meltavia.tivi.R
import com.meltavia.tivi.adapter.CenterLayoutManager
import com.meltavia.tivi.models.M3UItem
import com.meltavia.tivi.showWarningToast
import java.io.File

/**
 * Implements ChannelListener so that MainChannelAdapter's click and focus events arrive at this
 * fragment.
 */
class MainFragment :
    Fragment(),
    MainChannelAdapter.ChannelListener {
    companion object {
        const val defaultCode = 0

        /**
         * Shows the update toast and calls prepareUpdate on the calling thread first. Only after
         * that does UpdateTask start on a new thread with the given list and the fragment's view
         * model.
         */
        fun startUpdate(mainFragment: MainFragment, m3uItemsList: ArrayList<M3UItem>) {
                mainFragment.requireContext().showWarningToast(mainFragment.getString(R.string.update))
                mainFragment.viewModel.prepareUpdate()
                Thread(UpdateTask(m3uItemsList, mainFragment.viewModel)).start()
        }

    }

    /**
     * onCreateView appends "1" each time it runs, so the tag grows by one character per view
     * creation.
     */
    var versionTag = "a9db17c5e19f7012c2fa17cccf3355fff1d5a86"

    private lateinit var viewModel: M3UViewModel
    var m3uItems: ArrayList<M3UItem>? = null
    private lateinit var mainActivity: MainActivity
    fun getMainActivity(): MainActivity{
        return mainActivity
    }

    private lateinit var adapter: MainChannelAdapter
    fun getAdapter(): MainChannelAdapter {
        return adapter
    }

    fun getViewModel(): M3UViewModel {
        return viewModel
    }

    private lateinit var recyclerView: RecyclerView
    fun getRecyclerView(): RecyclerView {
        return recyclerView
    }
    private lateinit var searchView: EditText
        fun getSearchView(): EditText {
            return searchView
        }

    /** The search box under the name ActionClickListener calls. */
    fun getTextInput(): EditText = searchView

    lateinit var searchViewNull: ImageView
    lateinit var searchLayout: RelativeLayout
    /** searchLayout under the name app.dialog.CallbackDispatcher reads. */
    val layout_search: RelativeLayout
        get() = searchLayout

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(
            R.layout.fragment_main, container, false
        )
        // The host must be a MainActivity, otherwise this cast throws ClassCastException.
        mainActivity = activity as MainActivity
        // ViewModelProvider(this) scopes the view model to this fragment, not to the activity.
        viewModel = ViewModelProvider(this)
            .get(M3UViewModel::class.java)
        searchView = view.findViewById(R.id.searchView)
        getMainActivity().hideKeyboard(getSearchView())
        searchViewNull = view.findViewById(R.id.searchViewNull)
        searchLayout = view.findViewById(R.id.layout_search)
        versionTag += "1"
        recyclerView = view.findViewById(R.id.recyclerView_fagment)
        // Landscape passes 4 with horizontal orientation, while portrait passes 1 with vertical
        // orientation.
        recyclerView.layoutManager = if (getMainActivity().isLandscape) {
            CenterLayoutManager(
                context,
                4,
                LinearLayoutManager.HORIZONTAL,
                false
            )
        } else {
            CenterLayoutManager(
                context!!,
                1,
                LinearLayoutManager.VERTICAL,
                false
            )
        }
        adapter = MainChannelAdapter(this)
        recyclerView.adapter = getAdapter()
        // The clear icon and the search text watcher both receive this fragment and act on it.
        searchViewNull.setOnClickListener(ActionClickListener(this))
        getSearchView().addTextChangedListener(SearchTextWatcher(this))

        // Read and connect timeouts are each set to 30000 for the playlist download.
        val config = DownloadConfig.DownloadConfigBuilder()
            .apply {
                readTimeout = 30000
                connectTimeout = 30000
            }
            .build()
        Downloader.start(context?.applicationContext, config)

        // ActionTask is posted to the main looper and runs one second after the view is created.
        Handler(Looper.getMainLooper()).postDelayed(
            ActionTask(this),
            1000
        )
        val applicationContext = context?.applicationContext
        val path = applicationContext!!.filesDir?.absolutePath
        val m3uFile =
            File(path + '/' + "list.m3u")
        if (m3uFile.exists()) {
            m3uFile.delete()
        }
        // Create the shared preferences holder on first use
        if (SharedPrefs.instance == null) {
            SharedPrefs.instance = SharedPrefs()
        }
        var _link = (SharedPrefs.instance as SharedPrefs).getListUser()

        // The old default playlist address is replaced by the current one
        if (_link == "https://playlists.example/channels/list.v1") {
            // The new address is saved back through setListUser, so later launches read it
            // directly and skip this branch.
            _link =
                "https://playlists.example/channels/list.v2"
            if (SharedPrefs.instance == null) {
                SharedPrefs.instance = SharedPrefs()
            }
            (SharedPrefs.instance as SharedPrefs).setListUser(_link)
        }
        if (_link != "") {
            // Other playlists are only fetched with auto update on and an http address
            if (_link != "https://playlists.example/channels/list.v2") {
                if (SharedPrefs.instance == null) {
                    SharedPrefs.instance = SharedPrefs()
                }
                val sharedPrefs = SharedPrefs.instance as SharedPrefs
                if (!sharedPrefs.preferences.getBoolean("keyAutoUpdate", false) || !_link.startsWith(
                        "http"
                    )
                ) {
                    // This early return comes after list.m3u was already deleted, so a skipped
                    // download leaves no playlist file in filesDir.
                    return view
                }
            }
            val task = DownloadTask(
                DownloadRequest(_link, path, "list.m3u")
            )
            // PlaylistLoader is the download's listener and receives this fragment and the same
            // file name the request writes.
            task.execute(PlaylistLoader(this, "list.m3u"))
        }
        return view
    }

    /**
     * Plays the channel and hides MainActivity's list panel only in landscape. It then stores the
     * index findChannelIndex returns for the item's name. A null itemName throws at that point,
     * after playback has already been requested.
     */
    override fun onItemClick(item: M3UItem) {
        getMainActivity().playChannel(item)
        if (getMainActivity().isLandscape) {
            getMainActivity().getLayoutList().visibility = View.GONE
        }
        getMainActivity().currentChannelIndex = getMainActivity().findChannelIndex(item.itemName!!)
    }

    /**
     * Focus scrolls only in landscape, where the focused position is smoothly scrolled into view.
     * Portrait ignores focus changes.
     */
    override fun onItemFocusChange(position: Int, hasFocus: Boolean) {
        if (getMainActivity().isLandscape) {
            if (hasFocus) {
                getRecyclerView().smoothScrollToPosition(position)
            }
        }
    }

}

/** The fragment's view model and adapter under the names PlaylistLoader and CallbackDispatcher read. */
val MainFragment.viewModel: M3UViewModel
    get() = getViewModel()
val MainFragment.adapter: MainChannelAdapter
    get() = getAdapter()
