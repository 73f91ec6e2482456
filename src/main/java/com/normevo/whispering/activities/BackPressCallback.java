/*
 * Adapts an item-click callback into a back press on the wrapped DockActivity, ignoring whatever
 * object the click passes in.
 */
package com.normevo.whispering.activities;

import com.normevo.whispering.callbacks.OnItemClickCallback;

class BackPressCallback implements OnItemClickCallback {

    final DockActivity activity;

    BackPressCallback(DockActivity activity)
    {
        this.activity = activity;
    }


    @Override
    public void onItemClicked(Object object) {
        activity.onBackPressed();
    }
}
