/*
 * Connects the list and scroll-image fields of RecentStatementFragment to views found by id in the
 * inflated layout, and clears them again on unbind. Both lookups are required, so a layout missing
 * either id fails binding with an IllegalStateException. Calling unbind a second time also throws.
 */
package com.normevo.whispering.fragments.statements;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.whispering.R;

public class RecentStatementFragment_ViewBinding implements Unbinder {
  private RecentStatementFragment target;

  public RecentStatementFragment_ViewBinding(RecentStatementFragment target, View source) {
    this.target = target;

    target.listData = Utils.findRequiredViewAsType(source, R.id.listData, "field 'listData'", RecyclerView.class);
    target.viewScroll = Utils.findRequiredViewAsType(source, R.id.viewScroll, "field 'viewScroll'", ImageView.class);
  }

  @Override
  public void unbind() {
    RecentStatementFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listData = null;
    target.viewScroll = null;
  }
}
