/*
 * Runs the valet screen as a fragment split into view and presenter. onCreateView inflates the
 * layout and binds the views. onViewCreated then styles them through themeManager, wires the
 * listeners and builds a ValetParkingPOpsImpl, whose manageParking call starts the flow. User
 * input goes one way, from the confirm button, the rating icons, the comment field and the scan
 * icon into presenter calls. The presenter answers through the ValetParkingVOps methods here,
 * which toggle, fill and restyle views. A QR scan returns through onActivityResult and only fills
 * the search field; nothing is sent until confirm is pressed.
 */
package com.normevo.whispering.newdesign.front.valetparking;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.normevo.whispering.R;
import com.normevo.whispering.customviews.AnyButtonView;
import com.normevo.whispering.customviews.AnyEditTextView;
import com.normevo.whispering.customviews.AnyTextView;
import com.normevo.whispering.customviews.CustomTopBar;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.fragments.SideMenuFragment;
import com.normevo.whispering.fragments.abstracts.BaseFragment;
import com.normevo.whispering.utils.Utilities;

/**
 * Serves as its own touch listener for the root view and the blocking overlay, so touching either
 * hides the keyboard.
 */
public class ValetParkingFragment extends BaseFragment implements View.OnTouchListener, ValetParkingVOps, View.OnClickListener {

    @BindView(R.id.lblCarInfo)
    AnyTextView lblCarInfo;
    @BindView(R.id.edtSearchMenu)
    AnyEditTextView edtSearchMenu;
    @BindView(R.id.btnConfirm)
    AnyButtonView btnConfirm;
    @BindView(R.id.viewDivider1)
    View viewDivider1;
    @BindView(R.id.lblRateYourExperience)
    AnyTextView lblRateYourExperience;
    @BindView(R.id.imgSad)
    ImageView imgSad;
    @BindView(R.id.imgHappy)
    ImageView imgHappy;
    @BindView(R.id.edtComments)
    AnyEditTextView edtComments;
    @BindView(R.id.btnSubmitComments)
    AnyButtonView btnSubmitComments;
    @BindView(R.id.viewBlock)
    View viewBlock;
    @BindView(R.id.linRoot)
    LinearLayout linRoot;
    @BindView(R.id.imgScan)
    ImageView imgScan;
    /**
     * Assigned in initPresenters, which runs after setEventListeners. The click and text listeners
     * dereference it, so it must be non-null before the user can interact with the screen.
     */
    ValetParkingPOps presenter;
    View view;
    private IntentIntegrator qrScanner;


    /**
     * Applies heading, bold and color styles to the labels and input fields, and paints the root
     * background. All steps share one try block, so the first exception skips every later step,
     * including the scanner construction, and is only logged.
     */
    private void initViews() {
            try {
                themeManager.applyH2TextStyle(lblCarInfo);
                themeManager.applyBoldStyle(lblCarInfo);
                themeManager.applyH2TextStyle(lblRateYourExperience);
                themeManager.applyBoldStyle(lblRateYourExperience);
                themeManager.applyBackgroundFontColor(lblRateYourExperience);
                themeManager.applyBackgroundFontColor(lblCarInfo);
                themeManager.applyCustomFontColor(edtComments, Constants.TEE_SHEET_TOP_BAR_COLOR);
                themeManager.applyCustomFontColor(lblRateYourExperience, Constants.TEE_SHEET_TOP_BAR_COLOR);
                themeManager.applyCustomFontColor(lblCarInfo, Constants.TEE_SHEET_TOP_BAR_COLOR);
                themeManager.applyCustomFontColor(edtSearchMenu, Constants.TEE_SHEET_TOP_BAR_COLOR);
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse;
                // the catch below absorbs it.
                linRoot.setBackgroundColor(Color.parseColor(Constants.sheetBackgroundColor));
                qrScanner=new IntentIntegrator(getMainActivity());

            } catch (Exception e) {
                Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
            }

    }

    public ValetParkingFragment() {
    }

    public static BaseFragment newInstance() {

        return new ValetParkingFragment();
    }


    /**
     * Chosen by setSubmitButtonType when the presenter passes 2. Only the confirm button
     * background changes; the icon tints and the comment text are left as they are.
     */
    private void setArrivedTypeButton() {


        try {
                btnConfirm.setBackground(Utilities.getDrawableForViews(getMainActivity(), R.drawable.bg_cancel_button));
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }

    }

    /**
     * Resets the confirm button and both rating icons to their default look and clears the comment
     * field. Clearing the field fires the afterTextChanged listener from setEventListeners, so the
     * presenter receives an empty comment string as well.
     */
    private void setDefaultButton() {


        try {

                themeManager.applyButtonStyle(btnConfirm);
                themeManager.applyIconsColorFilter(imgSad,Constants.TEE_SHEET_TOP_BAR_COLOR);
                themeManager.applyIconsColorFilter(imgHappy,Constants.TEE_SHEET_TOP_BAR_COLOR);
                edtComments.setText("");
                btnConfirm.setBackground(Utilities.getDrawableForViews(getMainActivity(), R.drawable.bg_button_selector));

        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }

    }


    /**
     * Applies the theme's background font color to both rating icons and gives both buttons the
     * selector background with white text.
     */
    @Override
    protected void applyFragmentTheme() {
        themeManager.applyIconsColorFilter(imgSad,theme.getFontBackgroundColor());
        themeManager.applyIconsColorFilter(imgHappy,theme.getFontBackgroundColor());
        btnSubmitComments.setBackground(Utilities.getDrawableForViews(getMainActivity(), R.drawable.bg_button_selector));
        btnConfirm.setBackground(Utilities.getDrawableForViews(getMainActivity(), R.drawable.bg_button_selector));
        btnConfirm.setTextColor(Color.parseColor("#ffffff"));
        btnSubmitComments.setTextColor(Color.parseColor("#ffffff"));
    }


    /**
     * Passes the base class's top bar to setCustomTopBar; any failure is only logged.
     */
    @Override
    public void checkForTopBar() {
        try{
            setCustomTopBar(getCustomTopBar());
        }catch (Exception exp){
            Utilities.log(ValetParkingFragment.class.getSimpleName(),exp.getMessage());
        }
    }

    /**
     * Disables the search field and removes the scan icon together, so a scan result cannot fill a
     * field the user is not allowed to edit. enabledSearchView reverses both steps.
     */
    @Override
    public void disableSearchView() {
        try {
            edtSearchMenu.setEnabled(false);
            imgScan.setVisibility(View.GONE);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    @Override
    public void enabledSearchView() {
        try {
            edtSearchMenu.setEnabled(true);
            imgScan.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * GONE removes the label from layout, so the views below it move up. showArrivedTime restores
     * it.
     */
    @Override
    public void hideArrivedTime() {
        try {
            if (lblCarInfo.getVisibility() == View.VISIBLE) {
                lblCarInfo.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }


    /**
     * viewBlock is the overlay that setEventListeners makes clickable; hiding it lets taps reach
     * the controls underneath again.
     */
    @Override
    public void hideDisabledView() {
        try {

            if (viewBlock.getVisibility() == View.VISIBLE) {
                viewBlock.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }

    }


    @Override
    public void hideLoaders() {
        hideLoader();
    }


    /**
     * The presenter receives the activity, this fragment as its view, and the shared gson and
     * prefHelper. manageParking starts the presenter's work at once, so its callbacks may arrive
     * before this method returns. If construction throws, presenter stays null.
     */
    public void initPresenters() {
        try {
            presenter = new ValetParkingPOpsImpl(getMainActivity(), this, gson, prefHelper, prefHelper);
            presenter.manageParking();
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    @Override
    public void loadDefaultEdtBackground() {
        try {
            edtSearchMenu.setBackground(Utilities.getDrawableForViews(getMainActivity(), R.drawable.rounded_edt_white));
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    @Override
    public void loadRedCorneredEdtBackground() {
        try {
            edtSearchMenu.setBackground(Utilities.getDrawableForViews(getMainActivity(), R.drawable.rounded_edt_bg));
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }



    /**
     * parseActivityResult returns null for request codes that do not belong to the scanner, and
     * those results go to super. A null content means the scan produced no data, for example when
     * it was cancelled, and shows an error dialog. Otherwise the decoded text replaces the search
     * field's text.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            //if qrcode has nothing in it
            if (result.getContents() == null)
            {
                showInfoDialog("Scanning error");
            } else
                {
                    try
                    {
                        //if qr contains data
                        if (result.getContents() != null) {
                            String transactionNo=result.getContents();
                            edtSearchMenu.setText(transactionNo);
                        }
                } catch (Exception e)
                {
                    Utilities.log(e);
                }
            }

        }  else{
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * No ids are handled here; each control has its own listener set in setEventListeners.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_valet_parking,
                container, false);
        ButterKnife.bind(this, view);
        view.setOnTouchListener(this);

        return view;

    }



    /**
     * The null check covers the case where initPresenters never ran or its constructor threw.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * Returning false leaves the event unconsumed, so the touched view still handles it normally
     * after the keyboard is hidden.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        hideKeyboard();
        return false;
    }

    /**
     * Order matters: views are styled before the presenter exists, and listeners are attached
     * before manageParking can trigger any callback.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        setEventListeners();
        initPresenters();
    }


    /**
     * forSupportFragment routes the scan result back to this fragment's onActivityResult, not to
     * the activity's.
     */
    public void scanQrCode(){
        try {
            IntentIntegrator integrator = IntentIntegrator.forSupportFragment(this);
            integrator.setPrompt("Scan Code");
            integrator.initiateScan();

        }catch (Exception e){
            Utilities.log(e);
        }
    }

    /**
     * Configures the bar only when SideMenuFragment.currentTopFragment equals this class's simple
     * name, ignoring case. A null currentTopFragment throws inside the try and is logged. A hidden
     * bar is made visible. A visible bar shorter than 10 pixels, such as a collapsed one at height
     * 0, is expanded.
     */
    @Override
    public void setCustomTopBar(CustomTopBar cb) {
            super.setCustomTopBar(cb);
            try {
                if (SideMenuFragment.currentTopFragment.equalsIgnoreCase(ValetParkingFragment.class.getSimpleName())) {
                    cb.hideRightIcons();
                    cb.setTitle("Valet");
                    if (cb.getVisibility()== View.GONE){
                        cb.setVisibility(View.VISIBLE);
                    }
                    else if (cb.getHeight()<10){
                        expand(cb);
                    }
                    Log.e(ValetParkingFragment.class.getSimpleName(),"Calling");
                }
            }catch (Exception e){
                Utilities.log(e);
            }

    }

    @Override
    protected void setEventListeners() {

        // The empty click listener still makes the overlay clickable, so it consumes taps while
        // visible instead of passing them to the views beneath.
        viewBlock.setOnTouchListener(this);
        viewBlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        edtSearchMenu.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty search field is ignored. Otherwise the member id and the entered
                // receipt text go to the presenter, and focus leaves the button.
                if (!getText(edtSearchMenu).isEmpty()) {
                    presenter.addRequest(getMemberId(), getText(edtSearchMenu));
                    btnConfirm.clearFocus();
                }
            }
        });

        // Each rating icon tints itself, resets the other to the theme's primary color, and
        // reports the choice: false for this one, true for imgHappy.
        imgSad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                themeManager.applyIconsColorFilter(imgSad,"#FF0000");
                themeManager.applyIconsColorFilter(imgHappy,theme.getPrimaryColor());
                presenter.manageExperience(false);
            }
        });

        imgHappy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                themeManager.applyIconsColorFilter(imgHappy,"#237F40");
                themeManager.applyIconsColorFilter(imgSad,theme.getPrimaryColor());
                presenter.manageExperience(true);
            }
        });

        // addExperience takes no arguments; the presenter uses the rating and comment it has
        // already received through manageExperience and manageExperienceComments.
        btnSubmitComments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.addExperience();
                edtComments.clearFocus();
            }
        });

        edtComments.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit and sends the whole current text, not the changed part, so
                // the presenter always holds the latest comment.
                presenter.manageExperienceComments(s.toString());

            }
        });

        imgScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scanQrCode();
            }
        });

    }

    /**
     * Android shows a hint only while the field is empty, so this has no visible effect after
     * setReceiptNo or a scan has put text in the field.
     */
    @Override
    public void setReceiptHint(String promoNo) {
        try {
            edtSearchMenu.setHint(promoNo);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }

    }

    @Override
    public void setReceiptNo(String receiptNo) {
        try {
            edtSearchMenu.setText(receiptNo);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }

    }

    /**
     * Only 2 selects the arrived style. Every other value, for example 0 or 1, falls to the
     * default style, which also clears the comment field.
     */
    @Override
    public void setSubmitButtonType(int submitType) {
        switch (submitType) {
            case 2:
                setArrivedTypeButton();
                break;
            default:
                setDefaultButton();
                break;

        }
    }

    /**
     * Makes the label visible first, so a hideArrivedTime followed by this call shows the new
     * text.
     */
    @Override
    public void showArrivedTime(String arrivedTime) {
        try {
            if (lblCarInfo.getVisibility() == View.GONE) {
                lblCarInfo.setVisibility(View.VISIBLE);
            }
            lblCarInfo.setText(arrivedTime);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }


    }


    @Override
    public void showDisabledView() {
        try {

            viewBlock.setVisibility(View.VISIBLE);

        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    @Override
    public void showLoaders() {
        showLoader();
    }

    @Override
    public void showMessage(String message) {
        showInfoDialog(message);
    }

    /**
     * A null or empty label is ignored, and the button keeps its current text.
     */
    @Override
    public void showSubmitButtonText(String text) {
        try {
            if (Utilities.notNullOrEmpty(text)) {
                btnConfirm.setText(text);
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }

    }
}
