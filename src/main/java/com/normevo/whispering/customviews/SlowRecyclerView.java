/*
 * A RecyclerView whose flings start at 70% of the gesture velocity, so they travel less far;
 * everything else is inherited.
 */
package com.normevo.whispering.customviews;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class SlowRecyclerView extends RecyclerView {

    Context context;

    public SlowRecyclerView(Context context) {
        super(context);
        this.context = context;
    }

    public SlowRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public SlowRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        // The int cast truncates, so 1000 becomes 700 and 3 becomes 2.
        return super.fling((int) (velocityX * 0.7), (int) (velocityY * 0.7));
    }
}
