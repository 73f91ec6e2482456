/*
 * Callback contract through which lottery timing data arrives as an untyped object.
 */
package com.normevo.whispering.callbacks;

public interface CallBackLotteryTimings {
    void onLotteryTimingsReceived(Object data);
}
