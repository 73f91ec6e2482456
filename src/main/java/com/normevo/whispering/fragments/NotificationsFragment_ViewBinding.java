/*
 * Finds five views of the notifications screen in the inflated root and stores them in the
 * matching fields of a NotificationsFragment, and unbind sets those fields back to null. The
 * constructor must run before the fragment reads any of these fields. unbind may run only once,
 * because it drops its own reference to the fragment and refuses a second call.
 */
package com.normevo.whispering.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.whispering.R;
import com.normevo.whispering.customviews.AnyButtonView;

public class NotificationsFragment_ViewBinding implements Unbinder {
  private NotificationsFragment target;

  public NotificationsFragment_ViewBinding(NotificationsFragment target, View source) {
    this.target = target;

    // Each lookup fails at once, naming the quoted field in its error, if the id is not in the
    // layout or the view is of another type, so a layout change shows up here rather than as a
    // later null field.
    target.listNotifications = Utils.findRequiredViewAsType(source, R.id.listNotifications, "field 'listNotifications'", RecyclerView.class);
    target.imgEmpty = Utils.findRequiredViewAsType(source, R.id.imgEmpty, "field 'imgEmpty'", ImageView.class);
    target.btnDeleteAll = Utils.findRequiredViewAsType(source, R.id.btnDeleteAll, "field 'btnDeleteAll'", AnyButtonView.class);
    target.btnReadAll = Utils.findRequiredViewAsType(source, R.id.btnReadAll, "field 'btnReadAll'", AnyButtonView.class);
    target.linBottomDelete = Utils.findRequiredViewAsType(source, R.id.linBottomDelete, "field 'linBottomDelete'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    NotificationsFragment target = this.target;
    // A null target means unbind already ran, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listNotifications = null;
    target.imgEmpty = null;
    target.btnDeleteAll = null;
    target.btnReadAll = null;
    target.linBottomDelete = null;
  }
}
