// Alias: the shrunk name of androidx.core.view.ViewCompat as UtilsKt.focusStatus uses it: b = animate.
package app.window;

import android.view.View;

import androidx.core.view.ViewCompat;

public final class p_2 {
    public static u_2 b(View view) {
        return new u_2(ViewCompat.animate(view));
    }
}
