/*
 * Binds the four annotated fields of NotificationSettingsFragment to views in the inflated layout
 * and nulls them on unbind, so the fragment's view fields are set only between binding and
 * unbinding.
 */
package com.normevo.whispering.fragments.settings;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.whispering.R;

public class NotificationSettingsFragment_ViewBinding implements Unbinder {
  private NotificationSettingsFragment target;

  public NotificationSettingsFragment_ViewBinding(NotificationSettingsFragment target,
      View source) {
    this.target = target;

    target.listRecyclerSettings = Utils.findRequiredViewAsType(source, R.id.listRecyclerSettings, "field 'listRecyclerSettings'", RecyclerView.class);
    target.imgEmpty = Utils.findRequiredViewAsType(source, R.id.imgEmpty, "field 'imgEmpty'", ImageView.class);
    target.txtInfo = Utils.findRequiredViewAsType(source, R.id.txtInfo, "field 'txtInfo'", TextView.class);
    // viewDivider is looked up without a type check because the field is a plain View.
    target.viewDivider = Utils.findRequiredView(source, R.id.viewDivider, "field 'viewDivider'");
  }

  @Override
  public void unbind() {
    NotificationSettingsFragment target = this.target;
    // A second unbind throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listRecyclerSettings = null;
    target.imgEmpty = null;
    target.txtInfo = null;
    target.viewDivider = null;
  }
}
