/*
 * Handles clicks for several player controls in one class, with the constructor's index choosing
 * the action each time onClick runs. Index 0 toggles MainActivity's list layout, index 1 hides
 * that list in landscape or toggles the controller, and every other index finishes the activity.
 */
package app.player;

import android.app.Activity;
import android.view.View;

import com.meltavia.tivi.ui.MainActivity;
import kotlin.jvm.internal.Intrinsics;

public final class ControlClickListener implements View.OnClickListener {
    public final int index;
    public final MainActivity activity;

    /**
     * The index is fixed per instance. A null activity is accepted here and only fails at click
     * time, when checkNotNullParameter throws NullPointerException.
     */
    public ControlClickListener(MainActivity mainActivity, int index) {
        this.index = index;
        this.activity = mainActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        boolean visible;
        switch (this.index) {
            case 0:
                MainActivity mainActivity = this.activity;
                Intrinsics.checkNotNullParameter(mainActivity, "$activity");
                if (mainActivity.getLayoutList().getVisibility() == View.VISIBLE) {
                    visible = true;
                } else {
                    visible = false;
                }
                if (visible) {
                    mainActivity.getLayoutList().setVisibility(View.GONE);
                    return;
                } else {
                    // Opening the list also calls toggleController, while closing it leaves the
                    // controller as it is.
                    mainActivity.getLayoutList().setVisibility(View.VISIBLE);
                    mainActivity.toggleController();
                    return;
                }
            case 1:
                MainActivity mainActivity2 = this.activity;
                Intrinsics.checkNotNullParameter(mainActivity2, "this$0");
                // Example: with the list visible in landscape, the list is hidden; with the list
                // visible in portrait, or with the list hidden, the controller is toggled.
                if (mainActivity2.getLayoutList().getVisibility() == View.VISIBLE && mainActivity2.isLandscape()) {
                    if (mainActivity2.isLandscape()) {
                        mainActivity2.getLayoutList().setVisibility(View.GONE);
                        return;
                    }
                    return;
                }
                mainActivity2.toggleController();
                return;
            case 2:
                Activity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.finish();
                return;
            // Same as index 2, so any index other than 0 or 1, negative ones included, finishes
            // the activity.
            default:
                Activity activity2 = this.activity;
                Intrinsics.checkNotNullParameter(activity2, "this$0");
                activity2.finish();
                return;
        }
    }
}
