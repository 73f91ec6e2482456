/*
 * Callback reporting whether the permission request with the given name was granted.
 */
package com.normevo.whispering.callbacks;

public interface OnPermissionsCallBack {
    void onPermissionsGranted(boolean result, String requestName);
}
