/*
 * Connects the fragment's two view fields to views in the inflated layout and clears them again on
 * unbind. The constructor looks up each id in the source view and casts it to the field's type.
 * Unbind sets both fields to null and may run once; a second call throws IllegalStateException.
 */
package com.normevo.whispering.fragments.parking;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.whispering.R;

public class ParkingInfoMapFragment_ViewBinding implements Unbinder {
  private ParkingInfoMapFragment target;

  @UiThread
  public ParkingInfoMapFragment_ViewBinding(ParkingInfoMapFragment target, View source) {
    this.target = target;

    target.recyclerParkingSites = Utils.findRequiredViewAsType(source, R.id.recyclerParkingSites, "field 'recyclerParkingSites'", RecyclerView.class);
    target.linHorizontalSpaSite = Utils.findRequiredViewAsType(source, R.id.lin_horizontal_spa_site, "field 'linHorizontalSpaSite'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ParkingInfoMapFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerParkingSites = null;
    target.linHorizontalSpaSite = null;
  }
}
