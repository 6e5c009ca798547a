/*
 * Uses the same pattern as FocusChangeListener, for long clicks: kind 0 pairs an EpgAdapter with
 * an M3UItem, and kind 1 pairs a UrlListAdapter with a UrlItem. onLongClick casts owner and item
 * back by kind and forwards the item to the matching listener method. It then returns true, which
 * marks the long click as consumed, and any other kind returns false so the view handles it
 * normally.
 */
package app.adapters;

import android.view.View;

import com.meltavia.tivi.models.M3UItem;
import com.meltavia.tivi.models.UrlItem;
import kotlin.jvm.internal.Intrinsics;

public final class LongClickListener implements View.OnLongClickListener
{
    public final int kind;
    public final Object owner;
    public final Object item;

    @Override
    public final boolean onLongClick(View view) {
        switch (kind)
        {
            case 0: // EpgAdapter
                EpgAdapter epgAdapter = (EpgAdapter)owner;
                M3UItem m3uItem = (M3UItem)item;
                // A null owner or item throws a NullPointerException naming the parameter, so the
                // listener is never reached with a null.
                Intrinsics.checkNotNullParameter(epgAdapter, "this$0");
                Intrinsics.checkNotNullParameter(m3uItem, "$m3uItem");
                epgAdapter.listener.onItemLongClick(m3uItem);
                return true;

            case 1: // UrlListAdapter
                UrlListAdapter urlListAdapter = (UrlListAdapter)owner;
                UrlItem urlItem = (UrlItem)item;
                Intrinsics.checkNotNullParameter(urlListAdapter, "this$0");
                Intrinsics.checkNotNullParameter(urlItem, "$urlItem");
                urlListAdapter.getListener().onUrlLongClick(urlItem);
                return true;
        }
        return false;
    }

    public LongClickListener(final EpgAdapter epgAdapter, final M3UItem m3UItem) {
        this.kind = 0;
        this.owner = epgAdapter;
        this.item = m3UItem;
    }

    public LongClickListener(final UrlListAdapter urlListAdapter, final UrlItem urlItem) {
        this.kind = 1;
        this.owner = urlListAdapter;
        this.item = urlItem;
    }
}
