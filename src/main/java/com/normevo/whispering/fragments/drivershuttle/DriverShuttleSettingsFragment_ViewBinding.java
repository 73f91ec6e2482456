/*
 * Binds the fragment's four @BindView fields to views in the inflated layout and clears them again
 * on unbind. The constructor looks up each id and casts the view to the field's type, throwing if
 * a view is missing. unbind nulls the fields and the stored target, so a second call throws
 * IllegalStateException.
 */
package com.normevo.whispering.fragments.drivershuttle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.whispering.R;

public class DriverShuttleSettingsFragment_ViewBinding implements Unbinder {
  private DriverShuttleSettingsFragment target;

  @UiThread
  public DriverShuttleSettingsFragment_ViewBinding(DriverShuttleSettingsFragment target,
      View source) {
    this.target = target;

    // The field name in the message lets a missing or wrongly typed view be traced to its field.
    target.listRecyclerSettings = Utils.findRequiredViewAsType(source, R.id.listRecyclerSettings, "field 'listRecyclerSettings'", RecyclerView.class);
    target.imgEmpty = Utils.findRequiredViewAsType(source, R.id.imgEmpty, "field 'imgEmpty'", ImageView.class);
    target.txtInfo = Utils.findRequiredViewAsType(source, R.id.txtInfo, "field 'txtInfo'", TextView.class);
    target.linNotificationSettings = Utils.findRequiredViewAsType(source, R.id.linNotificationSettings, "field 'linNotificationSettings'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DriverShuttleSettingsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listRecyclerSettings = null;
    target.imgEmpty = null;
    target.txtInfo = null;
    target.linNotificationSettings = null;
  }
}
