/*
 * Holds the views of an activity reservation's details: place, date and time, duration, type, the
 * trainer block, guest fields, comments, the waiver with its agree box, and a generic picker. Only
 * the header is themed: applyFragmentTheme gives it the secondary colours. Listeners are left
 * empty, so no view here reacts to taps through this class. The work flows through BaseFragment's
 * onViewCreated, which calls these two hooks in order.
 */
package com.normevo.whispering.fragments.activities;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.normevo.whispering.customviews.AnyButtonView;
import com.normevo.whispering.customviews.AnyEditTextView;
import com.normevo.whispering.customviews.AnyTextView;
import com.normevo.whispering.customviews.CustomNumberPicker;
import com.normevo.whispering.customviews.SwitchPlus;
import com.normevo.whispering.fragments.abstracts.BaseFragment;

/**
 * The target of ActivitiesInfoDetailsFragment_ViewBinding: the views of an activity reservation's
 * details (place, date, time, duration, type, trainer and players).
 */
public class ActivitiesInfoDetailsFragment extends BaseFragment {
    AnyTextView txtReservationDetails;
    AnyTextView lblStartTime;
    AnyTextView txtStartTimeValue;
    AnyTextView lblLocation;
    AnyTextView txtLocationValue;
    LinearLayout linContent;
    LinearLayout linOneH1;
    AnyTextView lblType;
    AnyTextView txtTypeValue;
    AnyTextView lblDuration;
    AnyTextView txtDurationValue;
    AnyTextView lblLookingForPartner;
    SwitchPlus switchLookingForPartner;
    LinearLayout linTrainers;
    LinearLayout linOne1Content;
    AnyTextView lblTrainers;
    AnyTextView lblTrainerName;
    AnyTextView txtTrainerNameValue;
    AnyTextView lblTrainerFrom;
    AnyTextView txtTrainerFromValue;
    AnyTextView lblTrainerDuration;
    AnyTextView txtTrainerDurationValue;
    LinearLayout linContent3;
    AnyTextView lblAddGuestDetails;
    ImageView imgBtnAddGuests;
    LinearLayout linGuestFields;
    LinearLayout linTwoH1;
    AnyTextView lblComments;
    AnyEditTextView edtComments;
    LinearLayout linThreeH1;
    AnyButtonView btnConfirm;
    ScrollView scrollParent;
    CustomNumberPicker pickerGeneric;
    LinearLayout genericSinglePicker;
    LinearLayout linResourcePicker;
    AnyTextView lblDate;
    AnyTextView txtDateValue;
    LinearLayout linLookingForPartner;
    AnyTextView txtWaiverContent;
    LinearLayout linReservationType;
    CheckBox checkBoxAgree;

    @Override
    protected void applyFragmentTheme() {
        // Runs from BaseFragment.onViewCreated inside its try block, so an exception here is
        // logged and the screen still shows.
        themeManager.applySecondaryColor(txtReservationDetails);
        themeManager.applySecondaryFontColor(txtReservationDetails);
    }

    @Override
    protected void setEventListeners() {
    }
}
