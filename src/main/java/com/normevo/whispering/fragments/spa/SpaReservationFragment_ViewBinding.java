/*
 * Wires SpaReservationFragment to its layout by finding 21 views by resource id and storing each
 * in the fragment's matching field. The fragment's own methods use these fields for theming, text,
 * visibility and listeners, so those steps are only valid between this constructor and unbind.
 * unbind clears all 21 fields and the stored fragment, and a second call throws.
 */
package com.normevo.whispering.fragments.spa;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.whispering.R;
import com.normevo.whispering.customviews.AnyButtonView;
import com.normevo.whispering.customviews.AnyEditTextView;
import com.normevo.whispering.customviews.AnyTextView;
import com.normevo.whispering.customviews.SwitchPlus;

/**
 * Implements ButterKnife's Unbinder, so one object both fills the fragment's view fields and
 * releases them.
 */
public class SpaReservationFragment_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; its null value doubles as the already-unbound
   * marker.
   */
  private SpaReservationFragment target;

  /**
   * Each lookup searches the given source view and throws if an id is absent or the view is not
   * the named class. A successful construction therefore leaves every field non-null.
   */
  public SpaReservationFragment_ViewBinding(SpaReservationFragment target, View source) {
    this.target = target;

    target.lblDuration = Utils.findRequiredViewAsType(source, R.id.lblDuration, "field 'lblDuration'", AnyTextView.class);
    target.txtDuration = Utils.findRequiredViewAsType(source, R.id.txtDuration, "field 'txtDuration'", AnyTextView.class);
    target.lblAddGuestDetails = Utils.findRequiredViewAsType(source, R.id.lblAddGuestDetails, "field 'lblAddGuestDetails'", AnyTextView.class);
    target.lblDate = Utils.findRequiredViewAsType(source, R.id.lblDate, "field 'lblDate'", AnyTextView.class);
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'txtDate'", AnyTextView.class);
    target.lblTime = Utils.findRequiredViewAsType(source, R.id.lblTime, "field 'lblTime'", AnyTextView.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txtTime, "field 'txtTime'", AnyTextView.class);
    target.linTwoH1 = Utils.findRequiredViewAsType(source, R.id.linTwoH1, "field 'linTwoH1'", LinearLayout.class);
    target.lblProvider = Utils.findRequiredViewAsType(source, R.id.lblProvider, "field 'lblProvider'", AnyTextView.class);
    // The three SwitchPlus switches must be bound before the fragment registers click listeners on
    // them and sets their check states.
    target.switchMale = Utils.findRequiredViewAsType(source, R.id.switchMale, "field 'switchMale'", SwitchPlus.class);
    target.switchFemale = Utils.findRequiredViewAsType(source, R.id.switchFemale, "field 'switchFemale'", SwitchPlus.class);
    target.switchBoth = Utils.findRequiredViewAsType(source, R.id.switchBoth, "field 'switchBoth'", SwitchPlus.class);
    target.linTwoH4 = Utils.findRequiredViewAsType(source, R.id.linTwoH4, "field 'linTwoH4'", LinearLayout.class);
    target.lblComments = Utils.findRequiredViewAsType(source, R.id.lblComments, "field 'lblComments'", AnyTextView.class);
    target.edtComments = Utils.findRequiredViewAsType(source, R.id.edtComments, "field 'edtComments'", AnyEditTextView.class);
    target.linThreeH1 = Utils.findRequiredViewAsType(source, R.id.linThreeH1, "field 'linThreeH1'", LinearLayout.class);
    // The confirm button and the comment box are the views the fragment shows, hides, enables or
    // relabels by mode.
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btnConfirm, "field 'btnConfirm'", AnyButtonView.class);
    target.lblProvidera = Utils.findRequiredViewAsType(source, R.id.lblProvidera, "field 'lblProvidera'", AnyTextView.class);
    target.txtProvider = Utils.findRequiredViewAsType(source, R.id.txtProvider, "field 'txtProvider'", AnyTextView.class);
    target.lblService = Utils.findRequiredViewAsType(source, R.id.lblService, "field 'lblService'", AnyTextView.class);
    target.txtService = Utils.findRequiredViewAsType(source, R.id.txtService, "field 'txtService'", AnyTextView.class);
  }

  @Override
  public void unbind() {
    // Reads the fragment into a local, because the field is nulled before the view fields are
    // reset.
    SpaReservationFragment target = this.target;
    // Calling unbind twice is an error here, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is cleared, so the fragment keeps no views once its
    // layout is gone; a field added to one list also needs adding to the other.
    target.lblDuration = null;
    target.txtDuration = null;
    target.lblAddGuestDetails = null;
    target.lblDate = null;
    target.txtDate = null;
    target.lblTime = null;
    target.txtTime = null;
    target.linTwoH1 = null;
    target.lblProvider = null;
    target.switchMale = null;
    target.switchFemale = null;
    target.switchBoth = null;
    target.linTwoH4 = null;
    target.lblComments = null;
    target.edtComments = null;
    target.linThreeH1 = null;
    target.btnConfirm = null;
    target.lblProvidera = null;
    target.txtProvider = null;
    target.lblService = null;
    target.txtService = null;
  }
}
