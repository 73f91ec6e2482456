/*
 * Binds CheckFragment's recycler view, swipe layout and empty-state text from the inflated layout
 * by id, requiring each one to exist with the expected type, and clears them on unbind. unbind
 * nulls the target before clearing the fields, so a second call throws IllegalStateException.
 */
package com.normevo.whispering.newdesign.front.check;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.whispering.R;

public class CheckFragment_ViewBinding implements Unbinder {
  private CheckFragment target;

  /**
   * Fails fast, naming the quoted field, if a view id is missing or has the wrong type.
   */
  public CheckFragment_ViewBinding(CheckFragment target, View source) {
    this.target = target;

    target.recycleCheckView = Utils.findRequiredViewAsType(source, R.id.recycleCheckView, "field 'recycleCheckView'", RecyclerView.class);
    target.swipeToRefresh = Utils.findRequiredViewAsType(source, R.id.swipeToRefresh, "field 'swipeToRefresh'", SwipeRefreshLayout.class);
    target.txtEmptyView = Utils.findRequiredViewAsType(source, R.id.txtEmptyView, "field 'txtEmptyView'", TextView.class);
  }

  @Override
  public void unbind() {
    CheckFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleCheckView = null;
    target.swipeToRefresh = null;
    target.txtEmptyView = null;
  }
}
