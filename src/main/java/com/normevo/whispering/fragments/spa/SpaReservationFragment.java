/*
 * Shows one spa appointment and lets the member create it, view it read-only or edit and resubmit
 * it. onCreate reads the reservation as JSON plus a KEY_FROM mode from the fragment arguments.
 * onViewCreated fills the summary views and picks the mode: 2 means a new reservation, and any
 * other value means view-only. Mode 1 also adds an edit button to the top bar, which opens
 * SpaDetailsFragment with this fragment as its target. A reservation handed back through
 * onItemClicked switches the screen to editable. The Male, Female and Both switches set three
 * shared flags, which getGender turns into the provider gender sent with the request when Confirm
 * is pressed.
 */
package com.normevo.whispering.fragments.spa;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.whispering.R;
import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.callbacks.OnItemClickCallback;
import com.normevo.whispering.customviews.AnyButtonView;
import com.normevo.whispering.customviews.AnyEditTextView;
import com.normevo.whispering.customviews.AnyTextView;
import com.normevo.whispering.customviews.CustomTopBar;
import com.normevo.whispering.customviews.SwitchPlus;
import com.normevo.whispering.dao.Response;
import com.normevo.whispering.dao.dining.model.RequestHeader;
import com.normevo.whispering.dao.spa.SpaManager;
import com.normevo.whispering.dao.spa.SpaReservation;
import com.normevo.whispering.dao.spa.SpaReservationModelRequest;
import com.normevo.whispering.fragments.abstracts.BaseFragment;
import com.normevo.whispering.utils.Utilities;

/**
 * Acts as its own click, touch and item-callback listener, so one instance handles the switches,
 * the confirm button, keyboard dismissal and the returned reservation.
 */
@Instrumented
public class SpaReservationFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener, OnItemClickCallback {
    @BindView(R.id.lblDuration)
    AnyTextView lblDuration;
    @BindView(R.id.txtDuration)
    AnyTextView txtDuration;
    @BindView(R.id.lblAddGuestDetails)
    AnyTextView lblAddGuestDetails;
    @BindView(R.id.lblDate)
    AnyTextView lblDate;
    @BindView(R.id.txtDate)
    AnyTextView txtDate;
    @BindView(R.id.lblTime)
    AnyTextView lblTime;
    @BindView(R.id.txtTime)
    AnyTextView txtTime;
    @BindView(R.id.linTwoH1)
    LinearLayout linTwoH1;
    @BindView(R.id.lblProvider)
    AnyTextView lblProvider;
    @BindView(R.id.switchMale)
    SwitchPlus switchMale;
    @BindView(R.id.switchFemale)
    SwitchPlus switchFemale;
    @BindView(R.id.switchBoth)
    SwitchPlus switchBoth;
    @BindView(R.id.linTwoH4)
    LinearLayout linTwoH4;
    @BindView(R.id.lblComments)
    AnyTextView lblComments;
    @BindView(R.id.edtComments)
    AnyEditTextView edtComments;
    @BindView(R.id.linThreeH1)
    LinearLayout linThreeH1;
    @BindView(R.id.btnConfirm)
    AnyButtonView btnConfirm;
    /**
     * Root of the inflated layout, kept so setEventListeners can attach the touch listener that
     * hides the keyboard.
     */
    View view;
    @BindView(R.id.lblProvidera)
    AnyTextView lblProvidera;
    @BindView(R.id.txtProvider)
    AnyTextView txtProvider;
    @BindView(R.id.lblService)
    AnyTextView lblService;
    @BindView(R.id.txtService)
    AnyTextView txtService;
    private final int TAB_SERVICE = 1;
    private final int TAB_PROVIDER = 0;
    /**
     * Reservation being shown; it comes from the "SPA_RESERVATION" argument and may later be
     * replaced through onItemClicked.
     */
    SpaReservation spaReservation;
    private boolean isMaleProvider = false;
    private boolean isFemaleProvider = false;
    /**
     * Starts true with Male and Female false, so with no switch touched getGender yields "Any"
     * when the spa type shows the gender row.
     */
    private boolean isBothProviders = true;
    SpaManager spaManager;
    /**
     * Screen mode read from the "KEY_FROM" argument: 2 for a new reservation, 1 for view with an
     * edit button, other values for view only.
     */
    int keyFrom;
    /**
     * Target fragment cast to the callback type. It stays null when no target is set and is
     * null-checked before use.
     */
    OnItemClickCallback callback;

    public SpaReservationFragment() {
    }

    public static BaseFragment newInstance() {
        return new SpaReservationFragment();
    }

    @Override
    protected void applyFragmentTheme() {
        // The three LinearLayout sections get the secondary color, and every label and value text
        // gets the primary font color.
        themeManager.applySecondaryColor(linTwoH4);
        themeManager.applyPrimaryFontColor(lblAddGuestDetails);
        themeManager.applyPrimaryFontColor(lblProvider);
        themeManager.applySecondaryColor(linThreeH1);
        themeManager.applySecondaryColor(linTwoH1);
        themeManager.applyPrimaryFontColor(lblDuration);
        themeManager.applyPrimaryFontColor(txtDuration);
        themeManager.applyPrimaryFontColor(lblDate);
        themeManager.applyPrimaryFontColor(txtDate);
        themeManager.applyPrimaryFontColor(lblTime);
        themeManager.applyPrimaryFontColor(txtTime);
        themeManager.applyPrimaryFontColor(lblComments);
        themeManager.applyPrimaryFontColor(edtComments);
        themeManager.applyPrimaryFontColor(txtProvider);
        themeManager.applyPrimaryFontColor(lblProvidera);
        themeManager.applyPrimaryFontColor(lblService);
        themeManager.applyPrimaryFontColor(txtService);
    }

    public int getKeyFrom() {
        return keyFrom;
    }

    public SpaReservation getSpaReservation() {
        return spaReservation;
    }

    public void setSpaReservation(SpaReservation spaReservation) {
        this.spaReservation = spaReservation;
    }

    public boolean isBothProviders() {
        return isBothProviders;
    }

    public void setBothProviders(boolean bothProviders) {
        isBothProviders = bothProviders;
    }

    public boolean isFemaleProvider() {
        return isFemaleProvider;
    }

    public void setFemaleProvider(boolean femaleProvider) {
        isFemaleProvider = femaleProvider;
    }

    public boolean isMaleProvider() {
        return isMaleProvider;
    }

    public void setMaleProvider(boolean maleProvider) {
        isMaleProvider = maleProvider;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        // Mode 2 hides the right icon. Mode 1 shows an edit button. Other values leave the top bar
        // as the base class set it.
        if (getKeyFrom() == 2) {
            customTopBar.hideRightIcon();
            customTopBar.setTitle("Spa Reservation");
        } else if (getKeyFrom() == 1) {
            customTopBar.setTitle("Edit Reservation");
            customTopBar.showRightButton();
            customTopBar.setRightMenuClickListener(R.drawable.edit, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SpaDetailsFragment spaDetailsFragment = new SpaDetailsFragment();
                    // Makes this fragment the target of the details screen, so that screen can
                    // reach this fragment, for example through onItemClicked. The request code -1
                    // is passed unchanged.
                    spaDetailsFragment.setTargetFragment(SpaReservationFragment.this, -1);
                    Bundle bundle = new Bundle();
                    // Sends the current reservation as JSON under "KEY_RESERVATION", a different
                    // key from the "SPA_RESERVATION" this fragment reads in onCreate.
                    bundle.putString("KEY_RESERVATION", gson.toJson(spaReservation));
                    spaDetailsFragment.setArguments(bundle);
                    replaceFragment(spaDetailsFragment);
                }
            });
        }
        Utilities.log(SpaReservationFragment.class.getSimpleName(), "Custom top bar");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.switchBoth:
            case R.id.switchFemale:
            case R.id.switchMale:
                // All three gender switches share one handler, which keeps them mutually
                // exclusive.
                handleSwitches(view.getId());
                break;
            case R.id.btnConfirm:
                // Both a new booking and an edited one are submitted through the same create call.
                createSpaReservation(getSpaReservation());
                break;

        }
    }

    private void createSpaReservation(SpaReservation spaReservation) {
        // The loader stays up until the manager's callback runs, where hideLoader is the first
        // step on both the success and failure paths.
        showLoader();
        // The comment text and the gender are written into the reservation object itself just
        // before sending, so the object keeps the submitted values afterwards.
        spaReservation.setComment(getText(edtComments));
        spaReservation.getProviderPreference().setProviderGender(getGender());

        SpaReservationModelRequest spaReservationModelRequest = new SpaReservationModelRequest();
        // The request header carries only the member id from the base class; the reservation
        // travels as the body.
        spaReservationModelRequest.setRequestHeader(new RequestHeader(getMemberId()));
        spaReservationModelRequest.setSpaReservation(spaReservation);

        spaManager.createSpaReservation(spaReservationModelRequest, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                if (response.isValid()) {
                    // On success the dialog's click first tells the target fragment with a null
                    // payload, then leaves this screen. A failure shows only the message and keeps
                    // the screen open so the member can retry.
                    showInfoDialog(response.getResponseMessage(), new OnItemClickCallback() {
                        @Override
                        public void onItemClicked(Object object) {
                            if (callback != null) {
                                callback.onItemClicked(null);
                            }
                            onBackPressed();
                        }
                    });
                } else {
                    showInfoDialog(response.getResponseMessage());
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cast happens once here. A target that does not implement OnItemClickCallback throws a
        // ClassCastException at creation, while no target gives null.
        callback = (OnItemClickCallback) getTargetFragment();
        // Requires arguments holding both keys. A missing "SPA_RESERVATION" string gives Gson a
        // null input, and that leaves spaReservation null for every later step.
        String reservationString = getArguments().getString("SPA_RESERVATION");
        spaReservation = gson.fromJson(reservationString, SpaReservation.class);
        keyFrom = getArguments().getInt("KEY_FROM");
        spaManager = new SpaManager(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_spa_reservation, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onItemClicked(Object object) {
        // The object must be a SpaReservation. It replaces the current one, the summary is
        // redrawn, and the screen switches to edit mode whatever KEY_FROM was.
        setSpaReservation((SpaReservation) object);
        loadViews();
        initEditReservation();
    }


    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Only the first touch of a gesture hides the keyboard. Returning false leaves the event
        // unconsumed, so other handlers still receive it.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.hideKeyboard();
        }
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The summary views are filled before the mode-specific setup, which then only adjusts the
        // provider, comments and button.
        loadViews();
        if (getKeyFrom() == 2) {
            initReservation();
        } else {
            initViewReservation();
        }
    }

    @Override
    protected void setEventListeners() {
        view.setOnTouchListener(this);
        btnConfirm.setOnClickListener(this);
        switchMale.setOnClickListener(this);
        switchFemale.setOnClickListener(this);
        switchBoth.setOnClickListener(this);
    }

    private void loadViews() {
        txtService.setText(spaReservation.getServiceName());
        // Duration is shown as the raw number followed by a fixed unit suffix.
        txtDuration.setText(spaReservation.getDuration() + " mints");
        lblAddGuestDetails.setText("Appointment for " + getMember().getOnlineName());
        // The stored date is parsed with the pattern MM/dd/yyyy and shown as day-of-week, month
        // and day, using the pattern EEE, MMM dd.
        txtDate.setText(Utilities.getFormattedDate(spaReservation.getReservationDate(), "MM/dd/yyyy", "EEE, MMM dd"));
        txtTime.setText(getSpaReservation().getReservationStartTime());
    }

    private void initViewReservation() {
        Utilities.log(SpaReservationFragment.class.getSimpleName(), "Init edit Reservation");
        // A reservation without a provider is shown as "Any" instead of a name.
        if (spaReservation.getProvider() != null) {
            txtProvider.setText(spaReservation.getProvider().getFirstName());
        } else {
            txtProvider.setText("Any");
        }
        // View-only mode hides the button and disables the comment box, showing the saved comment
        // as text.
        btnConfirm.setVisibility(View.GONE);
        edtComments.setEnabled(false);
        edtComments.setText(getSpaReservation().getComment());
    }

    private void initEditReservation() {
        Utilities.log(SpaReservationFragment.class.getSimpleName(), "Init edit Reservation");
        // Sets the gender up front so the reservation carries a value even before Update is
        // pressed; Update sets it again from the switches.
        spaReservation.getProviderPreference().setProviderGender(getGender());
        // The spa type's holding-area flag controls both whether the gender switch row is shown
        // and whether the provider reads "Any" or the assigned provider's first name.
        if (getSpaReservation().getSpaType().getShowHoldingArea()) {
            linTwoH4.setVisibility(View.VISIBLE);
        } else {
            linTwoH4.setVisibility(View.GONE);
        }
        if (getSpaReservation().getSpaType().getShowHoldingArea()) {
            txtProvider.setText("Any");
        } else {
            txtProvider.setText(getSpaReservation().getProvider().getFirstName());
        }
        // The same confirm button is relabelled, shown and paired with an editable comment box, so
        // Update runs the same submit path as a new booking.
        btnConfirm.setText("Update");
        btnConfirm.setVisibility(View.VISIBLE);
        edtComments.setEnabled(true);
        edtComments.setText(getSpaReservation().getComment());
    }

    private void initReservation() {
        // Same gender and provider setup as edit mode, without changing the button or the comment
        // box.
        spaReservation.getProviderPreference().setProviderGender(getGender());
        if (getSpaReservation().getSpaType().getShowHoldingArea()) {
            linTwoH4.setVisibility(View.VISIBLE);
        } else {
            linTwoH4.setVisibility(View.GONE);
        }
        if (getSpaReservation().getSpaType().getShowHoldingArea()) {
            txtProvider.setText("Any");
        } else {
            txtProvider.setText(spaReservation.getProvider().getFirstName());
        }
    }

    /**
     * When the holding-area flag is set, the switch flags decide the result in the order male,
     * then female, then "Any". For example, male false and female true gives "Female". Without the
     * flag, the assigned provider's own gender is returned.
     */
    private String getGender() {
        String gender = "";
        if (getSpaReservation().getSpaType().getShowHoldingArea()) {

            if (isMaleProvider()) {
                gender = "Male";
            } else if (isFemaleProvider()) {
                gender = "Female";
            } else {
                gender = "Any";
            }

        } else {
            gender = spaReservation.getProvider().getGender();
        }
        return gender;
    }

    /**
     * Each branch sets both the switch check states and the matching flags, so the three flags
     * keep at most one of them true.
     */
    private void handleSwitches(int resID) {
        switch (resID) {
            case R.id.switchBoth:
                // Turning Both on clears Male and Female. Turning Both off does not leave nothing
                // selected: it switches to Male. The flag flip afterwards records the new state of
                // Both.
                if (!isBothProviders()) {
                    switchBoth.setChecked(true);
                    setMaleProvider(false);
                    setFemaleProvider(false);
                    switchMale.setChecked(false);
                    switchFemale.setChecked(false);
                } else {
                    switchBoth.setChecked(false);
                    setMaleProvider(true);
                    setFemaleProvider(false);
                    switchMale.setChecked(true);
                    switchFemale.setChecked(false);
                }
                setBothProviders(!isBothProviders());
                break;
            case R.id.switchMale:
                // The check state is set from the old flag, and the flag is flipped after, so a
                // second tap on Male unchecks it and leaves all three flags false.
                if (isMaleProvider()) {
                    switchMale.setChecked(false);
                } else {
                    switchMale.setChecked(true);
                }
                setMaleProvider(!isMaleProvider());
                setFemaleProvider(false);
                setBothProviders(false);
                switchFemale.setChecked(false);
                switchBoth.setChecked(false);
                break;
            case R.id.switchFemale:
                if (isFemaleProvider()) {
                    switchFemale.setChecked(false);
                } else {
                    switchFemale.setChecked(true);
                }
                // Works like the Male branch: toggle Female, then clear Male and Both in both the
                // flags and the switches.
                setFemaleProvider(!isFemaleProvider());
                setMaleProvider(false);
                setBothProviders(false);
                switchMale.setChecked(false);
                switchBoth.setChecked(false);
                break;
        }
    }
}
