/*
 * Feeds a RecyclerView from a list of M3UItem entries, inflating one item layout per row and
 * binding each row's logo and name. Each bound row gets click, focus and long-click handlers that
 * carry this adapter and the row's item; the focus and long-click handlers report back through
 * listener. The items list starts empty and is a public field, so its contents change only through
 * direct access followed by a notify call on the adapter.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.player.ViewClickHandler;

import com.bumptech.glide.Glide;
import com.meltavia.tivi.R;
import com.meltavia.tivi.models.M3UItem;
import com.meltavia.tivi.ui.EPGActivity;

import java.util.ArrayList;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public final class EpgAdapter extends RecyclerView.Adapter
{
    public ArrayList<M3UItem> items;
    public EpgItemListener listener;

    public EpgAdapter(final EPGActivity listener) {
        this.items = new ArrayList<>();
        // The activity is cast to EpgItemListener, so construction throws ClassCastException
        // unless the passed activity implements that interface.
        this.listener = (EpgItemListener)listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        return new EpgViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_item_epg, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int adapterPosition) {
        // Any exception from binding or focusing is swallowed, so a failing row is left showing
        // whatever its recycled views held before.
        try {
            ((EpgViewHolder)holder).bind(items.get(adapterPosition));
            // Row 0 requests focus every time it is bound, including when it is rebound after
            // being scrolled back into view.
            if (adapterPosition == 0) {
                holder.itemView.requestFocus();
            }
        }
        catch (Exception ex) {}
    }

    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        }
        // A null list throws here instead of reporting zero rows, unlike FileListAdapter.
        throw new NullPointerException();
    }

    public interface EpgItemListener
    {
        void onItemClick(final M3UItem item);

        void onItemFocusChange(final M3UItem item, final boolean hasFocus);

        void onItemLongClick(final M3UItem item);
    }

    public final class EpgViewHolder extends RecyclerView.ViewHolder
    {
        public final ImageView logoView;
        public final TextView nameView;

        public EpgViewHolder(final View view) {
            super(view);
            logoView = (ImageView) view.findViewById(R.id.iv_epg_logo);
            nameView = (TextView)view.findViewById(R.id.tv_epg_name);
        }

        /**
         * The logo is requested at 200 by 100, with the launcher drawable as the error image and disk
         * cache strategy DiskCacheStrategy.DATA.
         */
        public void bind(final M3UItem m3UItem) {
            Glide.with(logoView.getContext()).load(m3UItem.getItemIcon()).override(200, 100).error(R.drawable.ic_launcher).diskCacheStrategy(DiskCacheStrategy.DATA).into(logoView);
            nameView.setText((CharSequence)m3UItem.getItemName());
            // Holders are recycled, so each bind replaces all three listeners with new ones tied
            // to the item now shown; otherwise a reused row would report its previous item.
            itemView.setOnClickListener((View.OnClickListener)new ViewClickHandler(EpgAdapter.this, m3UItem));
            itemView.setOnFocusChangeListener((View.OnFocusChangeListener)new FocusChangeListener(EpgAdapter.this, m3UItem));
            itemView.setOnLongClickListener((View.OnLongClickListener)new LongClickListener(EpgAdapter.this, m3UItem));
        }
    }
}
