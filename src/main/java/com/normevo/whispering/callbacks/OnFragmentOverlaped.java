/*
 * Single-method callback signalled when a fragment becomes overlapped.
 */
package com.normevo.whispering.callbacks;

public interface OnFragmentOverlaped {

    void onFragmentOverLapped();
}
