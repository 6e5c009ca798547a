/*
 * A dialog fragment with two icons, close-app and power-off. L inflates the layout, makes any
 * dialog window transparent and titleless, and gives both icons the same focus behaviour. Focusing
 * scales an icon up and swaps in its focused image; losing focus scales it back and swaps in the
 * plain image. Power-off clicks go to whatever listener was stored beforehand, and close clicks go
 * through ActionClickListener code 1, which calls k0(false, false) on this fragment.
 */
package app.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.window.ViewAnimations;
import app.window.ViewAnimator;
import com.bumptech.glide.Glide;
import com.meltavia.tivi.R;

public class PowerDialogFragment extends androidx.fragment.app.l_2 {
    public static final int FLAG_NONE = 0;
    public ImageView closeAppView;
    /**
     * Read only once, when L wires the power icon, so it must be set before the view is created. A
     * later call does not reach an existing view.
     */
    public View.OnClickListener clickListener;
    public ImageView powerOffView;

    /** MainActivity sets the power icon's action through this. */
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public View L(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.dialog_power, viewGroup, false);
        Dialog dialog = this.j0;
        if (!(dialog == null || dialog.getWindow() == null)) {
            this.j0.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            // Feature 1 is the no-title feature, requested before the window's content is set.
            this.j0.getWindow().requestFeature(1);
        }
        this.closeAppView = (ImageView) inflate.findViewById(R.id.iv_close_app);
        this.powerOffView = (ImageView) inflate.findViewById(R.id.iv_poweroff_app);
        // Gaining focus enlarges the icon by 10% and makes it opaque. Losing focus restores the
        // size and keeps it opaque, so the unfocused image shows.
        this.closeAppView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    ViewAnimator of = ViewAnimations.of(view);
                    of.setScaleX(1.1f);
                    of.setScaleY(1.1f);
                    of.setAlpha(1.0f);
                    of.start();
                    // Glide loads the image asynchronously, so the swap may land after the scale
                    // animation has begun.
                    Glide.with(PowerDialogFragment.this.n()).load(R.drawable.close1).into(PowerDialogFragment.this.closeAppView);
                    return;
                }
                ViewAnimator of = ViewAnimations.of(view);
                of.setScaleX(1.0f);
                of.setScaleY(1.0f);
                of.setAlpha(1.0f);
                of.start();
                Glide.with(PowerDialogFragment.this.n()).load(R.drawable.close2).into(PowerDialogFragment.this.closeAppView);
            }
        });
        // Same focus handling as the close icon, using power1 when focused and power2 otherwise.
        this.powerOffView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    ViewAnimator of = ViewAnimations.of(view);
                    of.setScaleX(1.1f);
                    of.setScaleY(1.1f);
                    of.setAlpha(1.0f);
                    of.start();
                    Glide.with(PowerDialogFragment.this.n()).load(R.drawable.power1).into(PowerDialogFragment.this.powerOffView);
                    return;
                }
                ViewAnimator of = ViewAnimations.of(view);
                of.setScaleX(1.0f);
                of.setScaleY(1.0f);
                of.setAlpha(1.0f);
                of.start();
                Glide.with(PowerDialogFragment.this.n()).load(R.drawable.power2).into(PowerDialogFragment.this.powerOffView);
            }
        });
        // A null listener here leaves the power icon with no click action.
        this.powerOffView.setOnClickListener(this.clickListener);
        this.closeAppView.setOnClickListener(new ActionClickListener(this));
        return inflate;
    }
}
