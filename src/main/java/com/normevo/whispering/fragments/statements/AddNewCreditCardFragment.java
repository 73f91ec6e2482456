/*
 * Collects a new credit card's type, number, security code, expiry, holder name and billing
 * address, and submits them as a MemberCreditCardAccount through PaymentManager. On first view
 * creation it fetches the card types and countries and preselects the first of each; the country
 * fetch then loads the member's saved billing address into the form. Card type, country, state and
 * expiry are picked from PopupWindows anchored under their fields. Each popup has a showing flag
 * that a click on its field toggles and that its dismiss listener clears. Save validates the form,
 * then calls the EFT or the regular create endpoint; on success the resulting PaymentInstrument
 * goes to the target fragment's callback and the screen goes back.
 */
package com.normevo.whispering.fragments.statements;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.normevo.whispering.R;
import com.normevo.whispering.adapters.abstracts.ArrayListAdapter;
import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.callbacks.OnItemClickCallback;
import com.normevo.whispering.customviews.AnyEditTextView;
import com.normevo.whispering.customviews.AnyTextView;
import com.normevo.whispering.customviews.CustomTopBar;
import com.normevo.whispering.customviews.ScrollListenerListView;
import com.normevo.whispering.customviews.SwitchPlus;
import com.normevo.whispering.dao.Configuration;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dao.Response;
import com.normevo.whispering.dao.lookup.Country;
import com.normevo.whispering.dao.lookup.LookUpManager;
import com.normevo.whispering.dao.lookup.State;
import com.normevo.whispering.dao.member.MemberManager;
import com.normevo.whispering.dao.payment.PaymentManager;
import com.normevo.whispering.fragments.abstracts.BaseFragment;
import com.normevo.whispering.model.CreditCardType;
import com.normevo.whispering.model.DateHandler;
import com.normevo.whispering.model.member.Address;
import com.normevo.whispering.model.payment.MemberCreditCardAccount;
import com.normevo.whispering.model.payment.PaymentInstrument;
import com.normevo.whispering.model.payment.PaymentProperties;
import com.normevo.whispering.utils.Utilities;
import com.normevo.whispering.viewbinders.CardTypesBinder;
import com.normevo.whispering.viewbinders.CountriesBinder;
import com.normevo.whispering.viewbinders.StatesBinder;
import com.normevo.whispering.viewbinders.YearsAndDaysBinder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Handles its own clicks and scroll touches. The popups are neither focusable nor
 * outside-touchable, so the onTouch handler on the scroll view is what closes them when the user
 * touches the form.
 */
public class AddNewCreditCardFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener {

    @BindView(R.id.txt_card_type)
    AnyTextView txtCardType;
    @BindView(R.id.txt_card_expiration)
    AnyTextView txtCardExpiration;
    @BindView(R.id.txt_billing_address_2)
    AnyEditTextView txtBillingAddress2;
    @BindView(R.id.txt_card_holder_name)
    AnyEditTextView txtCardHolderName;
    @BindView(R.id.txt_billing_address_1)
    AnyEditTextView txtBillingAddress1;
    @BindView(R.id.txt_city)
    AnyEditTextView txtCity;
    @BindView(R.id.txt_zip_code)
    AnyEditTextView txtZipCode;
    @BindView(R.id.txt_security_code)
    AnyEditTextView txtSecurityCode;
    @BindView(R.id.txt_card_number)
    AnyEditTextView txtCardNumber;
    @BindView(R.id.img_save_for_future)
    SwitchPlus imgSaveForFuture;
    @BindView(R.id.txt_reset)
    Button txtReset;
    @BindView(R.id.txt_save)
    Button txtSave;
    @BindView(R.id.lin_auto_pay)
    LinearLayout linAutoPay;
    @BindView(R.id.txt_image)
    AnyTextView txtImage;
    @BindView(R.id.txt_country)
    AnyTextView txtCountry;
    @BindView(R.id.txt_state)
    AnyTextView txtState;
    @BindView(R.id.scrollview)
    ScrollView scrollView;
    @BindView(R.id.txt_lbl_card_type)
    AnyTextView txtLblCardType;
    @BindView(R.id.txt_lbl_card_expiration)
    AnyTextView txtLblCardExpiration;
    @BindView(R.id.txt_lbl_card_holder_name)
    AnyTextView txtLblCardHolderName;
    @BindView(R.id.txt_lbl_card_number)
    AnyTextView txtLblCardNumber;
    @BindView(R.id.txt_lbl_security_update)
    AnyTextView txtLblSecurityUpdate;
    @BindView(R.id.txt_lbl_billing_address)
    AnyTextView txtLblBillingAddress;

    /**
     * Mirrors whether popUpCardType is on screen. onClick sets it before showing the popup, and
     * only the popup's dismiss listener sets it back to false. The other three popup flags follow
     * the same pattern.
     */
    private boolean creditCardPopUpShowing = false;
    /**
     * Holds -1 until a card type is chosen or the fetched list fills it. validateFields treats -1
     * as "nothing selected", and the country and state ids below use the same sentinel.
     */
    private int selectedCreditCardId = -1;
    private boolean countriesPopUpShowing = false;
    private int selectedCountryId = -1;
    private boolean statesPopUpShowing = false;
    private int selectedStateId = -1;
    private boolean cardExpirationPopUpShowing = false;
    /**
     * Tracks picks made while the expiry popup is open. A month click sets isMonthsSelected, which
     * lets a following year click close the popup. The dismiss listener clears both flags again.
     */
    private boolean isMonthsSelected = false;
    private boolean isYearsSelected = false;
    /**
     * Holds the committed month and year text shown in txtCardExpiration. createCreditCard parses
     * the month with pattern MMM and the year as an integer, so both must hold text in those
     * forms.
     */
    private String monthsSelected = "";
    private String yearsSelected = "";
    /**
     * Starts true, so a new card is saved for later unless the switch or an auto-pay-less
     * PaymentProperties turns this off. createCreditCard sends its negation as doNotUse.
     */
    private boolean saveForFutureUsage = true;

    private PopupWindow popUpCardType;
    private PopupWindow popUpCountries;
    private PopupWindow popUpStates;
    private PopupWindow popUpCardExpiration;
    String strMatching = "";
    private ArrayListAdapter<CreditCardType> adaptCreditCardsTypes;
    private ArrayListAdapter<Country> adapterCountryCode;
    private ArrayListAdapter<State> adapterStates;
    private ArrayListAdapter<DateHandler> adapterMonths;
    private ArrayListAdapter<DateHandler> adapterYears;

    private ArrayList<CreditCardType> listCreditCardTypes;
    private ArrayList<Country> listCountries;
    private ArrayList<State> listStates;
    private Country selectedCountry;
    PaymentManager paymentManager;
    LookUpManager lookUpManager;
    MemberManager memberManager;
    /**
     * Holds the last text the card-number watcher wrote back. When that write re-triggers the
     * watcher, comparing against it ends the recursion.
     */
    private String lastSource = "";
    private ArrayList<DateHandler> listMonths = new ArrayList<>();
    private ArrayList<DateHandler> listYears = new ArrayList<>();
    /**
     * Keeps the list index of the committed month and year. The expiry popup's dismiss listener
     * re-marks these rows after a pick session ends. Both are -1 until calculateMonthsAndDays sets
     * them to 0.
     */
    private int monthSelectedPosition = -1;
    private int yearsSelectedPosition = -1;
    /**
     * Comes from the "payment_properties" argument that newInstance writes. It stays null if
     * parsing in onCreate fails, and initViews checks for that.
     */
    private PaymentProperties paymentProperties;
    View view;

    /**
     * Gives the four dropdown-style fields (card type, expiry, country and state) the palette's
     * secondary color as their shape background and the secondary font color, so they look
     * different from the free-text inputs.
     */
    @Override
    protected void applyFragmentTheme() {
        themeManager.setShapeBackgroundColor(txtCardType.getBackground(), theme.getPalette().getSecondaryColor().getColorCode());
        themeManager.setShapeBackgroundColor(txtCardExpiration.getBackground(), theme.getPalette().getSecondaryColor().getColorCode());
        themeManager.setShapeBackgroundColor(txtCountry.getBackground(), theme.getPalette().getSecondaryColor().getColorCode());
        themeManager.setShapeBackgroundColor(txtState.getBackground(), theme.getPalette().getSecondaryColor().getColorCode());
        themeManager.applySecondaryFontColor(txtCardType);
        themeManager.applySecondaryFontColor(txtCardExpiration);
        themeManager.applySecondaryFontColor(txtCountry);
        themeManager.applySecondaryFontColor(txtState);

    }


    /**
     * Receives the created PaymentInstrument. It is read from getTargetFragment, so it is null
     * when no target fragment was set; both create callbacks check it before use.
     */
    private OnItemClickCallback callback;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        handleBottomMenu(AddNewCreditCardFragment.class.getSimpleName());
    }

    /**
     * Runs once per fragment instance, before any view exists. The lists, managers and payment
     * properties set here survive view recreation, so onViewCreated only reloads data that is
     * still empty.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException if the target fragment does not implement
        // OnItemClickCallback. A null target simply yields a null callback.
        callback = (OnItemClickCallback) getTargetFragment();
        listCreditCardTypes = new ArrayList<>();
        listCountries = new ArrayList<>();
        listMonths = new ArrayList<>();
        listYears = new ArrayList<>();
        paymentManager = new PaymentManager(getActivity());
        lookUpManager = new LookUpManager(getActivity());
        memberManager = new MemberManager(getActivity());
        // A missing bundle or bad JSON lands in the catch, which only logs. In that case
        // paymentProperties stays null and the auto-pay handling in initViews is skipped.
        try {
            String paramJson = getArguments().getString("payment_properties");
            setPaymentProperties(gson.fromJson(paramJson, PaymentProperties.class));
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_add_new_credit_card, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Fetches data only when the lists kept from onCreate are still empty. When the view is
     * rebuilt, such as on return from the back stack, no new request is made, but the holder name
     * and the auto-pay row are set again.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Passing false means the fetch only fills the default selection and does not open the
        // popup.
        if (getListCreditCardTypes() != null && getListCreditCardTypes().size() < 1) {
            getCreditCardsTypes(false);
        }
        if (getListCountries() != null && getListCountries().size() < 1) {
            getCountries(false);
        }
        // The expiry lists are built only when both are empty. They are filled together, so one
        // being empty means both are.
        if (getListMonths() != null && getListMonths().size() < 1 && (getListYears() != null && getListYears().size() < 1)) {
            calculateMonthsAndDays();
        }
        // Prefills the holder name from the member's display name on every view creation. This is
        // the only place it is set, so a reset leaves it blank.
        txtCardHolderName.setText(getMember().getDisplayName());
        initViews();
    }

    /**
     * Builds the expiry choices and commits their first entries as the current expiry. The month
     * list comes from getMonthsList. The year list has ten entries, starting at the current year,
     * and it is rebuilt from the calendar on each call. Both setters mark index 0 as selected, so
     * the visible text, the saved positions and the row highlights all agree.
     */
    private void calculateMonthsAndDays() {
        ArrayList<String> listMonthsNames = getMonthsList();
        ArrayList<String> listYearsNames = new ArrayList<>();
        setListMonths(listMonthsNames);
        // For current year Y the loop runs i from Y-1 to Y+8 and adds i+1, which gives the years Y
        // through Y+9.
        int year = Calendar.getInstance().get(Calendar.YEAR) - 1;
        int expiryYear = year + 9;
        for (int i = year; i <= expiryYear; i++) {
            listYearsNames.add(Integer.toString(i + 1));
        }
        setListYears(listYearsNames);
        // Index 0 exists because both lists were just filled with at least one entry.
        // setListMonths and setListYears would already have thrown on an empty list.
        monthsSelected = getListMonths().get(0).getText();
        yearsSelected = getListYears().get(0).getText();
        setMonthSelectedPosition(0);
        setYearsSelectedPosition(0);
        txtCardExpiration.setText(monthsSelected + " " + yearsSelected);

    }

    /**
     * Wires the clickable fields, Save, Reset and the switch to onClick. It also wires the scroll
     * view to onTouch and adds the watcher that groups the card number.
     */
    @Override
    protected void setEventListeners() {

        txtCardType.setOnClickListener(this);
        txtCountry.setOnClickListener(this);
        txtState.setOnClickListener(this);
        txtCardExpiration.setOnClickListener(this);
        imgSaveForFuture.setOnClickListener(this);
        txtReset.setOnClickListener(this);
        txtSave.setOnClickListener(this);
        // Every ACTION_DOWN on the scroll view closes any open popup, since the popups do not
        // close on outside touches by themselves.
        scrollView.setOnTouchListener(this);
        // Reformats the card number as it is typed, in groups of four separated by single spaces.
        txtCardNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            // Strips all spaces and inserts one before every fourth character after the first. For
            // example, typing "411111112" produces "4111 1111 2". The cursor then moves to the end
            // of the text, so an edit in the middle of the number sends the cursor to the end.
            @Override
            public void afterTextChanged(Editable editable) {
                String source = editable.toString();

                // Without this guard the setText below would call afterTextChanged again and loop
                // forever. The second pass sees the text it just wrote and returns.
                if (lastSource.equals(source)) {
                    return;
                }
                // Only spaces are removed; any other character is kept and counted toward the
                // groups of four.
                String cardNumberWithHyphens = source.replace(" ", "");
                StringBuilder formattedCreditCardNumberBuilder = new StringBuilder();
                for (int i = 0; i < cardNumberWithHyphens.length(); i++) {
                    if (i > 0 && i % 4 == 0) {
                        formattedCreditCardNumberBuilder.append(" ");
                    }
                    formattedCreditCardNumberBuilder.append(cardNumberWithHyphens.charAt(i));
                }
                // lastSource must be updated before setText, because setText re-enters this
                // watcher at once.
                lastSource = formattedCreditCardNumberBuilder.toString();
                txtCardNumber.setText(lastSource);
                // setText resets the cursor, so it is moved to the end of the formatted text to
                // keep typing at the end.
                txtCardNumber.setSelection(lastSource.length());
            }
        });

    }

    /**
     * Each dropdown field toggles its popup. If the popup is showing, it is dismissed, and its
     * dismiss listener restores the collapsed icon and the flag. Otherwise the popup opens with
     * the expanded icon when data is loaded. If data is missing, card type and country refetch
     * with the popup requested, the state field is disabled, and the expiry field does nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Reset clears the form and reloads the defaults first, then closes any popup still
            // open.
            case R.id.txt_reset:
                resetFields();
                removeViews();
                break;
            case R.id.txt_save:
                // validateFields stops at the first failing field, so at most one error is shown
                // per Save press.
                if (validateFields()) {
                    createCreditCard();
                }
                break;
            // The popup flag is set before the popup is built. The dismiss listener is the only
            // thing that clears it again.
            case R.id.txt_card_type:
                if (popUpCardType != null && isCreditCardPopUpShowing()) {
                    popUpCardType.dismiss();
                } else {
                    if (getListCreditCardTypes() != null && getListCreditCardTypes().size() > 0) {
                        setCreditCardPopUpShowing(true);
                        Drawable crossDrawable = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
                                ? android.support.v4.content.ContextCompat.getDrawable(getContext(), R.drawable.ic_expand_more_middle_up)
                                : android.support.v4.content.ContextCompat.getDrawable(getContext(), R.drawable.ic_expand_more_middle_up);
                        setViewDrawablesLTRB(txtCardType, null, null, crossDrawable, null);
                        showCreditCardTypes(getListCreditCardTypes(), txtCardType);
                    } else {
                        // Asks for the list again with showPopUp true, so the popup opens by
                        // itself if the response is valid. If the response is invalid, nothing
                        // visible happens.
                        getCreditCardsTypes(true);
                    }

                }
                break;

            // Same toggle as the card type field. A refetch also reselects the first country and
            // reloads the billing address, because getCountries always does both when the list
            // comes back non-empty.
            case R.id.txt_country:
                if (popUpCountries != null && isCountriesPopUpShowing()) {
                    popUpCountries.dismiss();
                } else {
                    if (getListCountries() != null && getListCountries().size() > 0) {
                        setCountriesPopUpShowing(true);
                        Drawable crossDrawable = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
                                ? android.support.v4.content.ContextCompat.getDrawable(getContext(), R.drawable.ic_expand_more_middle_up)
                                : android.support.v4.content.ContextCompat.getDrawable(getContext(), R.drawable.ic_expand_more_middle_up);
                        setViewDrawablesLTRB(txtCountry, null, null, crossDrawable, null);
                        showCountriesPopUp(getListCountries(), txtCountry);
                    } else {
                        getCountries(true);
                    }

                }
                break;
            // States come from the chosen country through handleStates, not from a fetch of their
            // own. A country without states leaves the list empty.
            case R.id.txt_state:
                if (popUpStates != null && isStatesPopUpShowing()) {
                    popUpStates.dismiss();
                } else {
                    if (getListStates() != null && getListStates().size() > 0) {
                        setStatesPopUpShowing(true);
                        Drawable crossDrawable = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
                                ? android.support.v4.content.ContextCompat.getDrawable(getContext(), R.drawable.ic_expand_more_middle_up)
                                : android.support.v4.content.ContextCompat.getDrawable(getContext(), R.drawable.ic_expand_more_middle_up);
                        setViewDrawablesLTRB(txtState, null, null, crossDrawable, null);
                        showStatesPopUp(getListStates(), txtState);
                    } else {
                        // The field stays disabled until handleStates finds a country with states.
                        txtState.setEnabled(false);
                    }

                }
                break;
            // The expiry lists are built locally and are never fetched, so there is nothing to
            // fall back to when they are empty.
            case R.id.txt_card_expiration:
                if (popUpCardExpiration != null && isCardExpirationPopUpShowing()) {
                    popUpCardExpiration.dismiss();
                } else {
                    if (getListYears() != null && getListMonths() != null && getListMonths().size() > 0 && getListYears().size() > 0) {
                        setCardExpirationPopUpShowing(true);
                        Drawable crossDrawable = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
                                ? android.support.v4.content.ContextCompat.getDrawable(getContext(), R.drawable.ic_expand_more_middle_up)
                                : android.support.v4.content.ContextCompat.getDrawable(getContext(), R.drawable.ic_expand_more_middle_up);
                        setViewDrawablesLTRB(txtCardExpiration, null, null, crossDrawable, null);
                        showCardExpirationPopUp(getListMonths(), getListYears(), txtCardExpiration);

                    }

                }
                break;

            // The switch's checked state is set from the flag in handleSaveSwitch, not the other
            // way round.
            case R.id.img_save_for_future:
                handleSaveSwitch();
                break;

        }
    }


    /**
     * Clears the text and errors, then reloads the defaults. The card types and countries are
     * fetched again, which refills the first entries, the billing address and the states. The
     * expiry highlights are cleared, then rebuilt at index 0. The card type text is not cleared
     * here; the fetch overwrites it.
     */
    private void resetFields() {

        txtCardType.setError(null);
        txtCardExpiration.setText("");
        txtCardExpiration.setError(null);
        txtBillingAddress2.setText("");
        txtBillingAddress2.setError(null);
        txtCardHolderName.setText("");
        txtCardHolderName.setError(null);
        txtBillingAddress1.setText("");
        txtBillingAddress1.setError(null);
        txtCity.setText("");
        txtCity.setError(null);
        txtZipCode.setText("");
        txtZipCode.setError(null);
        txtSecurityCode.setText("");
        txtSecurityCode.setError(null);
        txtCardNumber.setText("");
        txtCardNumber.setError(null);
        // handleSaveSwitch at the end flips this false to true and checks the switch, so after a
        // reset the card is saved for future use again.
        setSaveForFutureUsage(false);
        // These fetches report back through callbacks, so the default selections appear when the
        // responses arrive, not when this method returns.
        getCreditCardsTypes(false);
        getCountries(false);
        // Passing -1 clears the selected mark on every month row and every year row.
        handleOthers(-1, true);
        handleOthers(-1, false);
        // Rebuilding the lists marks index 0 selected again and writes the first month and year
        // back into txtCardExpiration, which was blanked above.
        calculateMonthsAndDays();
        handleSaveSwitch();

    }

    private boolean validateFields() {
        // A failed or still-pending card type fetch leaves this at -1, so Save is refused until a
        // type exists.
        if (selectedCreditCardId == -1) {
            txtCardType.setError("Please select credit card type");
            return false;
        }
        if (selectedCountryId == -1) {
            txtCountry.setError("Please select country");
            return false;
        }
        // State and expiry failures return false without setting any error text, so the user sees
        // no message for them. A state is needed only when the country has states.
        if ((selectedStateId == -1 && getListStates() != null && !getListStates().isEmpty()) || monthsSelected.equalsIgnoreCase("") || yearsSelected.equalsIgnoreCase("")) {
            return false;
        }
        // The check is on emptiness only. Length and digits are not checked, and spaces from the
        // watcher are trimmed here and removed in createCreditCard.
        if (txtCardNumber.getText().toString().trim().equalsIgnoreCase("")) {
            txtCardNumber.setError("Please enter card number");
            return false;
        }
        if (txtSecurityCode.getText().toString().trim().equalsIgnoreCase("")) {
            txtSecurityCode.setError("Please enter security code");
            return false;
        }
        if (txtCardHolderName.getText().toString().trim().equalsIgnoreCase("")) {
            txtCardHolderName.setError("Please enter card holder name");
            return false;
        }
        if (txtBillingAddress1.getText().toString().trim().equalsIgnoreCase("")) {
            txtBillingAddress1.setError("Please enter Address");
            return false;
        }

        if (txtCity.getText().toString().trim().equalsIgnoreCase("")) {
            txtCity.setError("Please select city");
            return false;
        }
        if (txtZipCode.getText().toString().trim().equalsIgnoreCase("")) {
            txtZipCode.setError("Please enter zip code");
            return false;
        }
        return true;
    }

    /**
     * Flips saveForFutureUsage and sets the switch to the new value. When the flag is true, it
     * becomes false and the switch is unchecked; when it is false, it becomes true and the switch
     * is checked.
     */
    private void handleSaveSwitch() {
        if (isSaveForFutureUsage()) {
            setSaveForFutureUsage(isSaveForFutureUsage()
                    ? false
                    : true);
            imgSaveForFuture.setChecked(false);
        } else {
            setSaveForFutureUsage(!isSaveForFutureUsage()
                    ? true
                    : false);
            imgSaveForFuture.setChecked(true);
        }
    }

    /**
     * Applies the secondary font color to the collapsed and expanded arrow drawables. It then
     * shows or hides the save-for-future row according to the payment properties.
     */
    private void initViews() {

        themeManager.getColoredDrawable(getDrawable(R.drawable.ic_expand_more_middle), theme.getTypography().getFontColor().getFontSecondaryColor().getColorCode());
        themeManager.getColoredDrawable(getDrawable(R.drawable.ic_expand_more_middle_up), theme.getTypography().getFontColor().getFontSecondaryColor().getColorCode());

        // When paymentProperties is null, the row keeps its layout visibility and the flag keeps
        // its current value.
        if (getPaymentProperties() != null) {
            if (getPaymentProperties().isAutoPay()) {
                linAutoPay.setVisibility(View.VISIBLE);
            } else {
                linAutoPay.setVisibility(View.GONE);
                // Without auto-pay the switch is hidden, and the card is forced to not be saved.
                // createCreditCard then sends doNotUse as true.
                setSaveForFutureUsage(false);
            }
        }
    }

    /**
     * Copies the validated form into a MemberCreditCardAccount and sends it with the EFT or the
     * regular create call. A loader covers the request, and the response callback hides it first.
     * On a valid response the PaymentInstrument goes to the callback, the message is shown and the
     * fragment navigates back. On an invalid response only the message is shown.
     */
    private void createCreditCard() {
        MemberCreditCardAccount objMemberCardAccount = new MemberCreditCardAccount();
        objMemberCardAccount.setMemberId(Configuration.getInstance().getMember().getMemberId());
        // doNotUse is the inverse of the save switch. For example, with the switch on,
        // saveForFutureUsage is true and doNotUse is false.
        objMemberCardAccount.getAccount().setDoNotUse(!isSaveForFutureUsage());
        objMemberCardAccount.getAccount().setAccountType(selectedCreditCardId);
        // Removes the grouping spaces the watcher added. For example, "4111 1111 2" is sent as
        // "411111112".
        objMemberCardAccount.getAccount().setAccountNumber(txtCardNumber.getText().toString().trim().replaceAll(" ", ""));
        // Turns the month text into its two-digit number through patterns MMM and MM, then into an
        // int. For example, text that formats to "03" becomes 3.
        objMemberCardAccount.getAccount().setExpiryMonth(Integer.valueOf(Utilities.getFormattedDate(monthsSelected, "MMM", "MM")));
        objMemberCardAccount.getAccount().setExpiryYear(Integer.valueOf(yearsSelected));
        // The security code is sent as typed, so a leading zero is kept. Validation only checks
        // that it is not empty.
        objMemberCardAccount.getAccount().setCvvCode(txtSecurityCode.getText().toString().trim());
        objMemberCardAccount.getAccount().setAccountName(txtCardHolderName.getText().toString().trim());
        objMemberCardAccount.getAccount().setStreetAddress1(txtBillingAddress1.getText().toString().trim());
        objMemberCardAccount.getAccount().setStreetAddress2(txtBillingAddress2.getText().toString().trim());
        objMemberCardAccount.getAccount().setCity(getText(txtCity));
        objMemberCardAccount.getAccount().setCountry(selectedCountryId);
        objMemberCardAccount.getAccount().setPostalCode(txtZipCode.getText().toString().trim());
        // A state is sent only when the selected country has states. Otherwise the account's state
        // is left as created.
        if (getSelectedCountry().getStates() != null && getSelectedCountry().getStates().size() > 0) {
            objMemberCardAccount.getAccount().setState(selectedStateId);
        }
        // The merchant setting chooses the endpoint. Both branches build the same account and
        // handle the response the same way.
        if (paymentProperties.isCreditCardMerchantEFT()) {
            showLoader();
            paymentManager.createCreditCardEFTAccount(objMemberCardAccount, new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    hideLoader();
                    try {
                        // The response payload is cast to PaymentInstrument. The save flag is
                        // copied onto it, so the receiver knows whether the card was kept.
                        if (response.isValid()) {
                            PaymentInstrument objInstrument = (PaymentInstrument) response.getResponse();
                            if (callback != null && objInstrument != null) {
                                objInstrument.setSaveForFutureUsage(isSaveForFutureUsage());
                                callback.onItemClicked(objInstrument);
                            }
                            showInfoDialog(response.getResponseMessage());
                            onBackPressed();
                        } else {
                            // On failure the form stays open with its values, so the user can
                            // correct them and press Save again.
                            showInfoDialog(response.getResponseMessage());
                        }
                    } catch (Exception ex) {
                        Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
                    }
                }
            });
        } else {
            showLoader();
            paymentManager.createCreditCardAccount(objMemberCardAccount, new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    hideLoader();
                    try {
                        if (response.isValid()) {
                            PaymentInstrument objInstrument = (PaymentInstrument) response.getResponse();
                            if (callback != null) {
                                objInstrument.setSaveForFutureUsage(isSaveForFutureUsage());
                                callback.onItemClicked(objInstrument);
                            }
                            showInfoDialog(response.getResponseMessage());
                            onBackPressed();
                        } else {
                            showInfoDialog(response.getResponseMessage());
                        }
                    } catch (Exception ex) {
                        Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
                    }
                }
            });
        }
    }

    /**
     * Marks the row at position in the month or year list as selected and clears every other row.
     * For example, position 2 leaves only index 2 marked, and -1 clears all rows. The adapter is
     * refreshed only if the expiry popup has been built once.
     */
    private void handleOthers(int position, boolean isMonths) {
        if (isMonths) {
            // When position is -1, the mark step is skipped and the loop below clears every row,
            // since no index equals -1.
            if (position != -1) {
                getListMonths().get(position).setSelected(true);
            }
            for (int i = 0; i < getListMonths().size(); i++) {
                if (i != position) {
                    getListMonths().get(i).setSelected(false);
                }
            }
            // The adapter is null until the first showCardExpirationPopUp, and resetFields can run
            // before that.
            if (adapterMonths != null) {
                adapterMonths.notifyDataSetChanged();
            }
        } else {
            if (position != -1) {
                getListYears().get(position).setSelected(true);
            }
            for (int i = 0; i < getListYears().size(); i++) {
                if (i != position) {
                    getListYears().get(i).setSelected(false);
                }
            }
            if (adapterYears != null) {
                adapterYears.notifyDataSetChanged();
            }
        }
    }

    /**
     * Closes only the popups whose flags say they are showing. Each dismiss listener then resets
     * its flag and icon. Called on reset, pause and stop.
     */
    private void removeViews() {
        if (popUpCountries != null && isCountriesPopUpShowing()) {
            popUpCountries.dismiss();
        }

        if (popUpCardType != null && isCreditCardPopUpShowing()) {
            popUpCardType.dismiss();
        }
        if (popUpCardExpiration != null && isCardExpirationPopUpShowing()) {
            popUpCardExpiration.dismiss();
        }
        if (popUpStates != null && isStatesPopUpShowing()) {
            popUpStates.dismiss();
        }

    }

    /**
     * Dismisses every created popup regardless of its flag and hides the keyboard before the view
     * goes away.
     */
    @Override
    public void onDestroyView() {
        hideOtherViews();
        super.onDestroyView();
    }

    /**
     * Makes objCountry the selected country and prepares the state field for it. If the country
     * has states, they are copied into listStates and the first one is selected. Otherwise the
     * field shows the placeholder "State", is disabled and the list is cleared. An empty list also
     * lets validateFields skip its state check.
     */
    private void handleStates(Country objCountry) {
        setSelectedCountry(objCountry);
        selectedCountryId = objCountry.getCountryId();
        if (objCountry.getStates() != null && objCountry.getStates().size() > 0) {
            txtState.setEnabled(true);
            // setListStates copies the list, so the clear in the else branch empties only this
            // fragment's copy and leaves the country's own list untouched.
            setListStates(objCountry.getStates());
            txtState.setText(getListStates().get(0).getStateName());
            selectedStateId = getListStates().get(0).getStateId();
            // An open states popup still shows the old country's states, so it is closed after the
            // list is replaced.
            if (popUpStates != null && isStatesPopUpShowing()) {
                popUpStates.dismiss();
            }
        } else {
            // Also used after the billing address has set a state name, so choosing a stateless
            // country replaces that name with the placeholder.
            txtState.setText("State");
            txtState.setEnabled(false);
            if (getListStates() != null) {
                getListStates().clear();
            }

        }
    }

    /**
     * Requests the card types for the current member. On a valid response it stores them and makes
     * the first type the default. If showPopUp is true, it also opens the popup, even when the
     * list came back empty.
     */
    private void getCreditCardsTypes(final boolean showPopUp) {
        paymentManager.loadCreditCardTypes(Configuration.getInstance().getMember().getMemberId(), new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                if (response.isValid()) {
                    // The payload is cast without a check, so it must be a list of CreditCardType.
                    setListCreditCardTypes((ArrayList<CreditCardType>) response.getResponse());
                    // Always selecting index 0 replaces any earlier pick, including after Reset.
                    if (getListCreditCardTypes() != null && getListCreditCardTypes().size() > 0) {
                        txtCardType.setText(getListCreditCardTypes().get(0).getCreditCardTypeName());
                        selectedCreditCardId = getListCreditCardTypes().get(0).getCreditCardTypeId();
                    }
                    // The flag is set here because this path skips the flag setup that onClick
                    // does before showing a popup.
                    if (showPopUp) {
                        setCreditCardPopUpShowing(true);
                        showCreditCardTypes(getListCreditCardTypes(), txtCardType);
                    }
                }
            }
        });

    }

    /**
     * Loads the countries and selects the first one. It then requests the billing address and
     * prepares the states for the first country.
     */
    private void getCountries(final boolean showPopUp) {
        lookUpManager.getCountries(new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                if (response.isValid()) {
                    setListCountries((ArrayList<Country>) response.getResponse());
                    if (getListCountries() != null && getListCountries().size() > 0) {
                        txtCountry.setText(getListCountries().get(0).getCountryName());
                        setSelectedCountry(getListCountries().get(0));
                        selectedCountryId = getListCountries().get(0).getCountryId();
                        // The address request is started before handleStates runs. If its response
                        // arrives later, its country, state, address and ids replace what
                        // handleStates set here.
                        getBillingAddress();
                        // Gives the state field and listStates a consistent starting point for the
                        // first country, whether or not a billing address is found.
                        handleStates(getListCountries().get(0));

                    }
                    if (showPopUp) {
                        setCountriesPopUpShowing(true);
                        showCountriesPopUp(getListCountries(), txtCountry);
                    }
                }
            }
        });

    }

    /**
     * Fills the address fields, state and country from the member's saved billing address. A null
     * field becomes an empty string. An invalid response or a missing address leaves the form as
     * it is.
     */
    private void getBillingAddress() {
        memberManager.loadBillingAddress(getMemberId(), new OnFetchData() {
            @Override
            public void receivedData(Response response) {

                if (response.isValid()) {
                    if (response.getResponse() != null) {
                        Address objAddress = (Address) response.getResponse();
                        txtBillingAddress1.setText(objAddress.getAddressLine1() == null ? "" : objAddress.getAddressLine1());
                        txtBillingAddress2.setText(objAddress.getAddressLine2() == null ? "" : objAddress.getAddressLine2());
                        txtCity.setText(objAddress.getCity() == null ? "" : objAddress.getCity());
                        txtZipCode.setText(objAddress.getPostalCode() == null ? "" : objAddress.getPostalCode());
                        txtState.setText(objAddress.getStateName() == null ? "" : objAddress.getStateName());
                        txtCountry.setText(objAddress.getCountryName() == null ? "" : objAddress.getCountryName());
                        // The ids come straight from the address, so they are used by
                        // validateFields and createCreditCard even if that country is not in the
                        // loaded list.
                        selectedCountryId = objAddress.getCountryId();
                        selectedStateId = objAddress.getStateId();
                        // Finds the country whose id matches the address, so createCreditCard can
                        // tell whether a state id should be sent. If none matches, selectedCountry
                        // keeps its previous value.
                        if (getListCountries() != null && getListCountries().size() > 0) {
                            for (Country objCountry : getListCountries()) {
                                if (objCountry.getCountryId() == selectedCountryId) {
                                    setSelectedCountry(objCountry);
                                    break;
                                }
                            }
                        }
                    }
                }
            }


        });
    }

    /**
     * Shows two lists side by side, months and years, anchored under the expiry field. A pick
     * updates the committed text and position right away. The field's text changes only when the
     * popup is dismissed. A month pick followed by a year pick closes the popup.
     */
    private void showCardExpirationPopUp(List<DateHandler> listMonths, List<DateHandler> listYears, View anchorView) {
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.popup_view_months_years, null);
        // Each popup is as wide as its anchor field and as tall as its content needs. A new window
        // and new adapters are built on every open.
        popUpCardExpiration = new PopupWindow(popupView, anchorView.getWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);

        ScrollListenerListView lstMonths = (ScrollListenerListView) popupView.findViewById(R.id.lst_months_days);
        ScrollListenerListView lstYears = (ScrollListenerListView) popupView.findViewById(R.id.lst_years_days);
        LinearLayout linBackground = (LinearLayout) popupView.findViewById(R.id.layout_background);


        themeManager.setShapeBackgroundColorEditText(linBackground.getBackground(), theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        themeManager.applyBackgroundColor(linBackground);
        themeManager.applyListDividerColor(lstMonths);
        themeManager.applyListDividerColor(lstYears);

        // The same list objects the fragment holds back the adapters, so handleOthers can mark
        // rows and refresh these adapters.
        adapterMonths = new ArrayListAdapter<DateHandler>(getActivity(), listMonths, new YearsAndDaysBinder(getActivity(), this));
        adapterYears = new ArrayListAdapter<DateHandler>(getActivity(), listYears, new YearsAndDaysBinder(getActivity(), this));
        lstMonths.setAdapter(adapterMonths);
        lstYears.setAdapter(adapterYears);


        // A month pick clears the year highlights and marks the chosen month. The year flag is
        // reset, so the user is led to choose a year next.
        lstMonths.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int position, long arg3) {
                DateHandler objMonthCode = adapterMonths.getItem(position);
                monthsSelected = objMonthCode.getText();
                setMonthSelectedPosition(position);
                setMonthsSelected(true);
                // The old year text stays in yearsSelected, so closing the popup now still shows
                // the previous year with the new month.
                setYearsSelected(false);
                handleOthers(-1, false);
                handleOthers(position, true);

            }
        });

        // A year pick is committed at once. It closes the popup only when a month was picked
        // earlier in the same session; a year chosen first just stays highlighted.
        lstYears.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int position, long arg3) {
                DateHandler objYearCode = adapterYears.getItem(position);
                yearsSelected = objYearCode.getText();
                setYearsSelectedPosition(position);
                setYearsSelected(true);
                // Dismiss runs the listener, which writes the text and re-marks the committed
                // rows, so the handleOthers call below repeats that mark on the year list.
                if (isMonthsSelected()) {
                    popUpCardExpiration.dismiss();
                }
                handleOthers(position, false);


            }
        });

        // A non-null background is set, while outside touches and focus are turned off. Touches
        // around the popup therefore do not close it, and the scroll view's onTouch is what closes
        // it.
        popUpCardExpiration.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popUpCardExpiration.setOutsideTouchable(false);
        popUpCardExpiration.setFocusable(false);
        popUpCardExpiration.update();
        popUpCardExpiration.showAsDropDown(anchorView);
        // Every exit path, whether from a field click, removeViews, hideOtherViews or a year pick,
        // runs this listener. It is the one place that clears the flag and writes the expiry text.
        popUpCardExpiration.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setCardExpirationPopUpShowing(false);
                Drawable crossDrawable = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
                        ? android.support.v4.content.ContextCompat.getDrawable(getContext(), R.drawable.ic_expand_more_middle)
                        : android.support.v4.content.ContextCompat.getDrawable(getContext(), R.drawable.ic_expand_more_middle);
                setViewDrawablesLTRB(txtCardExpiration, null, null, crossDrawable, null);
                // For example, month text "Mar" and year text Y give "Mar Y", which is the format
                // calculateMonthsAndDays writes.
                txtCardExpiration.setText(monthsSelected + " " + yearsSelected);
                setMonthsSelected(false);
                setYearsSelected(false);
                // Restores the highlights to the committed picks. For example, after month 4 and
                // year 1 are chosen, only those rows stay marked when the popup opens again.
                handleOthers(getMonthSelectedPosition(), true);
                handleOthers(getYearsSelectedPosition(), false);

            }
        });

    }

    /**
     * Lists the loaded countries under the country field. A pick closes the popup, shows the name
     * and hands the country to handleStates, which resets the state choice.
     */
    private void showCountriesPopUp(List<Country> listCountries, View anchorView) {
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.pop_view_layout, null);
        popUpCountries = new PopupWindow(popupView, anchorView.getWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);

        ScrollListenerListView lstCrdTypes = (ScrollListenerListView) popupView.findViewById(R.id.lst_crd_types);
        LinearLayout linBackground = (LinearLayout) popupView.findViewById(R.id.lin_background);
        themeManager.setShapeBackgroundColorEditText(linBackground.getBackground(), theme.getPalette().getBackgroundColor().getColorCode());
        themeManager.applyBackgroundColor(linBackground);
        themeManager.applyListDividerColor(lstCrdTypes);

        adapterCountryCode = new ArrayListAdapter<Country>(getActivity(), listCountries, new CountriesBinder(getActivity(), this));
        lstCrdTypes.setAdapter(adapterCountryCode);
        // The popup is dismissed before the selection is applied, so its listener has restored the
        // flag and icon by the time handleStates runs.
        lstCrdTypes.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int position, long arg3) {
                // A new country always resets the state to that country's first state, or disables
                // the field when the country has none.
                popUpCountries.dismiss();
                Country objCountry = adapterCountryCode.getItem(position);
                txtCountry.setText(objCountry.getCountryName());
                selectedCountryId = objCountry.getCountryId();
                handleStates(objCountry);
            }
        });

        popUpCountries.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popUpCountries.setOutsideTouchable(false);
        popUpCountries.setFocusable(false);
        popUpCountries.update();
        popUpCountries.showAsDropDown(anchorView);
        popUpCountries.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setCountriesPopUpShowing(false);
                Drawable crossDrawable = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
                        ? android.support.v4.content.ContextCompat.getDrawable(getContext(), R.drawable.ic_expand_more_middle)
                        : android.support.v4.content.ContextCompat.getDrawable(getContext(), R.drawable.ic_expand_more_middle);
                setViewDrawablesLTRB(txtCountry, null, null, crossDrawable, null);

            }
        });

    }

    /**
     * Lists the selected country's states under the state field. A pick closes the popup and
     * records the state name and id. Its dismiss listener only resets the flag and the icon.
     */
    private void showStatesPopUp(List<State> listStates, View anchorView) {
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.pop_view_layout, null);
        popUpStates = new PopupWindow(popupView, anchorView.getWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);

        ScrollListenerListView lstCrdTypes = (ScrollListenerListView) popupView.findViewById(R.id.lst_crd_types);
        LinearLayout linBackground = (LinearLayout) popupView.findViewById(R.id.lin_background);
        themeManager.setShapeBackgroundColorEditText(linBackground.getBackground(), theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        themeManager.applyListDividerColor(lstCrdTypes);
        themeManager.applyBackgroundColor(linBackground);

        adapterStates = new ArrayListAdapter<State>(getActivity(), listStates, new StatesBinder(getActivity(), this));
        lstCrdTypes.setAdapter(adapterStates);
        // Only the name and id change here. listStates and the selected country stay as
        // handleStates left them.
        lstCrdTypes.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int position, long arg3) {
                popUpStates.dismiss();
                State objState = adapterStates.getItem(position);
                txtState.setText(objState.getStateName());
                selectedStateId = objState.getStateId();
            }
        });

        popUpStates.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popUpStates.setOutsideTouchable(false);
        popUpStates.setFocusable(false);
        popUpStates.update();
        popUpStates.showAsDropDown(anchorView);
        popUpStates.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setStatesPopUpShowing(false);
                Drawable crossDrawable = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
                        ? android.support.v4.content.ContextCompat.getDrawable(getContext(), R.drawable.ic_expand_more_middle)
                        : android.support.v4.content.ContextCompat.getDrawable(getContext(), R.drawable.ic_expand_more_middle);
                setViewDrawablesLTRB(txtState, null, null, crossDrawable, null);
            }
        });

    }

    /**
     * Lists the card types under the card type field. A pick closes the popup and records the
     * type's name and id, which createCreditCard sends as the account type.
     */
    private void showCreditCardTypes(List<CreditCardType> cardTypes, View anchorView) {
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.pop_view_layout, null);
        popUpCardType = new PopupWindow(popupView, anchorView.getWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);

        ScrollListenerListView lstCrdTypes = (ScrollListenerListView) popupView.findViewById(R.id.lst_crd_types);
        adaptCreditCardsTypes = new ArrayListAdapter<CreditCardType>(getActivity(), cardTypes, new CardTypesBinder(getActivity(), this));
        LinearLayout linBackground = (LinearLayout) popupView.findViewById(R.id.lin_background);
        themeManager.setShapeBackgroundColorEditText(linBackground.getBackground(), theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        themeManager.applyBackgroundColor(linBackground);
        themeManager.applyListDividerColor(lstCrdTypes);

        lstCrdTypes.setAdapter(adaptCreditCardsTypes);

        // The popup is dismissed first, so the flag and icon are reset whichever item is chosen.
        lstCrdTypes.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int position, long arg3) {
                popUpCardType.dismiss();
                CreditCardType objCrdType = adaptCreditCardsTypes.getItem(position);
                txtCardType.setText(objCrdType.getCreditCardTypeName());
                selectedCreditCardId = objCrdType.getCreditCardTypeId();
            }
        });

        popUpCardType.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popUpCardType.setOutsideTouchable(false);
        popUpCardType.setFocusable(false);
        popUpCardType.update();
        popUpCardType.showAsDropDown(anchorView);
        popUpCardType.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setCreditCardPopUpShowing(false);
                Drawable crossDrawable = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
                        ? android.support.v4.content.ContextCompat.getDrawable(getContext(), R.drawable.ic_expand_more_middle)
                        : android.support.v4.content.ContextCompat.getDrawable(getContext(), R.drawable.ic_expand_more_middle);
                setViewDrawablesLTRB(txtCardType, null, null, crossDrawable, null);
            }
        });

    }

    /**
     * Builds the fragment with its payment properties serialized to JSON under the
     * "payment_properties" argument. onCreate reads them back with the same key, so the two must
     * stay in step.
     */
    public static AddNewCreditCardFragment newInstance(PaymentProperties objProperties) {
        AddNewCreditCardFragment objCreditCard = new AddNewCreditCardFragment();
        Bundle bundle = new Bundle();
        Gson objGson = new Gson();
        // JSON in a String argument avoids making PaymentProperties Parcelable. onCreate turns it
        // back into a separate object.
        String paramJson = objGson.toJson(objProperties);
        bundle.putString("payment_properties", paramJson);
        objCreditCard.setArguments(bundle);
        return objCreditCard;
    }


    public boolean isCreditCardPopUpShowing() {
        return creditCardPopUpShowing;
    }

    public void setCreditCardPopUpShowing(boolean creditCardPopUpShowing) {
        this.creditCardPopUpShowing = creditCardPopUpShowing;
    }

    public boolean isCountriesPopUpShowing() {
        return countriesPopUpShowing;
    }

    public void setCountriesPopUpShowing(boolean countriesPopUpShowing) {
        this.countriesPopUpShowing = countriesPopUpShowing;
    }

    public ArrayList<CreditCardType> getListCreditCardTypes() {
        return listCreditCardTypes;
    }

    public void setListCreditCardTypes(ArrayList<CreditCardType> listCreditCardTypes) {
        this.listCreditCardTypes = listCreditCardTypes;
    }

    public ArrayList<Country> getListCountries() {
        return listCountries;
    }

    public void setListCountries(ArrayList<Country> listCountries) {
        this.listCountries = listCountries;
    }

    public boolean isStatesPopUpShowing() {
        return statesPopUpShowing;
    }

    public void setStatesPopUpShowing(boolean statesPopUpShowing) {
        this.statesPopUpShowing = statesPopUpShowing;
    }

    public boolean isCardExpirationPopUpShowing() {
        return cardExpirationPopUpShowing;
    }

    public void setCardExpirationPopUpShowing(boolean cardExpirationPopUpShowing) {
        this.cardExpirationPopUpShowing = cardExpirationPopUpShowing;
    }

    public ArrayList<State> getListStates() {
        return listStates;
    }

    /**
     * Stores a copy, so clearing or editing listStates never changes the Country's own state list.
     */
    public void setListStates(ArrayList<State> listStates) {
        this.listStates = new ArrayList<>(listStates);
    }

    public Country getSelectedCountry() {
        return selectedCountry;
    }

    public void setSelectedCountry(Country selectedCountry) {
        this.selectedCountry = selectedCountry;
    }

    public ArrayList<DateHandler> getListMonths() {
        return listMonths;
    }

    /**
     * Entries replace the existing list. The first entry is marked selected, so an empty input
     * throws IndexOutOfBoundsException.
     */
    public void setListMonths(ArrayList<String> listMonths) {
        this.listMonths.clear();
        for (String strMonth : listMonths) {
            this.listMonths.add(new DateHandler(false, strMonth));
        }
        this.listMonths.get(0).setSelected(true);
    }

    public ArrayList<DateHandler> getListYears() {
        return listYears;
    }

    /**
     * Replaces the existing list like setListMonths. It needs at least one year, because index 0
     * is marked selected.
     */
    public void setListYears(ArrayList<String> listYears) {
        this.listYears.clear();
        for (String strYear : listYears) {
            this.listYears.add(new DateHandler(false, strYear));
        }
        this.listYears.get(0).setSelected(true);
    }

    public boolean isMonthsSelected() {
        return isMonthsSelected;
    }

    public void setMonthsSelected(boolean monthsSelected) {
        isMonthsSelected = monthsSelected;
    }

    public void setYearsSelected(boolean yearsSelected) {
        isYearsSelected = yearsSelected;
    }

    public int getMonthSelectedPosition() {
        return monthSelectedPosition;
    }

    public void setMonthSelectedPosition(int monthSelectedPosition) {
        this.monthSelectedPosition = monthSelectedPosition;
    }

    public int getYearsSelectedPosition() {
        return yearsSelectedPosition;
    }

    public void setYearsSelectedPosition(int yearsSelectedPosition) {
        this.yearsSelectedPosition = yearsSelectedPosition;
    }

    /**
     * Hides the right icon of the shared top bar and sets this screen's title.
     */
    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        customTopBar.hideRightIcon();
        customTopBar.setTitle("Create New CC");
    }

    public boolean isSaveForFutureUsage() {
        return saveForFutureUsage;
    }

    public void setSaveForFutureUsage(boolean saveForFutureUsage) {
        this.saveForFutureUsage = saveForFutureUsage;
    }

    /**
     * Dismisses every popup that has been created, whether or not its flag says it is showing,
     * then hides the soft keyboard. Dismissing a popup that is not showing has no effect.
     */
    private void hideOtherViews() {
        if (popUpCardType != null) {
            popUpCardType.dismiss();
        }
        if (popUpCardExpiration != null) {
            popUpCardExpiration.dismiss();
        }
        if (popUpCountries != null) {
            popUpCountries.dismiss();
        }
        if (popUpStates != null) {
            popUpStates.dismiss();
        }
        if (popUpStates != null) {
            popUpStates.dismiss();
        }
        // Closing the keyboard together with the popups keeps the form uncovered after a touch on
        // the scroll view.
        Utilities.hideKeyboard(getActivity());
    }

    public PaymentProperties getPaymentProperties() {
        return paymentProperties;
    }

    public void setPaymentProperties(PaymentProperties paymentProperties) {
        this.paymentProperties = paymentProperties;
    }

    /**
     * Closes the popups on the first touch of any gesture on the scroll view. Other actions are
     * ignored.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                hideOtherViews();
                break;
        }
        // Returning false leaves the touch unconsumed, so the scroll view still scrolls.
        return false;
    }

    /**
     * Popups are windows attached to the activity, so they are closed when the fragment stops to
     * keep them from staying on screen.
     */
    @Override
    public void onStop() {
        super.onStop();
        removeViews();
    }

    /**
     * Also closes any showing popup when the fragment pauses. If onStop follows, it finds the
     * flags already cleared by the dismiss listeners.
     */
    @Override
    public void onPause() {
        super.onPause();
        removeViews();
    }

}
