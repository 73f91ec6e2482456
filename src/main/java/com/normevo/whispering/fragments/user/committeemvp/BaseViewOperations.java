/*
 * Loader show and hide calls shared by the committee and education view contracts.
 */
package com.normevo.whispering.fragments.user.committeemvp;

public interface BaseViewOperations {

    void hideLoader();

    void showLoader();
}
