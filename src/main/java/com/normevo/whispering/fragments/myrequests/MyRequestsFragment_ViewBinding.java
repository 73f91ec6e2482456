/*
 * Connects MyRequestsFragment's list field to its view in the inflated layout, and clears that
 * field again on unbind so the fragment holds no view after release.
 */
package com.normevo.whispering.fragments.myrequests;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.whispering.R;

/**
 * Binds the request list of MyRequestsFragment and nulls it again on unbind.
 */
public class MyRequestsFragment_ViewBinding implements Unbinder {
  private MyRequestsFragment target;

  @UiThread
  public MyRequestsFragment_ViewBinding(MyRequestsFragment target, View source) {
    this.target = target;

    // Fails at bind time if the layout has no view with this id or the view is not a RecyclerView.
    target.listMyRequests = Utils.findRequiredViewAsType(source, R.id.listMyRequests, "field 'listMyRequests'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyRequestsFragment target = this.target;
    // A second unbind throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listMyRequests = null;
  }
}
