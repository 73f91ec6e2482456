/*
 * Callback receiving the clicked item as an untyped object.
 */
package com.normevo.whispering.callbacks;

public interface OnItemClickCallback {
    void onItemClicked(Object object);
}
