/*
 * A grid layout manager whose smooth scrolls centre the target item instead of only bringing it
 * into view: smoothScrollToPosition starts a new CenterSmoothScroller on each call.
 */
package com.meltavia.tivi.adapter;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearSmoothScroller;

public final class CenterLayoutManager extends GridLayoutManager {
    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        Context context = recyclerView.getContext();
        RecyclerView.SmoothScroller centerSmoothScroller = new CenterSmoothScroller(context);
        centerSmoothScroller.setTargetPosition(position);
        this.startSmoothScroll(centerSmoothScroller);
    }

    public CenterLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    // Smooth scroller that brings the target view to the centre of the parent.
    public static final class CenterSmoothScroller extends LinearSmoothScroller {
        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // Moves the view's centre onto the box's centre and ignores snapPreference; with box
            // 0..1000 and view 100..300 the result is 500 - 200 = 300.
            return (boxEnd - boxStart) / 2 + boxStart - ((viewEnd - viewStart) / 2 + viewStart);
        }

        @Override
        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // Milliseconds per pixel; at 480 dpi this gives 0.25, so the speed is the same in
            // physical distance across screen densities.
            return 120.0F / displayMetrics.densityDpi;
        }

        public CenterSmoothScroller(Context context) {
            super(context);
        }
    }
}
