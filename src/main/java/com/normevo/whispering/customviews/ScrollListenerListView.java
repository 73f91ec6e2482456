/*
 * A list view that keeps its own scroll listener installed and relays scroll events to a caller's
 * OnScrollListener and to an OnDetectScrollListener. setOnScrollListener is overridden to store
 * the caller's listener rather than replace the internal one, which each constructor registers
 * through super. The internal listener infers direction from the first visible item and its top
 * offset. It reports reaching the bottom once per list length, tracked in preLast until
 * resetScrolling clears it.
 */
package com.normevo.whispering.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.normevo.whispering.callbacks.OnDetectScrollListener;
import com.normevo.whispering.utils.Utilities;

public class ScrollListenerListView extends ListView {

    /**
     * Item count at which the bottom was last reported; 0 after construction or resetScrolling.
     */
    private int preLast;
    private OnDetectScrollListener onDetectScrollListener;
    private OnScrollListener onScrollListener;

    public ScrollListenerListView(Context context) {
        super(context);
        onCreate(context, null, null);

    }

    public ScrollListenerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        onCreate(context, attrs, null);

    }

    public ScrollListenerListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        onCreate(context, attrs, defStyleAttr);

    }

    private void onCreate(Context context, AttributeSet attrs, Integer defStyleAttr) {

        setListeners();
    }

    private void setListeners() {

        // super is needed here, because the overridden setOnScrollListener only stores a field and
        // would never register this listener.
        super.setOnScrollListener(new OnScrollListener() {
            private int oldTop;
            private int oldFirstVisibleItem;


            private void onDetectedListScroll(AbsListView lv, int currentFirstVisibleItem) {

                int top = 0;
                View vw = lv.getChildAt(0);

                if (vw != null) {
                    top = vw.getTop();
                }

                // With the same first item, the first child's top offset is compared: a larger top
                // is reported as scrolling up and a smaller top as scrolling down. Example: top
                // going from -10 to -30 reports down, and an unchanged top reports nothing. When
                // the first item changes, a smaller index means up.
                if (currentFirstVisibleItem == oldFirstVisibleItem) {
                    if (top > oldTop) {
                        onDetectScrollListener.onUpScrolling();
                    } else if (top < oldTop) {
                        onDetectScrollListener.onDownScrolling();
                    }
                } else {
                    if (currentFirstVisibleItem < oldFirstVisibleItem) {
                        onDetectScrollListener.onUpScrolling();
                    } else {
                        onDetectScrollListener.onDownScrolling();
                    }
                }

                oldTop = top;
                oldFirstVisibleItem = currentFirstVisibleItem;

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (onScrollListener != null) {
                    onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
                if (onDetectScrollListener != null) {
                    onDetectedListScroll(view, firstVisibleItem);
                }

                // Example: first item 10 plus 8 visible equals a total of 18, so the bottom is
                // reported once; it is reported again only when the count changes, for example to
                // 28 after more rows load, or after resetScrolling.
                final int lastItem = firstVisibleItem + visibleItemCount;
                if (lastItem == totalItemCount) {
                    if (preLast != lastItem) {
                        Utilities.log("Last", "Last");
                        preLast = lastItem;
                        if (onDetectScrollListener != null) {
                            onDetectScrollListener.onBottomScrollReached();
                        }
                    }
                }


            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (onScrollListener != null) {
                    onScrollListener.onScrollStateChanged(view, scrollState);
                }

            }
        });
    }

    /**
     * Call this after replacing the list contents, so a list of the same length can report the
     * bottom again.
     */
    public void resetScrolling() {
        preLast = 0;
    }

    public void setOnDetectScrollListener(OnDetectScrollListener onDetectScrollListener) {
        this.onDetectScrollListener = onDetectScrollListener;
    }

    @Override
    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }
}
