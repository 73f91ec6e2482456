// Stand-in for StickyHeaderGrid 0.9 (not served): com.codewaves.stickyheadergrid.StickyHeaderGridLayoutManager.
package com.codewaves.stickyheadergrid;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * A vertical grid for a StickyHeaderGridAdapter: each header takes a whole row and each item one
 * column. Headers scroll with their items; they don't stick at the top.
 */
public class StickyHeaderGridLayoutManager extends GridLayoutManager {

    private RecyclerView recyclerView;

    public StickyHeaderGridLayoutManager(int spanCount) {
        // GridLayoutManager does not use the context it is given.
        super(null, spanCount);
        setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                RecyclerView.Adapter adapter = recyclerView != null ? recyclerView.getAdapter() : null;
                return adapter != null && adapter.getItemViewType(position) == StickyHeaderGridAdapter.TYPE_HEADER
                        ? getSpanCount() : 1;
            }
        });
    }

    /**
     * How far the next row may slide under a sticky header's bottom edge (px). Headers here scroll
     * with their rows and nothing slides under them, so the margin changes nothing.
     */
    public void setHeaderBottomOverlapMargin(int margin) {
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        recyclerView = null;
    }
}
