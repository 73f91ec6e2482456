/*
 * Supplies a LinearLayoutManager whose smoothScrollToPosition builds its own LinearSmoothScroller,
 * taking its direction from this manager and its pace from screen density.
 */
package com.normevo.whispering.viewbinders.recyclerviews;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.LinearSmoothScroller;
import android.util.DisplayMetrics;

import com.normevo.whispering.utils.Utilities;

/**
 * Linear layout manager whose smooth scrolling runs at a fixed, slower speed per pixel.
 */
public class CustomLayoutManager extends LinearLayoutManager {
    private Context mContext;

    public CustomLayoutManager(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller smoothScroller = new LinearSmoothScroller(mContext) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                Utilities.log("Speed MS", "" + (300f / displayMetrics.densityDpi));
                // Milliseconds per pixel fall as density rises: at densityDpi 480 this is 300 /
                // 480 = 0.625 ms, so a 1,000 pixel scroll takes about 625 ms.
                return 300f / displayMetrics.densityDpi;
            }

            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // Delegates to the layout manager so the scroller knows which way the target lies
                // from the current position.
                return CustomLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }
        };
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
