// Alias: androidx.core.view.ViewCompat under the name PowerDialogFragment uses (the same thing as p_2):
// of = animate.
package app.window;

import android.view.View;

import androidx.core.view.ViewCompat;

public final class ViewAnimations {
    public static ViewAnimator of(View view) {
        return new ViewAnimator(ViewCompat.animate(view));
    }
}
