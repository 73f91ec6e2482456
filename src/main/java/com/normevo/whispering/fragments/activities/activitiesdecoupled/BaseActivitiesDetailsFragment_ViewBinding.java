/*
 * Connects a BaseActivitiesDetailsFragment to the views of an inflated layout. The constructor
 * looks up each view by its resource id inside source, checks it against the expected class and
 * stores it in the matching field of the fragment. unbind later clears those same fields, so the
 * fragment can rely on them only between construction of this binder and the call to unbind. A
 * null target marks a binder that has already been unbound, so unbind works once per binder.
 */
package com.normevo.whispering.fragments.activities.activitiesdecoupled;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.whispering.R;
import com.normevo.whispering.customviews.AnyButtonView;
import com.normevo.whispering.customviews.AnyEditTextView;
import com.normevo.whispering.customviews.AnyTextView;
import com.normevo.whispering.customviews.CustomNumberPicker;
import com.normevo.whispering.customviews.SwitchPlus;

/**
 * Implements ButterKnife's Unbinder, so whoever holds the returned object can release all bindings
 * through the single unbind method.
 */
public class BaseActivitiesDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Lets unbind reach the same fragment. unbind sets it to null, which marks the binder as spent.
   */
  private BaseActivitiesDetailsFragment target;

  /**
   * source is the root searched for every id, and target receives one field per view. Every lookup
   * is required, so the layout must contain each of these ids with a view of a compatible class.
   * Otherwise construction stops at the first failing lookup, and the error carries that field's
   * description.
   */
  public BaseActivitiesDetailsFragment_ViewBinding(BaseActivitiesDetailsFragment target,
      View source) {
    this.target = target;

    // The quoted text after each id names the target field and is used only as the description in
    // the error raised when that id is missing or holds a view of another class.
    target.txtReservationDetails = Utils.findRequiredViewAsType(source, R.id.txtReservationDetails, "field 'txtReservationDetails'", AnyTextView.class);
    target.lblLocation = Utils.findRequiredViewAsType(source, R.id.lblLocation, "field 'lblLocation'", AnyTextView.class);
    target.txtArea = Utils.findRequiredViewAsType(source, R.id.txtArea, "field 'txtArea'", AnyTextView.class);
    target.lblDate = Utils.findRequiredViewAsType(source, R.id.lblDate, "field 'lblDate'", AnyTextView.class);
    target.txtDateValue = Utils.findRequiredViewAsType(source, R.id.txtDateValue, "field 'txtDateValue'", AnyTextView.class);
    target.lblStartTime = Utils.findRequiredViewAsType(source, R.id.lblStartTime, "field 'lblStartTime'", AnyTextView.class);
    target.txtStartTimeValue = Utils.findRequiredViewAsType(source, R.id.txtStartTimeValue, "field 'txtStartTimeValue'", AnyTextView.class);
    // Container rows are bound as LinearLayout. Changing one of them in the layout into a
    // different ViewGroup would make the class check here fail.
    target.linContent = Utils.findRequiredViewAsType(source, R.id.linContent, "field 'linContent'", LinearLayout.class);
    target.linOneH1 = Utils.findRequiredViewAsType(source, R.id.linOneH1, "field 'linOneH1'", LinearLayout.class);
    target.lblDuration = Utils.findRequiredViewAsType(source, R.id.lblDuration, "field 'lblDuration'", AnyTextView.class);
    target.txtDurationValue = Utils.findRequiredViewAsType(source, R.id.txtDurationValue, "field 'txtDurationValue'", AnyTextView.class);
    target.lblType = Utils.findRequiredViewAsType(source, R.id.lblType, "field 'lblType'", AnyTextView.class);
    target.txtTypeValue = Utils.findRequiredViewAsType(source, R.id.txtTypeValue, "field 'txtTypeValue'", AnyTextView.class);
    target.linReservationType = Utils.findRequiredViewAsType(source, R.id.linReservationType, "field 'linReservationType'", LinearLayout.class);
    target.lblLookingForPartner = Utils.findRequiredViewAsType(source, R.id.lblLookingForPartner, "field 'lblLookingForPartner'", AnyTextView.class);
    // The view under this id must be a SwitchPlus. A plain switch widget would fail the class
    // check.
    target.switchLookingForPartner = Utils.findRequiredViewAsType(source, R.id.switchLookingForPartner, "field 'switchLookingForPartner'", SwitchPlus.class);
    target.linLookingForPartner = Utils.findRequiredViewAsType(source, R.id.linLookingForPartner, "field 'linLookingForPartner'", LinearLayout.class);
    target.linContent3 = Utils.findRequiredViewAsType(source, R.id.linContent3, "field 'linContent3'", LinearLayout.class);
    target.lblTrainers = Utils.findRequiredViewAsType(source, R.id.lblTrainers, "field 'lblTrainers'", AnyTextView.class);
    target.lblTrainerName = Utils.findRequiredViewAsType(source, R.id.lblTrainerName, "field 'lblTrainerName'", AnyTextView.class);
    target.txtTrainerNameValue = Utils.findRequiredViewAsType(source, R.id.txtTrainerNameValue, "field 'txtTrainerNameValue'", AnyTextView.class);
    target.lblTrainerFrom = Utils.findRequiredViewAsType(source, R.id.lblTrainerFrom, "field 'lblTrainerFrom'", AnyTextView.class);
    target.txtTrainerFromValue = Utils.findRequiredViewAsType(source, R.id.txtTrainerFromValue, "field 'txtTrainerFromValue'", AnyTextView.class);
    target.lblTrainerDuration = Utils.findRequiredViewAsType(source, R.id.lblTrainerDuration, "field 'lblTrainerDuration'", AnyTextView.class);
    target.txtTrainerDurationValue = Utils.findRequiredViewAsType(source, R.id.txtTrainerDurationValue, "field 'txtTrainerDurationValue'", AnyTextView.class);
    target.linOne1Content = Utils.findRequiredViewAsType(source, R.id.linOne1Content, "field 'linOne1Content'", LinearLayout.class);
    target.linOne1H1 = Utils.findRequiredViewAsType(source, R.id.linOne1H1, "field 'linOne1H1'", LinearLayout.class);
    target.lblAddGuestDetails = Utils.findRequiredViewAsType(source, R.id.lblAddGuestDetails, "field 'lblAddGuestDetails'", AnyTextView.class);
    // Bound as ImageView, so any ImageView subclass placed under this id is accepted.
    target.imgBtnAddGuests = Utils.findRequiredViewAsType(source, R.id.imgBtnAddGuests, "field 'imgBtnAddGuests'", ImageView.class);
    target.linGuestFields = Utils.findRequiredViewAsType(source, R.id.linGuestFields, "field 'linGuestFields'", LinearLayout.class);
    target.linTwoH1 = Utils.findRequiredViewAsType(source, R.id.linTwoH1, "field 'linTwoH1'", LinearLayout.class);
    target.lblComments = Utils.findRequiredViewAsType(source, R.id.lblComments, "field 'lblComments'", AnyTextView.class);
    target.edtComments = Utils.findRequiredViewAsType(source, R.id.edtComments, "field 'edtComments'", AnyEditTextView.class);
    target.linThreeH1 = Utils.findRequiredViewAsType(source, R.id.linThreeH1, "field 'linThreeH1'", LinearLayout.class);
    target.checkBoxAgree = Utils.findRequiredViewAsType(source, R.id.checkBoxAgree, "field 'checkBoxAgree'", CheckBox.class);
    target.txtWaiverContent = Utils.findRequiredViewAsType(source, R.id.txtWaiverContent, "field 'txtWaiverContent'", AnyTextView.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btnConfirm, "field 'btnConfirm'", AnyButtonView.class);
    // Bound as ScrollView. A different scrolling container under this id fails here.
    target.scrollParent = Utils.findRequiredViewAsType(source, R.id.scrollParent, "field 'scrollParent'", ScrollView.class);
    target.linResourcePicker = Utils.findRequiredViewAsType(source, R.id.linResourcePicker, "field 'linResourcePicker'", LinearLayout.class);
    // pickerGeneric must be a CustomNumberPicker. The LinearLayouts bound next are looked up by id
    // only, so how they nest in the layout is not checked here.
    target.pickerGeneric = Utils.findRequiredViewAsType(source, R.id.pickerGeneric, "field 'pickerGeneric'", CustomNumberPicker.class);
    target.genericSinglePicker = Utils.findRequiredViewAsType(source, R.id.genericSinglePicker, "field 'genericSinglePicker'", LinearLayout.class);
    target.pickerRoot = Utils.findRequiredViewAsType(source, R.id.pickerRoot, "field 'pickerRoot'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so the field can be cleared first while the rest of the method still
    // reaches the fragment.
    BaseActivitiesDetailsFragment target = this.target;
    // A second call throws IllegalStateException instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference here also drops the binder's own hold on the fragment.
    this.target = null;

    // Every field set in the constructor is set back to null in the same order. After unbind the
    // fragment holds no reference to these views, and fragment code that reads them afterwards
    // gets null.
    target.txtReservationDetails = null;
    target.lblLocation = null;
    target.txtArea = null;
    target.lblDate = null;
    target.txtDateValue = null;
    target.lblStartTime = null;
    target.txtStartTimeValue = null;
    target.linContent = null;
    target.linOneH1 = null;
    target.lblDuration = null;
    target.txtDurationValue = null;
    target.lblType = null;
    target.txtTypeValue = null;
    target.linReservationType = null;
    target.lblLookingForPartner = null;
    target.switchLookingForPartner = null;
    target.linLookingForPartner = null;
    target.linContent3 = null;
    target.lblTrainers = null;
    target.lblTrainerName = null;
    target.txtTrainerNameValue = null;
    target.lblTrainerFrom = null;
    target.txtTrainerFromValue = null;
    target.lblTrainerDuration = null;
    target.txtTrainerDurationValue = null;
    target.linOne1Content = null;
    target.linOne1H1 = null;
    target.lblAddGuestDetails = null;
    target.imgBtnAddGuests = null;
    target.linGuestFields = null;
    target.linTwoH1 = null;
    target.lblComments = null;
    target.edtComments = null;
    target.linThreeH1 = null;
    target.checkBoxAgree = null;
    target.txtWaiverContent = null;
    target.btnConfirm = null;
    target.scrollParent = null;
    target.linResourcePicker = null;
    target.pickerGeneric = null;
    target.genericSinglePicker = null;
    target.pickerRoot = null;
  }
}
