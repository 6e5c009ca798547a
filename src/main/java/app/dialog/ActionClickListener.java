/*
 * Routes clicks from several screens through one listener class. Each constructor pairs a target
 * object with a fixed action code, and onClick switches on that code, casts the target back to its
 * type and runs one step on it. The steps close a dialog or activity, clear a text field, toggle a
 * list's visibility, or hand the click to the target's own handler.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import com.meltavia.tivi.ui.EPGActivity;
import com.meltavia.tivi.ui.FileAcivity;
import com.meltavia.tivi.ui.MainFragment;
import com.meltavia.tivi.ui.PlayActivityTwo;
import com.meltavia.tivi.ui.SettingActivity;
import kotlin.jvm.internal.Intrinsics;

public final class ActionClickListener
        implements View.OnClickListener
{
    /**
     * Codes 0 to 6 each belong to one constructor. Both fields are final, so the code and the
     * target type stay matched, and that is what keeps every cast in onClick from failing.
     */
    public final int action;
    public final Object target;

    // The action is chosen by the constructor that matches the target's type.
    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                Dialog dialog = (PlayMenuDialog) this.target;
                dialog.dismiss();
                return;
            }
            case 1: {
                androidx.fragment.app.l_2 fragment = (PowerDialogFragment) this.target;
                fragment.k0(false, false);
                return;
            }
            case 2: {
                EPGActivity activity = (EPGActivity) this.target;
                activity.handleClick();
                return;
            }
            case 3: {
                Activity activity = (FileAcivity) this.target;
                activity.finish();
                return;
            }
            case 4: {
                MainFragment fragment = (MainFragment) this.target;
                fragment.getTextInput().setText("");
                return;
            }
            case 5: {
                PlayActivityTwo activity = (PlayActivityTwo) this.target;
                ViewGroup recyclerView = activity.recyclerView;
                if (recyclerView == null) {
                    // The call throws when the lazily set list was never assigned. The following
                    // throw null only ends the branch and is never reached.
                    Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                    throw null;
                }
                // Toggle the list between visible and gone.
                recyclerView.setVisibility(recyclerView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                return;
            }
            // Code 6 from the SettingActivity constructor lands here, as would any code that has
            // no case.
            default: {
                Activity activity = (SettingActivity) this.target;
                // -1 is Activity.RESULT_OK, reported to the caller before the activity finishes.
                activity.setResult(-1);
                activity.finish();
                return;
            }
        }
    }

    public ActionClickListener(EPGActivity target) {
        this.action = 2;
        this.target = target;
    }

    public ActionClickListener(FileAcivity target) {
        this.action = 3;
        this.target = target;
    }

    public ActionClickListener(MainFragment target) {
        this.action = 4;
        this.target = target;
    }

    public ActionClickListener(PlayActivityTwo target) {
        this.action = 5;
        this.target = target;
    }

    public ActionClickListener(SettingActivity target) {
        this.action = 6;
        this.target = target;
    }

    public ActionClickListener(PlayMenuDialog target) {
        this.action = 0;
        this.target = target;
    }

    public ActionClickListener(PowerDialogFragment target) {
        this.action = 1;
        this.target = target;
    }
}
