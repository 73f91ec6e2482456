/*
 * Binds the views of a SingleTeeHolder for ButterKnife. The constructor finds each required id in
 * source, checks its type and stores it in the holder's matching field. unbind gives up the target
 * and then nulls those fields so that views are not kept after release. Only one unbind is
 * allowed; a second one throws IllegalStateException.
 */
package com.normevo.whispering.viewbinders.recyclerviews;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normevo.whispering.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TeeSheetBinderRecycler$SingleTeeHolder_ViewBinding implements Unbinder {
  private TeeSheetBinderRecycler.SingleTeeHolder target;

  public TeeSheetBinderRecycler$SingleTeeHolder_ViewBinding(
      TeeSheetBinderRecycler.SingleTeeHolder target, View source) {
    this.target = target;

    target.linGreenPart = Utils.findRequiredViewAsType(source, R.id.linGreenPart, "field 'linGreenPart'", LinearLayout.class);
    target.relAllViews = Utils.findRequiredViewAsType(source, R.id.relAllViews, "field 'relAllViews'", RelativeLayout.class);
    target.linParentBlocked = Utils.findRequiredViewAsType(source, R.id.linParentBlocked, "field 'linParentBlocked'", LinearLayout.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txtTime, "field 'txtTime'", TextView.class);
    target.txtTimeUnit = Utils.findRequiredViewAsType(source, R.id.txtTimeUnit, "field 'txtTimeUnit'", TextView.class);
    // Id and field names differ here: lay_reservation_status fills layoutReservationStatus.
    target.layoutReservationStatus = Utils.findRequiredViewAsType(source, R.id.lay_reservation_status, "field 'layoutReservationStatus'", LinearLayout.class);
    // viewBlock comes from viewBlockL and stays an untyped View.
    target.viewBlock = Utils.findRequiredView(source, R.id.viewBlockL, "field 'viewBlock'");
  }

  @Override
  public void unbind() {
    TeeSheetBinderRecycler.SingleTeeHolder target = this.target;
    // A null target shows that the bindings were already cleared by an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linGreenPart = null;
    target.relAllViews = null;
    target.linParentBlocked = null;
    target.txtTime = null;
    target.txtTimeUnit = null;
    target.layoutReservationStatus = null;
    target.viewBlock = null;
  }
}
