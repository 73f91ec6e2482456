/*
 * Looks up each annotated view of an ActivitiesInfoBinderRecycler.ActivitiesViewHolder inside a
 * given root view, stores it in the holder's field, and clears those fields again on unbind. The
 * constructor fills fourteen fields and unbind nulls the same fourteen. An instance can be unbound
 * once, because a second call throws.
 */
package com.normevo.whispering.viewbinders.recyclerviews;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.whispering.R;

public class ActivitiesInfoBinderRecycler$ActivitiesViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder that receives the views. It becomes null on unbind, and that null is how a repeated
   * unbind is detected.
   */
  private ActivitiesInfoBinderRecycler.ActivitiesViewHolder target;

  public ActivitiesInfoBinderRecycler$ActivitiesViewHolder_ViewBinding(ActivitiesInfoBinderRecycler.ActivitiesViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class. The quoted text names the field in that error.
    target.linGreenPart = Utils.findRequiredViewAsType(source, R.id.lin_green_part, "field 'linGreenPart'", LinearLayout.class);
    target.relParent = Utils.findRequiredViewAsType(source, R.id.rel_parent, "field 'relParent'", RelativeLayout.class);
    target.linParentSingleTeeTime = Utils.findRequiredViewAsType(source, R.id.lin_parent_single_tee_time, "field 'linParentSingleTeeTime'", LinearLayout.class);
    target.linTextPart = Utils.findRequiredViewAsType(source, R.id.lin_text_part, "field 'linTextPart'", LinearLayout.class);
    target.txtTimeFrom = Utils.findRequiredViewAsType(source, R.id.txt_time_from, "field 'txtTimeFrom'", TextView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.txtDescription = Utils.findRequiredViewAsType(source, R.id.txt_description, "field 'txtDescription'", TextView.class);
    target.btnReserveNow = Utils.findRequiredViewAsType(source, R.id.btn_reserveNow, "field 'btnReserveNow'", Button.class);
    // Taken as a plain View, so no type check or cast applies.
    target.viewDisable = Utils.findRequiredView(source, R.id.view_disable, "field 'viewDisable'");
    target.txtTimeUnit = Utils.findRequiredViewAsType(source, R.id.txt_time_unit, "field 'txtTimeUnit'", TextView.class);
    target.txtTimeTo = Utils.findRequiredViewAsType(source, R.id.txt_time_to, "field 'txtTimeTo'", TextView.class);
    target.layoutReservationStatus = Utils.findRequiredViewAsType(source, R.id.layoutReservationStatus, "field 'layoutReservationStatus'", LinearLayout.class);
    target.linNeedsPartner = Utils.findRequiredViewAsType(source, R.id.lin_needs_partner, "field 'linNeedsPartner'", LinearLayout.class);
    target.linResourceInfo = Utils.findRequiredViewAsType(source, R.id.lin_resource, "field 'linResourceInfo'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ActivitiesInfoBinderRecycler.ActivitiesViewHolder target = this.target;
    // Makes a second unbind fail instead of silently nulling fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this binding no longer holds the
    // holder.
    this.target = null;

    target.linGreenPart = null;
    target.relParent = null;
    target.linParentSingleTeeTime = null;
    target.linTextPart = null;
    target.txtTimeFrom = null;
    target.txtTitle = null;
    target.txtDescription = null;
    target.btnReserveNow = null;
    target.viewDisable = null;
    target.txtTimeUnit = null;
    target.txtTimeTo = null;
    target.layoutReservationStatus = null;
    target.linNeedsPartner = null;
    target.linResourceInfo = null;
  }
}
