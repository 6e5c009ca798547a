// Alias: the shrunk name of androidx.recyclerview.widget.LinearSmoothScroller as CenterLayoutManager extends it:
// g = calculateDtToFit, h = calculateSpeedPerPixel (the real methods call the shrunk names, so overrides apply).
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.DisplayMetrics;

public class p_2 extends LinearSmoothScroller {
    public p_2(Context context) {
        super(context);
    }

    @Override
    public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
        return g(viewStart, viewEnd, boxStart, boxEnd, snapPreference);
    }

    public int g(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
        return super.calculateDtToFit(viewStart, viewEnd, boxStart, boxEnd, snapPreference);
    }

    @Override
    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        return h(displayMetrics);
    }

    public float h(DisplayMetrics displayMetrics) {
        return super.calculateSpeedPerPixel(displayMetrics);
    }
}
