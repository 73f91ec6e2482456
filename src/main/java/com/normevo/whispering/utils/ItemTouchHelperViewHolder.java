/*
 * SimpleItemTouchHelperCallback calls the first when a drag picks a row up and the second when the
 * drag ends.
 */
package com.normevo.whispering.utils;

/**
 * A row told when a drag picks it up and when it is let go.
 */
public interface ItemTouchHelperViewHolder {

    void onItemSelected();

    void onItemClear();
}
