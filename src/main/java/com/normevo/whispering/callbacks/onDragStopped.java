/*
 * Callback that hands over the item whose drag has just stopped.
 */
package com.normevo.whispering.callbacks;

public interface onDragStopped {


    void onDragStopped(Object item);
}
