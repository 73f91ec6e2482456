/*
 * Maps gestures to one of five directions and passes the direction to onSwipe, which a subclass
 * overrides. The base onSwipe declines everything, so a listener that doesn't override it consumes
 * no gesture.
 */
package com.normevo.whispering.utils;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Gesture listener that turns flings and taps into a Direction for onSwipe.
 */
public class OnSwipeListener extends GestureDetector.SimpleOnGestureListener {

    public enum Direction {
        single_click, left, right, up, down
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return onSwipe(Direction.single_click);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // A missing start or end event leaves the fling unhandled.
        if (e1 == null || e2 == null) {
            return false;
        }
        float dx = e2.getX() - e1.getX();
        float dy = e2.getY() - e1.getY();
        // The larger movement decides the axis: dx 120 with dy -40 gives right, and equal amounts
        // count as vertical.
        if (Math.abs(dx) > Math.abs(dy)) {
            return onSwipe(dx > 0 ? Direction.right : Direction.left);
        }
        // Screen y grows downward, so a positive dy means down.
        return onSwipe(dy > 0 ? Direction.down : Direction.up);
    }

    /**
     * Handles the gesture; true when it was used.
     */
    public boolean onSwipe(Direction direction) {
        return false;
    }
}
