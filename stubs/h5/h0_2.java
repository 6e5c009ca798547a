// Alias: ExoPlayer's Util under the shrunk build's name h5.h0_2 (static helpers, handed on to the real Util).
package h5;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.util.Util;

public final class h0_2 {
    /** Util.ceilDivide(int, int). */
    public static int g(int numerator, int denominator) {
        return Util.ceilDivide(numerator, denominator);
    }

    /** Util.inferContentType(Uri). */
    public static int J(Uri uri) {
        return Util.inferContentType(uri);
    }

    /** Util.getUserAgent(Context, String). */
    public static String H(Context context, String applicationName) {
        return Util.getUserAgent(context, applicationName);
    }
}
