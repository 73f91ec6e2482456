/*
 * Callbacks that take adapter positions: a row moves from one position to another, or the row at a
 * position goes away.
 */
package com.normevo.whispering.utils;

/**
 * An adapter whose rows can be dragged to another place or swiped away.
 */
public interface ItemTouchHelperAdapter {

    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
