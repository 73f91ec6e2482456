/*
 * Binds the two annotated fields of ClubSettingsFragment to views in the inflated layout and
 * clears them on unbind. findRequiredViewAsType fails if a view is missing or has another type.
 */
package com.normevo.whispering.fragments.settings;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.whispering.R;

public class ClubSettingsFragment_ViewBinding implements Unbinder {
  private ClubSettingsFragment target;

  public ClubSettingsFragment_ViewBinding(ClubSettingsFragment target, View source) {
    this.target = target;

    target.imgEmpty = Utils.findRequiredViewAsType(source, R.id.imgEmpty, "field 'imgEmpty'", ImageView.class);
    target.listRecyclerSettings = Utils.findRequiredViewAsType(source, R.id.listRecyclerSettings, "field 'listRecyclerSettings'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ClubSettingsFragment target = this.target;
    // A second unbind throws, since target is nulled after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgEmpty = null;
    target.listRecyclerSettings = null;
  }
}
