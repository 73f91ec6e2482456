/*
 * Receives the view holder of the row to drag, which is what ItemTouchHelper.startDrag takes.
 */
package com.normevo.whispering.utils;

import android.support.v7.widget.RecyclerView;

/**
 * Told when the member starts dragging a row by its handle.
 */
public interface OnStartDragListener {

    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
