/*
 * Gives the playback screen the same list-and-filter design as the main channel adapter: items is
 * the full channel list, and filteredItems is the shown one. The filter swaps filteredItems, then
 * rebinds everything. Rows show a resized logo with the channel and name, and they pass the
 * adapter to their click and focus listeners.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.player.ViewClickHandler
import com.bumptech.glide.Glide
import com.meltavia.tivi.R
import com.meltavia.tivi.models.M3UItem
import com.meltavia.tivi.ui.PlayActivityTwo
import java.util.Locale
import com.bumptech.glide.load.engine.DiskCacheStrategy

class PlayChannelAdapter(var activity: PlayActivityTwo) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {

    var items = arrayListOf<M3UItem>()
    /**
     * Starts as the same list object as items, so until a filter runs, changes to items show
     * directly.
     */
    var filteredItems = items

    /** The name CallbackDispatcher gives the shown list. */
    var allItems: ArrayList<M3UItem>
        get() = filteredItems
        set(value) {
            // There is no notifyDataSetChanged here, so whoever sets the list must refresh the
            // view.
            filteredItems = value
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder is a PlayHolder, since onCreateViewHolder makes no other kind. Bind errors
        // are swallowed so that one bad item does not stop the list.
        val playHolder = holder as PlayHolder
        try {
            playHolder.bind(filteredItems[position])
        } catch (_: Exception) {
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder = PlayHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.layout_item, parent, false),
        this
    )

    override fun getItemCount() = filteredItems.size

    /**
     * A new anonymous filter is made on each call. Each hands its result to publishResults.
     */
    override fun getFilter() = object : Filter() {
        override fun performFiltering(sequence: CharSequence?): FilterResults {
            // A null query turns into "null" through toString, so it filters rather than restoring
            // items.
            val filterString = sequence.toString()
            // An empty query brings back the whole of items. The shown list changes only in
            // publishResults, on the main thread.
            val filtered = if (filterString.isEmpty()) items
            else {
                arrayListOf<M3UItem>().apply {
                    items.forEach {
                        // For example, the query "SPORT" lowercases to "sport" and keeps an item
                        // whose channel is "Sports 1" even when its name misses. A null name
                        // throws before the channel is checked.
                        if (it.itemName!!.lowercase(Locale.ROOT)
                                .contains(filterString.lowercase(Locale.ROOT))
                            || it.itemChannel!!.lowercase(Locale.ROOT)
                                .contains(filterString.lowercase(Locale.ROOT))
                        ) {
                            add(it)
                        }
                    }
                }
            }
            return FilterResults().apply {
                values = filtered
            }
        }

        override fun publishResults(s: CharSequence?, fr: FilterResults?) {
            // This main-thread step assigns the adapter's filteredItems, not a field of the
            // anonymous Filter.
            filteredItems = fr?.values as ArrayList<M3UItem>
            notifyDataSetChanged()
        }
    }

    class PlayHolder(view: View, private val adapter: PlayChannelAdapter) :
        RecyclerView.ViewHolder(view) {
        private val logoView: ImageView = itemView.findViewById(R.id.logoChannel)
        private val nameView: TextView = itemView.findViewById(R.id.tv_nameChannel_item)
        var viewType = 0

        fun bind(item: M3UItem) {
            Glide.with(logoView.context.applicationContext)
                .load(item.itemIcon)
                .override(300, 200)
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(logoView)
            nameView.text = item.itemChannel + "\n" + item.itemName
            // Listeners are replaced on every bind so that a recycled row never acts on its
            // previous item.
            itemView.setOnClickListener(ViewClickHandler(adapter, item))
            itemView.onFocusChangeListener = FocusChangeListener(adapter, this)
        }
    }
}
