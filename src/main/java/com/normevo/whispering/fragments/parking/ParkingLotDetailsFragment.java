/*
 * Shows a read-only summary of one parking lot using the reservation-details layout. onCreate
 * parses the parking and parking-lot objects from JSON strings in the fragment arguments.
 * onCreateView inflates the layout and binds the annotated fields, and onViewCreated then hides
 * the rows that don't apply and fills in the name, location and percentage. Binding must happen
 * before initViews and loadParkingInfo, since both use the bound fields, and the parsed objects
 * must exist by then. Theme colors and the top bar title are applied through the base-class hooks
 * overridden below.
 */
package com.normevo.whispering.fragments.parking;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.whispering.R;
import com.normevo.whispering.customviews.AnyButtonView;
import com.normevo.whispering.customviews.AnyEditTextView;
import com.normevo.whispering.customviews.AnyTextView;
import com.normevo.whispering.customviews.CustomTopBar;
import com.normevo.whispering.dao.parking.Parking;
import com.normevo.whispering.dao.parking.ParkingLot;
import com.normevo.whispering.fragments.abstracts.BaseFragment;

import java.util.ArrayList;

@Deprecated
@Instrumented
public class ParkingLotDetailsFragment extends BaseFragment implements View.OnClickListener {


    @BindView(R.id.lblLocation)
    AnyTextView lblLocation;
    @BindView(R.id.lblPartyOf)
    AnyTextView lblPartyOf;
    /**
     * Several bound views keep the layout's reservation ids: the date label and value views hold
     * the available-percentage label and value, and txtReservationDetails holds the parking name.
     */
    @BindView(R.id.lblDate)
    AnyTextView lblAvailablePercentage;
    @BindView(R.id.lblTime)
    AnyTextView lblTime;
    @BindView(R.id.txtReservationDetails)
    AnyTextView txtParkingName;
    @BindView(R.id.txtLocationValue)
    AnyTextView txtLocationValue;
    @BindView(R.id.txtPartyOf)
    AnyTextView txtPartyOf;
    @BindView(R.id.txtDate)
    AnyTextView txtPercentage;
    @BindView(R.id.txtTime)
    AnyTextView txtTime;
    @BindView(R.id.linContent)
    LinearLayout linContent;
    @BindView(R.id.linOneH1)
    LinearLayout linOneH1;
    @BindView(R.id.lblAddGuestDetails)
    AnyTextView lblAddGuestDetails;
    @BindView(R.id.imgBtnAddGuests)
    ImageView imgBtnAddGuests;
    @BindView(R.id.linGuestFields)
    LinearLayout linGuestFields;

    @BindView(R.id.linTwoH1)
    LinearLayout linTwoH1;
    @BindView(R.id.lblComments)
    AnyTextView lblComments;
    @BindView(R.id.edtComments)
    AnyEditTextView edtComments;
    @BindView(R.id.linThreeH1)
    LinearLayout linThreeH1;
    @BindView(R.id.btnConfirm)
    AnyButtonView btnConfirm;
    @BindView(R.id.scrollParent)
    ScrollView scrollParent;

    @BindView(R.id.linPartyOf)
    LinearLayout linPartyOf;
    @BindView(R.id.linDate)
    LinearLayout linDate;
    @BindView(R.id.linTime)
    LinearLayout linTime;

    /**
     * Root view returned from onCreateView; inside onViewCreated the parameter of the same name
     * shadows this field.
     */
    View view;
    /**
     * Both objects are set once in onCreate from the fragment arguments and are read by
     * loadParkingInfo.
     */
    private Parking parking;
    private ParkingLot parkingLot;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_reservation_details, container, false);
        // Assigns every @BindView field from the inflated tree; initViews, loadParkingInfo and the
        // theme code all rely on these fields being non-null.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        loadParkingInfo();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null here, so the fragment has to be created with a bundle
        // holding both keys. A missing key gives a null string, which Gson turns into a null
        // object, and loadParkingInfo then fails when it calls a getter on it.
        String parkingJson = getArguments().getString("key_parking");
        String parkingLotJson = getArguments().getString("key_parking_lot");
        setParking(gson.fromJson(parkingJson, Parking.class));
        setParkingLot(gson.fromJson(parkingLotJson, ParkingLot.class));
    }

    /**
     * Hides the party-size row, the time row, the comments field, the confirm button and the
     * linTwoH1 and linThreeH1 blocks, leaving the location and date rows visible for this screen.
     */
    private void initViews() {
        linTwoH1.setVisibility(View.GONE);
        linPartyOf.setVisibility(View.GONE);
        linTime.setVisibility(View.GONE);
        btnConfirm.setVisibility(View.GONE);
        edtComments.setVisibility(View.GONE);
        linThreeH1.setVisibility(View.GONE);
    }

    private void loadParkingInfo() {
        txtParkingName.setText(getParking().getParkingName());
        txtLocationValue.setText(getParkingLot().getParkingLotName());
        // The date row is reused for the percentage, so its label text is replaced here.
        lblAvailablePercentage.setText("Available Percentage:");
        // String concatenation turns the value into text, so an available percentage of 45 is
        // shown as 45%.
        txtPercentage.setText(getParkingLot().getAvailablePercentage() + "%");
    }


    /**
     * The group call gives all ten listed labels and values the primary font color. The name
     * heading gets the B1 style plus secondary background and font colors, and the comments
     * field's background shape is tinted with the palette's divider color.
     */
    @Override
    protected void applyFragmentTheme() {
        themeManager.applyB1TextStyle(txtParkingName);
        ArrayList<Object> text = new ArrayList<>();
        text.add(lblLocation);
        text.add(lblPartyOf);
        text.add(lblAvailablePercentage);
        text.add(lblTime);
        text.add(txtPartyOf);
        text.add(txtPercentage);
        text.add(txtTime);
        text.add(edtComments);
        text.add(txtLocationValue);
        text.add(lblComments);
        themeManager.applyGroupPrimaryFontColor(text);
        themeManager.applySecondaryColor(txtParkingName);
        themeManager.applySecondaryColor(linTwoH1);
        themeManager.applyPrimaryColor(linContent);
        themeManager.applyH2ViewStyle(linThreeH1);
        themeManager.applySecondaryFontColor(txtParkingName);
        themeManager.applySecondaryFontColor(lblAddGuestDetails);
        themeManager.setShapeBackgroundColorEditText(edtComments.getBackground(), theme.getPalette().getDividerColor().getColorCode());

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }

    }

    @Override
    protected void setEventListeners() {

    }

    /**
     * Hides the right and notification icons and sets a fixed title after the base class has set
     * up the bar.
     */
    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        customTopBar.hideRightIcon();
        customTopBar.hideNotificationIcon();
        customTopBar.setTitle("Parking Details");
    }

    public Parking getParking() {
        return parking;
    }

    public void setParking(Parking parking) {
        this.parking = parking;
    }

    public ParkingLot getParkingLot() {
        return parkingLot;
    }

    public void setParkingLot(ParkingLot parkingLot) {
        this.parkingLot = parkingLot;
    }
}
