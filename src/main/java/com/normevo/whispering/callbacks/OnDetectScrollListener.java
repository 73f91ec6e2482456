/*
 * Listener told about upward and downward scrolling and about reaching the bottom.
 */
package com.normevo.whispering.callbacks;

public interface OnDetectScrollListener {
    void onUpScrolling();
    void onDownScrolling();
    void onBottomScrollReached();
}
