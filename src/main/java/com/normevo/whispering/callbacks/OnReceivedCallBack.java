/*
 * Callback delivering received data as an object, together with an integer status.
 */
package com.normevo.whispering.callbacks;

public interface OnReceivedCallBack {
    void onReceived(Object data, int status);
}
