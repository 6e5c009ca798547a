/*
 * Forwards every edit in the watched text field to the filter of the fragment's adapter, so the
 * list narrows as the user types; the before and after hooks do nothing.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.meltavia.tivi.ui.MainFragment;

public final class SearchTextWatcher implements TextWatcher {
    public final MainFragment fragment;

    public SearchTextWatcher(MainFragment mainFragment) {
        this.fragment = mainFragment;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // The adapter's one filter receives the whole current text on each change.
        this.fragment.getAdapter().getFilter().filter(charSequence);
    }
}
