// Alias: the shrunk name of androidx.fragment.app.DialogFragment. L = onCreateView, j0 = the
// dialog, k0 = dismiss, E = getString, n = getContext, i = getActivity, n0 = show.
package androidx.fragment.app;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class l_2 extends DialogFragment {
    public Dialog j0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        j0 = getDialog();
        return L(inflater, container, savedInstanceState);
    }

    public View L(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /**
     * fromOnDismiss is ignored here, unlike DialogFragment's own dismissInternal, which skips
     * dismissing the dialog when it is set.
     */
    public void k0(boolean allowStateLoss, boolean fromOnDismiss) {
        if (allowStateLoss) {
            dismissAllowingStateLoss();
        } else {
            dismiss();
        }
    }

    public final String E(int resId) {
        return getString(resId);
    }

    public final Context n() {
        return getContext();
    }

    public final FragmentActivity i() {
        return getActivity();
    }

    public void n0(FragmentManager manager, String tag) {
        show(manager, tag);
    }
}
