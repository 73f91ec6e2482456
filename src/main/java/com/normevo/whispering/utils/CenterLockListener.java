/*
 * Snaps a LinearLayoutManager list so that the item nearest a pivot point lines up with that point
 * after scrolling stops. Scroll state changes drive it: dragging or settling sets mAutoSet to
 * false, and the next idle state with the flag false runs highLightCenter. That method picks a
 * view near the first visible position through findCenterView, then smooth-scrolls by the gap
 * between that view's midpoint and the pivot. The pivot uses the width for horizontal lists and
 * the height for vertical ones.
 */
package com.normevo.whispering.utils;

import com.normevo.whispering.R;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public class CenterLockListener extends RecyclerView.OnScrollListener {

    /**
     * False once the user drags or the list settles, and set back to true after a snap scroll has
     * been started.
     */
    private boolean mAutoSet = true;
    int count = 0;
    /**
     * A zero pivot from the constructor is replaced on the first state change by half the list's
     * width or height; for example, a horizontal list 1080 pixels wide gives 540.
     */
    private int mCenterPivot;
    /**
     * Item count used to clamp the candidate range in findCenterView to valid positions.
     */
    private final int totalLength;
    private final Animation animZoomIn;
    private Animation animZoomOut;
    private final Animation animZoomOut_;
    Context context;

    public CenterLockListener(int mCenterPivot, Context context, int totalLength) {
        Utilities.log("Called Again ", "Constructor");
        this.mCenterPivot = mCenterPivot;
        this.context = context;
        this.totalLength = totalLength;
        // animation resource ids
        animZoomIn = AnimationUtils.loadAnimation(context, R.anim.zoomin);
        animZoomOut = AnimationUtils.loadAnimation(context, 2130772009);
        animZoomOut_ = AnimationUtils.loadAnimation(context, 2130772010);
    }

    private boolean firstTimeCalled = false;

    /**
     * Checks positions from two before to two after the first visible item, clamped to the list:
     * with totalLength 10 and first visible 5 it checks 3 to 7, with first visible 1 it checks 0
     * to 3, and with first visible 8 it checks up to 9.
     */
    private View findCenterView(LinearLayoutManager manager) {
        int first;
        if (manager.findFirstVisibleItemPosition() < 3) {
            first = 0;
        } else {
            first = manager.findFirstVisibleItemPosition() - 2;
        }
        int lastItem;
        // For an empty list findFirstVisibleItemPosition returns -1, which equals totalLength-1
        // when totalLength is 0, so lastItem is -1, the loop never runs and null is returned.
        if (manager.findFirstVisibleItemPosition() == (totalLength-1)) {
            lastItem = manager.findFirstVisibleItemPosition();
            Utilities.logSystem("- state");
        }else if(manager.findFirstVisibleItemPosition() ==(totalLength-2)) {
            lastItem = totalLength - 1;
        }else {
            if(manager.findFirstVisibleItemPosition() + 2 > totalLength){
                lastItem = totalLength-1;
                Utilities.logSystem(" state");
            }else{
                lastItem = manager.findFirstVisibleItemPosition() + 2;
                Utilities.logSystem("+ state");
            }
        }
        View view = null;
        int dist = 0;
        // Positions in the range that are not laid out give a null view and are skipped.
        for (int i = first; i <= lastItem; i++) {
            Utilities.logSystem("First: " + first + " Last item: " + lastItem);
            View v = manager.findViewByPosition(i);
            if (v != null) {
                Utilities.logSystem("Current Index: " + i);
                int topCalc = 0;
                if (manager.getOrientation() == LinearLayoutManager.HORIZONTAL)
                    topCalc = (v.getLeft() + v.getRight()) / 2;
                else
                    topCalc = (v.getTop() + v.getBottom()) / 2;
                int distance = Math.abs(mCenterPivot - topCalc);
                // The view at the first visible position is always taken, and a later view
                // replaces it only when its distance is at most the stored one.
                if (distance <= dist || i == manager.findFirstVisibleItemPosition()) {
                    dist = distance;
                    view = v;
                }
            }
        }


        return view;
    }

    private void highLightCenter(LinearLayoutManager manager, RecyclerView rv) {
        Utilities.logSystem(" Inside : ");
        View view = findCenterView(manager);
        if (view != null) {
            int topCalc = 0;
            if (manager.getOrientation() == LinearLayoutManager.HORIZONTAL)
                topCalc = (view.getLeft() + view.getRight()) / 2;
            else
                topCalc = (view.getTop() + view.getBottom()) / 2;
            // Positive distance means the view's midpoint is past the pivot; with a pivot of 540
            // and a midpoint of 700, smoothScrollBy(0, 160) moves the content back by 160 so the
            // midpoint lands on 540.
            int distance = topCalc - mCenterPivot;
            if (manager.getOrientation() == LinearLayoutManager.HORIZONTAL)
                rv.smoothScrollBy(distance, 0);
            else
                rv.smoothScrollBy(0, distance);
            // Marks the snap as issued, so an idle state that follows does not start another snap
            // until a new drag or settle clears the flag.
            mAutoSet = true;
        }

    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        // The cast requires the list to use a LinearLayoutManager or a subclass; any other manager
        // throws ClassCastException here.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        Utilities.logSystem(" State : " + newState);
        // Stored as half the width, or half the height, in the list's own coordinates.
        if (mCenterPivot == 0) {
            if (layoutManager.getOrientation() == LinearLayoutManager.HORIZONTAL)
                mCenterPivot = recyclerView.getWidth() / 2;
            else
                mCenterPivot = recyclerView.getHeight() / 2;
        }
        Utilities.log("Boolean state: ", "" + mAutoSet);
        // Snapping happens only on the idle state that follows a drag or settle, not on every idle
        // notification.
        if (!mAutoSet) {
            Utilities.logSystem(" Inside before: ");
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                highLightCenter(layoutManager, recyclerView);
            }
        }
        // Dragging and settling both reset the flag, so a fling that settles after the finger
        // lifts still leads to one snap when it stops.
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING) {
            mAutoSet = false;
            Utilities.log("Boolean state chan ", "" + mAutoSet);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

    }

}
