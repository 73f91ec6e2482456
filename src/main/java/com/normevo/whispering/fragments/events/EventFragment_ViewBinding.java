/*
 * Sets EventFragment's txtShowSideMenu from the TextView with that id, throwing if it is missing
 * or of another type. unbind nulls the field and the target, and throws if called a second time.
 */
package com.normevo.whispering.fragments.events;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.whispering.R;

public class EventFragment_ViewBinding implements Unbinder {
  private EventFragment target;

  @UiThread
  public EventFragment_ViewBinding(EventFragment target, View source) {
    this.target = target;

    target.txtShowSideMenu = Utils.findRequiredViewAsType(source, R.id.txtShowSideMenu, "field 'txtShowSideMenu'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtShowSideMenu = null;
  }
}
