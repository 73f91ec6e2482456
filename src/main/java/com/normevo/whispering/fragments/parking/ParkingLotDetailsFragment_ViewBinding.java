package com.normevo.whispering.fragments.parking;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.a.b_2;

import com.normevo.whispering.R;
import com.normevo.whispering.customviews.AnyButtonView;
import com.normevo.whispering.customviews.AnyEditTextView;
import com.normevo.whispering.customviews.AnyTextView;

/**
 * Fills each view field of ParkingLotDetailsFragment from the inflated layout and clears them
 * again on unbind.
 */
public class ParkingLotDetailsFragment_ViewBinding implements Unbinder {
  private ParkingLotDetailsFragment target;

  /**
   * Each lookup pairs a layout id with the field name used in error text and the expected view
   * class, so a missing or mistyped view is reported by field name.
   */
  public ParkingLotDetailsFragment_ViewBinding(ParkingLotDetailsFragment target, View source) {
    this.target = target;

    // This id is also bound to txtReservationDetails in the reservation details binder, so both
    // layouts share the same view id for their heading.
    target.txtParkingName = b_2.a(source, 2131363398, "field 'txtParkingName'", AnyTextView.class);
    target.lblLocation = b_2.a(source, R.id.lblLocation, "field 'lblLocation'", AnyTextView.class);
    target.txtLocationValue = b_2.a(source, R.id.txtLocationValue, "field 'txtLocationValue'", AnyTextView.class);
    target.lblPartyOf = b_2.a(source, R.id.lblPartyOf, "field 'lblPartyOf'", AnyTextView.class);
    target.txtPartyOf = b_2.a(source, R.id.txtPartyOf, "field 'txtPartyOf'", AnyTextView.class);
    // This id and the next one are bound as lblDate and txtDate in the reservation details binder;
    // here they hold the availability label and value.
    target.lblAvailablePercentage = b_2.a(source, 2131362293, "field 'lblAvailablePercentage'", AnyTextView.class);
    target.txtPercentage = b_2.a(source, 2131363125, "field 'txtPercentage'", AnyTextView.class);
    target.lblTime = b_2.a(source, R.id.lblTime, "field 'lblTime'", AnyTextView.class);
    target.txtTime = b_2.a(source, R.id.txtTime, "field 'txtTime'", AnyTextView.class);
    target.linContent = b_2.a(source, R.id.linContent, "field 'linContent'", LinearLayout.class);
    target.linOneH1 = b_2.a(source, R.id.linOneH1, "field 'linOneH1'", LinearLayout.class);
    target.lblAddGuestDetails = b_2.a(source, R.id.lblAddGuestDetails, "field 'lblAddGuestDetails'", AnyTextView.class);
    target.imgBtnAddGuests = b_2.a(source, R.id.imgBtnAddGuests, "field 'imgBtnAddGuests'", ImageView.class);
    target.linGuestFields = b_2.a(source, R.id.linGuestFields, "field 'linGuestFields'", LinearLayout.class);
    target.linTwoH1 = b_2.a(source, R.id.linTwoH1, "field 'linTwoH1'", LinearLayout.class);
    target.lblComments = b_2.a(source, R.id.lblComments, "field 'lblComments'", AnyTextView.class);
    target.edtComments = b_2.a(source, R.id.edtComments, "field 'edtComments'", AnyEditTextView.class);
    target.linThreeH1 = b_2.a(source, R.id.linThreeH1, "field 'linThreeH1'", LinearLayout.class);
    target.btnConfirm = b_2.a(source, R.id.btnConfirm, "field 'btnConfirm'", AnyButtonView.class);
    target.scrollParent = b_2.a(source, R.id.scrollParent, "field 'scrollParent'", ScrollView.class);
    target.linPartyOf = b_2.a(source, R.id.linPartyOf, "field 'linPartyOf'", LinearLayout.class);
    target.linDate = b_2.a(source, R.id.linDate, "field 'linDate'", LinearLayout.class);
    target.linTime = b_2.a(source, R.id.linTime, "field 'linTime'", LinearLayout.class);
  }

  /**
   * Clearing the view fields after the view is destroyed keeps the fragment from holding the old
   * view tree.
   */
  @Override
  public void unbind() {
    ParkingLotDetailsFragment target = this.target;
    // A second unbind call throws rather than silently passing, because target is set to null on
    // the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
