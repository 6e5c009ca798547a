/*
 * Shows a channel list in a RecyclerView and filters it by text. items holds the full list and
 * filteredItems holds the visible one. They start as the same object, and ChannelFilter swaps
 * filteredItems for a matching subset or for items again. Each bound row gets a Glide-loaded logo,
 * a two-line label, and click and focus listeners that reach the channelListener through the
 * adapter.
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
import com.meltavia.tivi.ui.MainFragment
import java.util.Locale
import com.bumptech.glide.load.engine.DiskCacheStrategy

class MainChannelAdapter(channelListener: MainFragment) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {

    var items: ArrayList<M3UItem> = arrayListOf()
    var filteredItems: ArrayList<M3UItem> = items
    /**
     * This is a var, so reassigning it leaves listener pointing at the original channelListener.
     */
    var listener1: ChannelListener = channelListener
    /** listener1 under the name ViewClickHandler and FocusChangeListener read. */
    @JvmField
    val listener: ChannelListener = channelListener
    /** The shown list under the name app.dialog.CallbackDispatcher writes. */
    var allItems: ArrayList<M3UItem>
        get() = filteredItems
        set(value) {
            // Replacing the shown list here does not notify the RecyclerView, so the caller must
            // refresh it.
            filteredItems = value
        }

    interface ChannelListener {
        fun onItemClick(item: M3UItem)
        fun onItemFocusChange(position: Int, hasFocus: Boolean)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder makes only ChannelHolder. A bind that throws
        // leaves the row as far as it got.
        val channelHolder = holder as ChannelHolder
        try {
            channelHolder.bind(filteredItems[position])
        } catch (_: Exception) {
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder = ChannelHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.layout_item, parent, false),
        this
    )

    override fun getItemCount() = filteredItems.size

    /**
     * One ChannelFilter serves every call: its queries run in order, and a newer one drops an
     * older one still waiting.
     */
    private val channelFilter = ChannelFilter(this)
    override fun getFilter(): Filter = channelFilter

    class ChannelHolder(view: View, private val adapter: MainChannelAdapter) :
        RecyclerView.ViewHolder(view) {
        private val logoView: ImageView = itemView.findViewById(R.id.logoChannel)
        private val nameView: TextView = itemView.findViewById(R.id.tv_nameChannel_item)
        var viewType = 0

        fun bind(item: M3UItem) {
            // With the application context, the load is not tied to the hosting screen's
            // lifecycle. Images are resized to 300 by 200, and only the source data is cached on
            // disk.
            Glide.with(logoView.context.applicationContext)
                .load(item.itemIcon)
                .override(300, 200)
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(logoView)
            nameView.text = item.itemChannel + "\n" + item.itemName
            // Listeners are replaced on every bind because holders are recycled across items.
            itemView.setOnClickListener(ViewClickHandler(adapter, item))
            itemView.onFocusChangeListener = FocusChangeListener(adapter, this)
        }
    }

    class ChannelFilter(private val adapter: MainChannelAdapter) : Filter() {
        override fun performFiltering(sequence: CharSequence?): FilterResults {
            // A null query becomes the text "null", so only an empty string restores the full
            // list.
            val filterString = sequence.toString()
            // An empty query restores the full list itself rather than a copy. The shown list
            // changes only in publishResults, on the main thread.
            val filtered = if (filterString.isEmpty()) {
                adapter.items
            } else {
                arrayListOf<M3UItem>().apply {
                    adapter.items.forEach {
                        // This is a case-insensitive substring match on the name, then on the
                        // channel. For example, the query "News" keeps an item named "Evening
                        // news". itemName must be non-null, and itemChannel must be too when the
                        // name misses, or !! throws.
                        if (it.itemName!!.lowercase(Locale.ROOT)
                                .contains(filterString.lowercase(Locale.ROOT))
                            || it.itemChannel!!.lowercase(Locale.ROOT)
                                .contains(filterString.lowercase(Locale.ROOT))
                        )
                            add(it)
                    }
                }
            }
            return FilterResults().apply {
                values = filtered
            }
        }

        override fun publishResults(s: CharSequence?, fr: FilterResults?) {
            // Runs on the main thread. The cast relies on performFiltering returning an ArrayList,
            // which both of its branches do.
            adapter.filteredItems = fr?.values as ArrayList<M3UItem>
            adapter.notifyDataSetChanged()
        }
    }

}
