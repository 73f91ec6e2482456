/*
 * Binds the four annotated fields of GeneralSettingsFragment to views in the inflated layout and
 * nulls them on unbind. Each lookup is required and typed, so a missing id or a view of another
 * class fails while binding rather than later in the fragment.
 */
package com.normevo.whispering.fragments.settings;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.whispering.R;

public class GeneralSettingsFragment_ViewBinding implements Unbinder {
  private GeneralSettingsFragment target;

  public GeneralSettingsFragment_ViewBinding(GeneralSettingsFragment target, View source) {
    this.target = target;

    target.listRecyclerSettings = Utils.findRequiredViewAsType(source, R.id.listRecyclerSettings, "field 'listRecyclerSettings'", RecyclerView.class);
    target.imgEmpty = Utils.findRequiredViewAsType(source, R.id.imgEmpty, "field 'imgEmpty'", ImageView.class);
    // txtInfo must exist in the layout because the fragment styles it and sets its click listener.
    target.txtInfo = Utils.findRequiredViewAsType(source, R.id.txtInfo, "field 'txtInfo'", TextView.class);
    target.linNotificationSettings = Utils.findRequiredViewAsType(source, R.id.linNotificationSettings, "field 'linNotificationSettings'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Unbinding twice throws, because the first call nulls target before clearing the fields.
    GeneralSettingsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listRecyclerSettings = null;
    target.imgEmpty = null;
    target.txtInfo = null;
    target.linNotificationSettings = null;
  }
}
