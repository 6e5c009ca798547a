// Stand-in for the toast library behind b7.ToastUtils (not served): make shows a plain Toast with the
// message; the type (success, error, warning) and icon flag only styled it.
package b7;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtils {
    public static Toast make(Context context, CharSequence message, int duration, int type, boolean withIcon) {
        return Toast.makeText(context, message, duration);
    }
}
