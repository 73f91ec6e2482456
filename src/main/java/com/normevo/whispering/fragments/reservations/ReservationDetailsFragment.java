/*
 * Parses a dining reservation from the arguments in onCreate and copies its fields into a shared
 * details layout in onViewCreated. The layout is made read-only by hiding its second row and its
 * confirm button and by disabling the comments box. The theme pass styles all the labels and
 * values as one group.
 */
package com.normevo.whispering.fragments.reservations;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import butterknife.ButterKnife;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.whispering.R;
import com.normevo.whispering.customviews.AnyButtonView;
import com.normevo.whispering.customviews.AnyEditTextView;
import com.normevo.whispering.customviews.AnyTextView;
import com.normevo.whispering.customviews.CustomTopBar;
import com.normevo.whispering.dao.dining.model.DiningReservation;
import com.normevo.whispering.fragments.abstracts.BaseFragment;
import java.util.ArrayList;

/**
 * A dining reservation opened from the calendar (argument KEY_DINING_RESERVATION, JSON): location,
 * party size, date, time and comments, read-only. It uses the parking lot details layout.
 */
@Instrumented
public class ReservationDetailsFragment extends BaseFragment {

    AnyTextView txtReservationDetails;
    AnyTextView lblLocation;
    AnyTextView txtLocationValue;
    AnyTextView lblPartyOf;
    AnyTextView txtPartyOf;
    AnyTextView lblDate;
    AnyTextView txtDate;
    AnyTextView lblTime;
    AnyTextView txtTime;
    AnyTextView lblAddGuestDetails;
    ImageView imgBtnAddGuests;
    LinearLayout linGuestFields;
    AnyEditTextView edtComments;
    AnyButtonView btnConfirm;
    ScrollView scrollParent;
    AnyTextView lblComments;
    LinearLayout linOneH1;
    LinearLayout linTwoH1;
    LinearLayout linThreeH1;
    LinearLayout linContent;
    LinearLayout pickerGeneral;

    /**
     * Null when the argument is missing, since Gson returns null for a null string. The views then
     * keep the layout's defaults.
     */
    private DiningReservation diningReservation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be set before this runs, as MyReservationsFragment does. The JSON is
        // read once here, before any view exists.
        diningReservation = gson.fromJson(getArguments().getString("KEY_DINING_RESERVATION"), DiningReservation.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reservation_details, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The layout is shared with an input screen. Hiding this row and the confirm button, and
        // disabling the comment box, leave a display with no input.
        linTwoH1.setVisibility(View.GONE);
        btnConfirm.setVisibility(View.GONE);
        edtComments.setEnabled(false);
        if (diningReservation != null) {
            txtReservationDetails.setText(diningReservation.getSiteName());
            txtLocationValue.setText(diningReservation.getLocationName());
            // Party size is a number. String.valueOf keeps TextView.setText from reading it as a
            // string resource id.
            txtPartyOf.setText(String.valueOf(diningReservation.getPartySize()));
            txtDate.setText(diningReservation.getReservationDate());
            txtTime.setText(diningReservation.getReservationTime());
            edtComments.setText(diningReservation.getComments());
        }
    }

    @Override
    protected void applyFragmentTheme() {
        themeManager.applyB1TextStyle(txtReservationDetails);
        // Labels, values and the comment box get the primary font colour through one grouped call.
        ArrayList<Object> text = new ArrayList<>();
        text.add(lblLocation);
        text.add(lblPartyOf);
        text.add(lblDate);
        text.add(lblTime);
        text.add(txtLocationValue);
        text.add(txtPartyOf);
        text.add(txtDate);
        text.add(txtTime);
        text.add(lblComments);
        text.add(edtComments);
        themeManager.applyGroupPrimaryFontColor(text);
        // The title gets both background and font colour from the secondary theme, on top of the
        // B1 text style set above.
        themeManager.applySecondaryColor(txtReservationDetails);
        themeManager.applySecondaryFontColor(txtReservationDetails);
        themeManager.applyPrimaryColor(linContent);
        themeManager.applyH2ViewStyle(linThreeH1);
    }

    /**
     * Nothing on this screen reacts to taps.
     */
    @Override
    protected void setEventListeners() {
    }

    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        customTopBar.hideRightIcon();
        customTopBar.hideNotificationIcon();
        // The title is fixed, and the right and notification icons are hidden.
        customTopBar.setTitle("Dining Reservation");
    }
}
