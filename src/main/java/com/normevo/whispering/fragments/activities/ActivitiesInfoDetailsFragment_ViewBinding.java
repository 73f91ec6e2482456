/*
 * Binds forty-one views from an ActivitiesInfoDetailsFragment layout into the fragment's fields,
 * and nulls all forty-one in unbind. Every id below must exist in the layout passed as source. A
 * layout that lacks even one, or holds it as an incompatible class, makes binding throw at that
 * line. The lookups are independent of one another, so their order affects only which fields are
 * already set when one fails.
 */
package com.normevo.whispering.fragments.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

public class ActivitiesInfoDetailsFragment_ViewBinding implements Unbinder {
    private ActivitiesInfoDetailsFragment target;

    /**
     * Must run on the UI thread with the inflated root as source. The fragment's fields must be
     * accessible from this package.
     */
    @UiThread
    public ActivitiesInfoDetailsFragment_ViewBinding(ActivitiesInfoDetailsFragment target, View source) {
        this.target = target;

        // The class argument is checked by a runtime cast, and its type must also be assignable to
        // the fragment field at compile time. Changing a field's type in the fragment therefore
        // means changing the class here too.
        target.txtReservationDetails = Utils.findRequiredViewAsType(source, R.id.txtReservationDetails, "field 'txtReservationDetails'", AnyTextView.class);
        target.lblStartTime = Utils.findRequiredViewAsType(source, R.id.lblStartTime, "field 'lblStartTime'", AnyTextView.class);
        target.txtStartTimeValue = Utils.findRequiredViewAsType(source, R.id.txtStartTimeValue, "field 'txtStartTimeValue'", AnyTextView.class);
        target.lblLocation = Utils.findRequiredViewAsType(source, R.id.lblLocation, "field 'lblLocation'", AnyTextView.class);
        target.txtLocationValue = Utils.findRequiredViewAsType(source, R.id.txtLocationValue, "field 'txtLocationValue'", AnyTextView.class);
        // If an id occurs more than once under source, the view that findViewById returns first is
        // the one bound.
        target.linContent = Utils.findRequiredViewAsType(source, R.id.linContent, "field 'linContent'", LinearLayout.class);
        target.linOneH1 = Utils.findRequiredViewAsType(source, R.id.linOneH1, "field 'linOneH1'", LinearLayout.class);
        target.lblType = Utils.findRequiredViewAsType(source, R.id.lblType, "field 'lblType'", AnyTextView.class);
        target.txtTypeValue = Utils.findRequiredViewAsType(source, R.id.txtTypeValue, "field 'txtTypeValue'", AnyTextView.class);
        target.lblDuration = Utils.findRequiredViewAsType(source, R.id.lblDuration, "field 'lblDuration'", AnyTextView.class);
        target.txtDurationValue = Utils.findRequiredViewAsType(source, R.id.txtDurationValue, "field 'txtDurationValue'", AnyTextView.class);
        target.lblLookingForPartner = Utils.findRequiredViewAsType(source, R.id.lblLookingForPartner, "field 'lblLookingForPartner'", AnyTextView.class);
        // SwitchPlus is cast like the other custom views; a plain Switch with this id would fail
        // the cast.
        target.switchLookingForPartner = Utils.findRequiredViewAsType(source, R.id.switchLookingForPartner, "field 'switchLookingForPartner'", SwitchPlus.class);
        target.linTrainers = Utils.findRequiredViewAsType(source, R.id.linTrainers, "field 'linTrainers'", LinearLayout.class);
        target.linOne1Content = Utils.findRequiredViewAsType(source, R.id.linOne1Content, "field 'linOne1Content'", LinearLayout.class);
        target.lblTrainers = Utils.findRequiredViewAsType(source, R.id.lblTrainers, "field 'lblTrainers'", AnyTextView.class);
        target.lblTrainerName = Utils.findRequiredViewAsType(source, R.id.lblTrainerName, "field 'lblTrainerName'", AnyTextView.class);
        target.txtTrainerNameValue = Utils.findRequiredViewAsType(source, R.id.txtTrainerNameValue, "field 'txtTrainerNameValue'", AnyTextView.class);
        target.lblTrainerFrom = Utils.findRequiredViewAsType(source, R.id.lblTrainerFrom, "field 'lblTrainerFrom'", AnyTextView.class);
        target.txtTrainerFromValue = Utils.findRequiredViewAsType(source, R.id.txtTrainerFromValue, "field 'txtTrainerFromValue'", AnyTextView.class);
        target.lblTrainerDuration = Utils.findRequiredViewAsType(source, R.id.lblTrainerDuration, "field 'lblTrainerDuration'", AnyTextView.class);
        target.txtTrainerDurationValue = Utils.findRequiredViewAsType(source, R.id.txtTrainerDurationValue, "field 'txtTrainerDurationValue'", AnyTextView.class);
        target.linContent3 = Utils.findRequiredViewAsType(source, R.id.linContent3, "field 'linContent3'", LinearLayout.class);
        target.lblAddGuestDetails = Utils.findRequiredViewAsType(source, R.id.lblAddGuestDetails, "field 'lblAddGuestDetails'", AnyTextView.class);
        // imgBtnAddGuests is bound as a plain ImageView, so any ImageView subclass with this id
        // passes.
        target.imgBtnAddGuests = Utils.findRequiredViewAsType(source, R.id.imgBtnAddGuests, "field 'imgBtnAddGuests'", ImageView.class);
        target.linGuestFields = Utils.findRequiredViewAsType(source, R.id.linGuestFields, "field 'linGuestFields'", LinearLayout.class);
        target.linTwoH1 = Utils.findRequiredViewAsType(source, R.id.linTwoH1, "field 'linTwoH1'", LinearLayout.class);
        target.lblComments = Utils.findRequiredViewAsType(source, R.id.lblComments, "field 'lblComments'", AnyTextView.class);
        // The only editable field in this binding is typed as AnyEditTextView.
        target.edtComments = Utils.findRequiredViewAsType(source, R.id.edtComments, "field 'edtComments'", AnyEditTextView.class);
        target.linThreeH1 = Utils.findRequiredViewAsType(source, R.id.linThreeH1, "field 'linThreeH1'", LinearLayout.class);
        // The button is bound as AnyButtonView.
        target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btnConfirm, "field 'btnConfirm'", AnyButtonView.class);
        // The scroll container is cast to the framework ScrollView, so a NestedScrollView or other
        // ScrollView-unrelated class with this id would throw here.
        target.scrollParent = Utils.findRequiredViewAsType(source, R.id.scrollParent, "field 'scrollParent'", ScrollView.class);
        // The id is snake-case picker_generic, while the field is pickerGeneric.
        // ActivitiesInfoFragment_ViewBinding binds the same two picker ids with the same types.
        target.pickerGeneric = Utils.findRequiredViewAsType(source, R.id.picker_generic, "field 'pickerGeneric'", CustomNumberPicker.class);
        // The picker container uses the camel-case id genericSinglePicker, unlike the picker
        // itself.
        target.genericSinglePicker = Utils.findRequiredViewAsType(source, R.id.genericSinglePicker, "field 'genericSinglePicker'", LinearLayout.class);
        target.linResourcePicker = Utils.findRequiredViewAsType(source, R.id.linResourcePicker, "field 'linResourcePicker'", LinearLayout.class);
        target.lblDate = Utils.findRequiredViewAsType(source, R.id.lblDate, "field 'lblDate'", AnyTextView.class);
        target.txtDateValue = Utils.findRequiredViewAsType(source, R.id.txtDateValue, "field 'txtDateValue'", AnyTextView.class);
        target.linLookingForPartner = Utils.findRequiredViewAsType(source, R.id.linLookingForPartner, "field 'linLookingForPartner'", LinearLayout.class);
        // AnyTextView, like most fields here, including every lbl and txt field.
        target.txtWaiverContent = Utils.findRequiredViewAsType(source, R.id.txtWaiverContent, "field 'txtWaiverContent'", AnyTextView.class);
        target.linReservationType = Utils.findRequiredViewAsType(source, R.id.linReservationType, "field 'linReservationType'", LinearLayout.class);
        // The last lookup; a layout missing checkBoxAgree fails only after all forty other fields
        // are set.
        target.checkBoxAgree = Utils.findRequiredViewAsType(source, R.id.checkBoxAgree, "field 'checkBoxAgree'", CheckBox.class);
    }

    /**
     * Meant to be called once, when the fragment's view is torn down. Reading these fields
     * afterwards gives null.
     */
    @Override
    @CallSuper
    public void unbind() {
        ActivitiesInfoDetailsFragment target = this.target;
        // Nulling this.target before clearing the fields makes a repeated call throw here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field assigned in the constructor has a matching null here. A field added to the
        // constructor needs a line here as well, or the fragment keeps a reference to the old view
        // after unbind.
        target.txtReservationDetails = null;
        target.lblStartTime = null;
        target.txtStartTimeValue = null;
        target.lblLocation = null;
        target.txtLocationValue = null;
        target.linContent = null;
        target.linOneH1 = null;
        target.lblType = null;
        target.txtTypeValue = null;
        target.lblDuration = null;
        target.txtDurationValue = null;
        target.lblLookingForPartner = null;
        target.switchLookingForPartner = null;
        target.linTrainers = null;
        target.linOne1Content = null;
        target.lblTrainers = null;
        target.lblTrainerName = null;
        target.txtTrainerNameValue = null;
        target.lblTrainerFrom = null;
        target.txtTrainerFromValue = null;
        target.lblTrainerDuration = null;
        target.txtTrainerDurationValue = null;
        target.linContent3 = null;
        target.lblAddGuestDetails = null;
        target.imgBtnAddGuests = null;
        target.linGuestFields = null;
        target.linTwoH1 = null;
        target.lblComments = null;
        target.edtComments = null;
        target.linThreeH1 = null;
        target.btnConfirm = null;
        target.scrollParent = null;
        target.pickerGeneric = null;
        target.genericSinglePicker = null;
        target.linResourcePicker = null;
        target.lblDate = null;
        target.txtDateValue = null;
        target.linLookingForPartner = null;
        target.txtWaiverContent = null;
        target.linReservationType = null;
        target.checkBoxAgree = null;
    }
}
