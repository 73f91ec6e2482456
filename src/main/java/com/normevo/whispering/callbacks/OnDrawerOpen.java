/*
 * Single-method callback signalled when a drawer has opened.
 */
package com.normevo.whispering.callbacks;

public interface OnDrawerOpen {

    void onDrawerOpen();
}
