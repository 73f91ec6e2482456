/*
 * Drives an ItemTouchHelper for a list that can be reordered. The helper asks for the allowed
 * movements, reports each step of a drag to onMove, and calls clearView when the drag ends. Each
 * move goes straight to the adapter, the row is told when it is picked up and let go, and the drag
 * listener hears the end of every drag.
 */
package com.normevo.whispering.utils;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.normevo.whispering.adapters.RecyclerDragAndDropAdapter;
import com.normevo.whispering.callbacks.onDragStopped;

/**
 * Lets the rows of the list be dragged up and down; the adapter hears each move and the listener
 * hears when a drag ends.
 */
public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private final RecyclerDragAndDropAdapter adapter;
    private final onDragStopped dragStopped;

    public SimpleItemTouchHelperCallback(RecyclerDragAndDropAdapter adapter, onDragStopped dragStopped) {
        this.adapter = adapter;
        this.dragStopped = dragStopped;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Swipe directions are 0, so the helper never starts a swipe and no gesture reaches
        // onSwiped.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // The adapter's answer tells the helper whether the move took place; on false the helper
        // doesn't count the row as moved.
        return adapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        adapter.onItemDismiss(viewHolder.getAdapterPosition());
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Swipes are off, so any state other than idle here is the start of a drag.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder instanceof ItemTouchHelperViewHolder) {
            ((ItemTouchHelperViewHolder) viewHolder).onItemSelected();
        }
        // super still runs so the helper does its own selection handling.
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // super comes first so it restores the row's view before the row resets its own look.
        super.clearView(recyclerView, viewHolder);
        if (viewHolder instanceof ItemTouchHelperViewHolder) {
            ((ItemTouchHelperViewHolder) viewHolder).onItemClear();
        }
        // Called after every drag, even one that ended where it started.
        dragStopped.onDragStopped(viewHolder);
    }
}
