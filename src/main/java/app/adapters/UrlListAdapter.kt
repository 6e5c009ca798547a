/*
 * Lists UrlItem addresses. One fixed address gets a name-and-version label and a
 * LongClickListener2 built from the holder, which leaves code at 0, so a long press only shows a
 * toast. Other rows get a LongClickListener for their item. Every row's click goes to
 * ViewClickHandler with the adapter and the item.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.player.ViewClickHandler
import app.prefs.SharedPrefs
import com.meltavia.tivi.R
import com.meltavia.tivi.models.UrlItem

class UrlListAdapter(var listener: UrlListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface UrlListener {
        fun onUrlClick(urlItem: UrlItem)
        fun onUrlLongClick(urlItem: UrlItem)
    }

    /**
     * Assigning a new list does not notify the RecyclerView by itself.
     */
    var urls: List<UrlItem> = ArrayList()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val h = holder as UrlHolder

        val item = urls[position]
        // The built-in list shows the app version instead of its URL and cannot be deleted
        if (item.url.equals(
                "https://lists.example/tv/main/channels.ndl",
                false,
            )
        ) {
            // Creates the shared preferences holder on first use, before the version is read from
            // it.
            if (SharedPrefs.default == null) {
                SharedPrefs.default = SharedPrefs(null)
            }
            val prefs = SharedPrefs.default as SharedPrefs
            h.urlView.text = h.urlView.context.getString(R.string.app_name) + ": " + prefs.getVersion()
            // Both branches set the long-click listener, so a recycled holder drops the listener
            // from its previous item.
            h.itemView.setOnLongClickListener(LongClickListener2(h))
        } else {
            h.urlView.text = item.url
            h.itemView.setOnLongClickListener(LongClickListener(h.adapter, item))
        }
        h.itemView.setOnClickListener(ViewClickHandler(h.adapter, item))
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder = UrlHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_list, parent, false),
        this
    )

    override fun getItemCount() = urls.size

    class UrlHolder(view: View, val adapter: UrlListAdapter) : RecyclerView.ViewHolder(view) {
        var viewType = 0
        val urlView: TextView = itemView.findViewById(R.id.item_list)
    }

}
