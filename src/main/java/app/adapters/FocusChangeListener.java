/*
 * One focus listener class serves three adapters, and the constructor used decides which: kind 0
 * pairs an EpgAdapter with an M3UItem, kind 1 pairs a MainChannelAdapter with its ChannelHolder,
 * and kind 2 pairs a PlayChannelAdapter with its PlayHolder. onFocusChange switches on kind and
 * casts owner and target back. The EPG case forwards the item and the focus flag, and the
 * main-channel case forwards the holder's current position. The play case acts only on gaining
 * focus, smooth-scrolling the activity's list to that holder, and any other kind does nothing.
 */
package app.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.meltavia.tivi.models.M3UItem;
import com.meltavia.tivi.ui.PlayActivityTwo;

import java.util.Objects;
import kotlin.jvm.internal.Intrinsics;

public final class FocusChangeListener implements View.OnFocusChangeListener
{
    public final int kind;
    /**
     * owner and target must match the types kind implies; only the constructors set them, so the
     * casts in onFocusChange hold.
     */
    public final Object owner, target;

    @Override
    public final void onFocusChange(final View view, final boolean hasFocus) {
        switch (kind)
        {
            case 0: // EpgAdapter
                EpgAdapter adapter = (EpgAdapter)owner;
                M3UItem m3uItem = (M3UItem)target;
                // A null owner or target throws a NullPointerException naming the parameter before
                // the listener is called.
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(m3uItem, "$m3uItem");
                adapter.listener.onItemFocusChange(m3uItem, hasFocus);
                break;

            case 1: // MainChannelAdapter
                MainChannelAdapter mainChannelAdapter = (MainChannelAdapter)owner;
                MainChannelAdapter.ChannelHolder channelHolder = (MainChannelAdapter.ChannelHolder)target;
                Intrinsics.checkNotNullParameter(mainChannelAdapter, "this$0");
                Intrinsics.checkNotNullParameter(channelHolder, "this$1");
                // The position is read at focus time, not bind time, so it follows item moves; it
                // is RecyclerView.NO_POSITION (-1) if the holder is no longer bound.
                mainChannelAdapter.listener.onItemFocusChange(channelHolder.getBindingAdapterPosition(), hasFocus);
                break;

            case 2: // PlayChannelAdapter
                PlayChannelAdapter playChannelAdapter = (PlayChannelAdapter)owner;
                PlayChannelAdapter.PlayHolder playHolder = (PlayChannelAdapter.PlayHolder)target;
                Intrinsics.checkNotNullParameter(playChannelAdapter, "this$0");
                Intrinsics.checkNotNullParameter(playHolder, "this$1");
                PlayActivityTwo activity = playChannelAdapter.getActivity();
                int position = playHolder.getBindingAdapterPosition();
                // A null activity from getActivity fails here, before the focus flag is checked.
                Objects.requireNonNull(activity);
                if (hasFocus) {
                    RecyclerView recyclerView = activity.recyclerView;
                    // An uninitialized recyclerView throws from the Intrinsics helper, so the
                    // throw null after it is never reached.
                    if (recyclerView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                        throw null;
                    }
                    recyclerView.smoothScrollToPosition(position);
                }
                break;
        }
    }

    public FocusChangeListener(final EpgAdapter adapter, final M3UItem m3UItem) {
        this.kind = 0;
        this.owner = adapter;
        this.target = m3UItem;
    }

    public FocusChangeListener(final MainChannelAdapter adapter, final MainChannelAdapter.ChannelHolder channelHolder) {
        this.kind = 1;
        this.owner = adapter;
        this.target = channelHolder;
    }

    public FocusChangeListener(final PlayChannelAdapter adapter, final PlayChannelAdapter.PlayHolder playHolder) {
        this.kind = 2;
        this.owner = adapter;
        this.target = playHolder;
    }
}
