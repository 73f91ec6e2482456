/*
 * A list view, carrying the scroll detection of ScrollListenerListView, that measures to the
 * height of all its rows rather than scrolling inside a fixed height. onMeasure passes an AT_MOST
 * spec with the largest size a view can report, so the list measures its whole content, and then
 * writes that height into its layout params.
 */
package com.normevo.whispering.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class ExpandedListview extends ScrollListenerListView {
    boolean expanded = true;

    public ExpandedListview(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isExpanded() {
        return true;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * android.widget.ListView#onMeasure(int, int)
     */
    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec)
    {
        if (isExpanded()) {
            // Calculate entire height by providing a very large height hint.
            // View.MEASURED_SIZE_MASK represents the largest height possible.
            final int expandSpec = MeasureSpec.makeMeasureSpec(MEASURED_SIZE_MASK, MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, expandSpec);

            final ViewGroup.LayoutParams layoutParams = getLayoutParams();
            // Depends on layout params being present, which a parent supplies before measuring;
            // later layout passes then use the full content height.
            layoutParams.height = getMeasuredHeight();
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

    }

    public void setExpanded(final boolean expanded) {
        this.expanded = expanded;
    }

}
