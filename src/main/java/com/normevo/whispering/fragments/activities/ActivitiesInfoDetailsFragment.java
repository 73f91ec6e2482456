package com.normevo.whispering.fragments.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.ButterKnife;

import com.normevo.whispering.R;
import com.normevo.whispering.customviews.AnyButtonView;
import com.normevo.whispering.customviews.AnyEditTextView;
import com.normevo.whispering.customviews.AnyTextView;
import com.normevo.whispering.customviews.CustomNumberPicker;
import com.normevo.whispering.customviews.SwitchPlus;
import com.normevo.whispering.dao.activities.Activity;
import com.normevo.whispering.dao.activities.ActivityArea;
import com.normevo.whispering.dao.activities.ActivityReservation;
import com.normevo.whispering.dao.activities.ActivitySlot;
import com.normevo.whispering.dao.activities.PlayerActivity;
import com.normevo.whispering.fragments.abstracts.BaseFragment;

/**
 * Shows one activity reservation as it stands: place, date, time, duration, type, trainer and
 * players (key_activity, key_activity_slot, key_activity_selected_area, as the sheet sends them).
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_activities_info_details, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Activity activity = gson.fromJson(getArguments().getString("key_activity"), Activity.class);
        ActivitySlot slot = gson.fromJson(getArguments().getString("key_activity_slot"), ActivitySlot.class);
        ActivityArea area = gson.fromJson(getArguments().getString("key_activity_selected_area"), ActivityArea.class);
        ActivityReservation reservation = slot.getReservationActivities();
        if (activity != null) {
            txtReservationDetails.setText(activity.getActivityName());
        }
        txtLocationValue.setText(area != null ? area.getAreaName() : "");
        txtDateValue.setText(reservation.getReservationDate());
        txtStartTimeValue.setText(reservation.getReservationStartTime());
        txtDurationValue.setText(com.normevo.whispering.utils.Utilities.getTimeDifference(reservation.getReservationEndTime(), reservation.getReservationStartTime()) + " Mins");
        txtTypeValue.setText(reservation.getReservationType() != null ? reservation.getReservationType().getReservationTypeName() : "");
        if (reservation.getTrainer() != null) {
            txtTrainerNameValue.setText(reservation.getTrainer().getTrainerName());
            txtTrainerFromValue.setText(reservation.getTrainer().getStartTime());
            txtTrainerDurationValue.setText(reservation.getTrainer().getEndTime());
        } else {
            linTrainers.setVisibility(View.GONE);
        }
        switchLookingForPartner.setChecked(reservation.isLookingForPartner());
        switchLookingForPartner.setEnabled(false);
        if (reservation.getPlayers() != null) {
            for (PlayerActivity player : reservation.getPlayers()) {
                AnyTextView row = new AnyTextView(getActivity());
                row.setText(player.getDisplayName());
                linGuestFields.addView(row);
            }
        }
        imgBtnAddGuests.setVisibility(View.GONE);
        btnConfirm.setVisibility(View.GONE);
    }

    @Override
    protected void applyFragmentTheme() {
        themeManager.applySecondaryColor(txtReservationDetails);
        themeManager.applySecondaryFontColor(txtReservationDetails);
    }

    @Override
    protected void setEventListeners() {
    }
}
