/*
 * Shows a menu for one playlist item. L inflates the menu layout, makes any dialog window
 * transparent and titleless, puts the item's name on top and wires the delete, play and
 * send-to-home-TV entries to listeners. Delete and play share ItemClickListener and are told apart
 * by the code 0 or 1. The send entry gets a ViewClickHandler holding this fragment and the
 * inflated view.
 */
package app.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import app.player.ViewClickHandler;
import com.meltavia.tivi.R;
import com.meltavia.tivi.models.M3UItem;
import kotlin.jvm.internal.Intrinsics;
import viewmodel.M3UViewModel;

public final class ItemMenuFragment
        extends androidx.fragment.app.l_2
{
    /**
     * Zero serves twice: as an ARGB colour it is fully transparent, and it is the delete
     * listener's code.
     */
    public static final int NO_ID = 0;
    
    public final M3UViewModel host;
    public final M3UItem item;
    
    public ItemMenuFragment(final M3UViewModel host, final M3UItem item) {
        this.host = host;
        this.item = item;
    }
    
    @Override
    public View L(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        final View inflate = inflater.inflate(R.layout.dialog_menu, container, false);
        final Dialog j0 = this.j0;
        // Window styling is skipped when there is no dialog or it has no window yet.
        // requestFeature(1), the no-title feature, must come before the window's content is set.
        if (j0 != null && j0.getWindow() != null) {
            final Dialog j2 = this.j0;
            Intrinsics.checkNotNull(j2);
            final Window window = j2.getWindow();
            Intrinsics.checkNotNull(window);
            window.setBackgroundDrawable(new ColorDrawable(NO_ID));
            final Dialog j3 = this.j0;
            Intrinsics.checkNotNull(j3);
            final Window window2 = j3.getWindow();
            Intrinsics.checkNotNull(window2);
            window2.requestFeature(1);
        }
        final TextView nameView = (TextView)inflate.findViewById(R.id.dialog_name);
        final TextView playView = (TextView)inflate.findViewById(R.id.dialog_play);
        final TextView deleteView = (TextView)inflate.findViewById(R.id.dialog_delete);
        final TextView sendHomeTvView = (TextView)inflate.findViewById(R.id.dialog_send_hometv);
        nameView.setText(this.item.getItemName());
        deleteView.setOnClickListener(new ItemClickListener(this, NO_ID));
        sendHomeTvView.setOnClickListener(new ViewClickHandler(this, inflate));
        playView.setOnClickListener(new ItemClickListener(this, 1));
        return inflate;
    }
}
