/*
 * Connects ParkingLotDetailsFragment's view fields to the views of an inflated layout, and later
 * disconnects them. The constructor stores the fragment and assigns its 23 fields by looking each
 * one up by id in the given root. unbind releases all of them and drops the fragment reference, so
 * an instance can be unbound only once. Construction has to follow inflation of the layout, and
 * unbind has to come after the views are no longer used.
 */
package com.normevo.whispering.fragments.parking;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.whispering.R;
import com.normevo.whispering.customviews.AnyButtonView;
import com.normevo.whispering.customviews.AnyEditTextView;
import com.normevo.whispering.customviews.AnyTextView;

public class ParkingLotDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value afterwards marks the bindings as
   * cleared.
   */
  private ParkingLotDetailsFragment target;

  /**
   * Each lookup searches source by id and casts the view to the field's type. The quoted field
   * description goes into the exception thrown when a required view is missing or of another type,
   * so one absent id stops the whole binding.
   */
  public ParkingLotDetailsFragment_ViewBinding(ParkingLotDetailsFragment target, View source) {
    this.target = target;

    // Field and id names differ in three places: txtParkingName reads txtReservationDetails, and
    // lblAvailablePercentage and txtPercentage read lblDate and txtDate.
    target.txtParkingName = Utils.findRequiredViewAsType(source, R.id.txtReservationDetails, "field 'txtParkingName'", AnyTextView.class);
    target.lblLocation = Utils.findRequiredViewAsType(source, R.id.lblLocation, "field 'lblLocation'", AnyTextView.class);
    target.txtLocationValue = Utils.findRequiredViewAsType(source, R.id.txtLocationValue, "field 'txtLocationValue'", AnyTextView.class);
    target.lblPartyOf = Utils.findRequiredViewAsType(source, R.id.lblPartyOf, "field 'lblPartyOf'", AnyTextView.class);
    target.txtPartyOf = Utils.findRequiredViewAsType(source, R.id.txtPartyOf, "field 'txtPartyOf'", AnyTextView.class);
    target.lblAvailablePercentage = Utils.findRequiredViewAsType(source, R.id.lblDate, "field 'lblAvailablePercentage'", AnyTextView.class);
    target.txtPercentage = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'txtPercentage'", AnyTextView.class);
    target.lblTime = Utils.findRequiredViewAsType(source, R.id.lblTime, "field 'lblTime'", AnyTextView.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txtTime, "field 'txtTime'", AnyTextView.class);
    target.linContent = Utils.findRequiredViewAsType(source, R.id.linContent, "field 'linContent'", LinearLayout.class);
    target.linOneH1 = Utils.findRequiredViewAsType(source, R.id.linOneH1, "field 'linOneH1'", LinearLayout.class);
    target.lblAddGuestDetails = Utils.findRequiredViewAsType(source, R.id.lblAddGuestDetails, "field 'lblAddGuestDetails'", AnyTextView.class);
    target.imgBtnAddGuests = Utils.findRequiredViewAsType(source, R.id.imgBtnAddGuests, "field 'imgBtnAddGuests'", ImageView.class);
    target.linGuestFields = Utils.findRequiredViewAsType(source, R.id.linGuestFields, "field 'linGuestFields'", LinearLayout.class);
    target.linTwoH1 = Utils.findRequiredViewAsType(source, R.id.linTwoH1, "field 'linTwoH1'", LinearLayout.class);
    target.lblComments = Utils.findRequiredViewAsType(source, R.id.lblComments, "field 'lblComments'", AnyTextView.class);
    target.edtComments = Utils.findRequiredViewAsType(source, R.id.edtComments, "field 'edtComments'", AnyEditTextView.class);
    target.linThreeH1 = Utils.findRequiredViewAsType(source, R.id.linThreeH1, "field 'linThreeH1'", LinearLayout.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btnConfirm, "field 'btnConfirm'", AnyButtonView.class);
    target.scrollParent = Utils.findRequiredViewAsType(source, R.id.scrollParent, "field 'scrollParent'", ScrollView.class);
    target.linPartyOf = Utils.findRequiredViewAsType(source, R.id.linPartyOf, "field 'linPartyOf'", LinearLayout.class);
    target.linDate = Utils.findRequiredViewAsType(source, R.id.linDate, "field 'linDate'", LinearLayout.class);
    target.linTime = Utils.findRequiredViewAsType(source, R.id.linTime, "field 'linTime'", LinearLayout.class);
  }

  /**
   * Reading and clearing target before nulling the fields makes a second call throw
   * IllegalStateException instead of repeating the work.
   */
  @Override
  public void unbind() {
    ParkingLotDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field keeps the fragment from holding the destroyed view tree. Any access
    // to these fields after this point gets null.
    target.txtParkingName = null;
    target.lblLocation = null;
    target.txtLocationValue = null;
    target.lblPartyOf = null;
    target.txtPartyOf = null;
    target.lblAvailablePercentage = null;
    target.txtPercentage = null;
    target.lblTime = null;
    target.txtTime = null;
    target.linContent = null;
    target.linOneH1 = null;
    target.lblAddGuestDetails = null;
    target.imgBtnAddGuests = null;
    target.linGuestFields = null;
    target.linTwoH1 = null;
    target.lblComments = null;
    target.edtComments = null;
    target.linThreeH1 = null;
    target.btnConfirm = null;
    target.scrollParent = null;
    target.linPartyOf = null;
    target.linDate = null;
    target.linTime = null;
  }
}
