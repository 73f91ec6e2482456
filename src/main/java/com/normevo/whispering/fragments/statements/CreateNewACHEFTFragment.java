/*
 * Collects bank account details for a new ACH account, validates them and sends them to the server
 * through PaymentManager. When the view is created, the account types are fetched from the server.
 * The first type is preselected, and the list feeds a drop-down PopupWindow anchored under
 * txtCardType. Taps on the type field, the save switch, Save and Reset all land in onClick, which
 * opens or closes the drop-down, flips saveForFutureUsage, runs validateFields and then
 * createAccount, or clears the form. A successful create hands the returned PaymentInstrument to
 * the target fragment's callback and leaves the screen. Touching the scroll area, or destroying
 * the view, dismisses the drop-down and hides the keyboard.
 */
package com.normevo.whispering.fragments.statements;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normevo.whispering.R;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.whispering.adapters.abstracts.ArrayListAdapter;
import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.callbacks.OnItemClickCallback;
import com.normevo.whispering.customviews.AnyButtonView;
import com.normevo.whispering.customviews.AnyEditTextView;
import com.normevo.whispering.customviews.AnyTextView;
import com.normevo.whispering.customviews.CustomTopBar;
import com.normevo.whispering.customviews.ScrollListenerListView;
import com.normevo.whispering.customviews.SwitchPlus;
import com.normevo.whispering.dao.Configuration;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dao.Response;
import com.normevo.whispering.dao.payment.PaymentManager;
import com.normevo.whispering.fragments.abstracts.BaseFragment;
import com.normevo.whispering.model.BankAccountType;
import com.normevo.whispering.model.payment.MemberACHAccount;
import com.normevo.whispering.model.payment.PaymentInstrument;
import com.normevo.whispering.model.payment.PaymentProperties;
import com.normevo.whispering.utils.Utilities;
import com.normevo.whispering.viewbinders.BankAccountTypesBinder;

import java.util.ArrayList;
import java.util.List;

@Instrumented
public class CreateNewACHEFTFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener {

    /**
     * Holds the types last received from the server. It starts empty in onCreate and is replaced
     * wholesale by handleBankTypes, never appended to.
     */
    private ArrayList<BankAccountType> accountTypes;
    /**
     * A new pop-up is built each time the drop-down opens, so this always refers to the most
     * recent one. It is null until the first opening.
     */
    private PopupWindow popUpCreditCard;
    /**
     * Tracks whether the drop-down is open, so that a second tap on txtCardType closes it. It is
     * set true before the pop-up is shown and set false in the dismiss listener.
     */
    private boolean popUpCreditCardShowing = false;
    /**
     * The selected type. It is null until the first non-empty type list arrives, and
     * validateFields reports that case as a missing selection.
     */
    private BankAccountType bankAccountType = null;
    private ArrayListAdapter<BankAccountType> adaptCreditCardsTypes;
    /**
     * The chosen storage scope for the new account: true maps to scope 1 and false maps to scope 2
     * in createAccount.
     */
    private boolean saveForFutureUsage = true;
    /**
     * The target fragment, cast to the callback in onCreate. It may be null, in which case the
     * created instrument is not passed on.
     */
    private OnItemClickCallback callback;
    /**
     * Parsed from the "payment_properties" JSON argument. It decides whether the auto-pay row is
     * shown.
     */
    private PaymentProperties paymentProperties;
    @BindView(R.id.txtCardType)
    AnyTextView txtCardType;
    @BindView(R.id.txtBankName)
    AnyEditTextView txtBankName;
    @BindView(R.id.txtCardHolderName)
    AnyEditTextView txtCardHolderName;
    @BindView(R.id.txtRoutingNumber)
    AnyEditTextView txtRoutingNumber;
    @BindView(R.id.txtAccountNumber)
    AnyEditTextView txtAccountNumber;
    @BindView(R.id.txtImage)
    AnyTextView txtImage;
    @BindView(R.id.imgSaveForFuture)
    SwitchPlus imgSaveForFuture;
    @BindView(R.id.txtSave)
    AnyButtonView txtSave;
    @BindView(R.id.txtReset)
    AnyButtonView txtReset;
    @BindView(R.id.linACHAutoPay)
    LinearLayout linACHAutoPay;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    PaymentManager paymentManager;
    View view;

    private boolean cardSelected = false;

    /**
     * This method will create a Bank Account on the server.
     */
    private void createAccount() {
        MemberACHAccount memberACHAccount = new MemberACHAccount();
        memberACHAccount.setMemberId(Configuration.getInstance().getMember().getMemberId());

        // Scope 1 keeps the account for later use; scope 2 makes it a one-time account.
        if (isSaveForFutureUsage()) {
            memberACHAccount.setScope(1);
        } else {
            memberACHAccount.setScope(2);
        }

        // getBankAccountType() stays null until the account types have loaded at least once.
        // validateFields() rejects the save before that.
        memberACHAccount.getAccount().setAccountType(getBankAccountType().getBankAccountTypeId());
        // Every entry field is trimmed before it is sent, matching the trimmed checks in
        // validateFields.
        memberACHAccount.getAccount().setBankName(txtBankName.getText().toString().trim());
        memberACHAccount.getAccount().setAccountName(txtCardHolderName.getText().toString().trim());
        memberACHAccount.getAccount().setRoutingNumber(txtRoutingNumber.getText().toString().trim());
        memberACHAccount.getAccount().setAccountNumber(txtAccountNumber.getText().toString().trim());

        showLoader();

        // The response arrives asynchronously, and the loader shown above is hidden first whatever
        // the outcome.
        paymentManager.createACHAccount(memberACHAccount, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();

                if (response.isValid()) {
                    PaymentInstrument paymentInstrument = (PaymentInstrument) response.getResponse();

                    // The save flag is copied onto the instrument, so the receiving fragment knows
                    // whether it was stored for later.
                    if (callback != null && paymentInstrument != null) {
                        paymentInstrument.setSaveForFutureUsage(isSaveForFutureUsage());
                        callback.onItemClicked(paymentInstrument);
                    }
                    showInfoDialog(response.getResponseMessage());
                    // The screen is left only on success. On failure the form stays filled, so the
                    // user can correct it and retry.
                    onBackPressed();
                } else {
                    showInfoDialog(response.getResponseMessage());
                }
            }
        });
    }

    /**
     * This method will get all the account types supported by server.
     */
    private void getBankTypes(final boolean isShowPopUp) {
        // isShowPopUp is true only when the user tapped the type field before any types had
        // loaded. In that case the drop-down opens once the list arrives.
        showLoader();

        paymentManager.loadBankAccountTypes(new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();

                // An invalid response leaves the earlier list and selection untouched and opens no
                // drop-down.
                if (response.isValid()) {
                    ArrayList<BankAccountType> accountTypes = (ArrayList<BankAccountType>) response.getResponse();
                    handleBankTypes(accountTypes);

                    if (isShowPopUp) {
                        setPopUpCreditCardShowing(true);
                        setViewDrawablesLTRB(txtCardType, null, null, getDrawable(R.drawable.ic_dropdown_up), null);
                        showCreditCardTypes(getAccountTypes(), txtCardType);
                    }
                }
            }
        });
    }

    /**
     * Selects the first type, both in the field text and as bankAccountType. Null or empty lists
     * are ignored, so a reload that returns nothing keeps the previous selection.
     */
    private void handleBankTypes(ArrayList<BankAccountType> accountTypes) {
        if (accountTypes != null && accountTypes.size() > 0) {
            txtCardType.setText(accountTypes.get(0).getBankAccountTypeName());
            setBankAccountType(accountTypes.get(0));
            setAccountTypes(accountTypes);
        }
    }

    /**
     * Toggles the flag and mirrors it on the switch. For example, true becomes false and the
     * switch is unchecked; false becomes true and the switch is checked.
     */
    private void handleSaveSwitch() {
        if (isSaveForFutureUsage()) {
            setSaveForFutureUsage(false);
            imgSaveForFuture.setChecked(false);
        } else {
            setSaveForFutureUsage(true);
            getDrawable(R.drawable.ic_save_for_future);
            imgSaveForFuture.setChecked(true);
        }
    }

    /**
     * Dismissing the pop-up fires its dismiss listener, which resets the showing flag and the
     * arrow icon.
     */
    private void hideOtherViews() {
        if (popUpCreditCard != null) {
            popUpCreditCard.dismiss();
        }
        Utilities.hideKeyboard(getActivity());
    }

    private void initViews() {
        themeManager.getColoredDrawable(getDrawable(R.drawable.ic_dropdown_down),
                theme.getTypography().getFontColor().getFontSecondaryColor().getColorCode());
        themeManager.getColoredDrawable(getDrawable(R.drawable.ic_dropdown_up),
                theme.getTypography().getFontColor().getFontSecondaryColor().getColorCode());

        // The auto-pay row is visible only when the payment properties enable ACH auto-pay.
        if (!getPaymentProperties().isAutoPayACH()) {
            linACHAutoPay.setVisibility(View.GONE);
        } else if (getPaymentProperties().isAutoPayACH()) {
            linACHAutoPay.setVisibility(View.VISIBLE);
        }
    }

    /**
     * This method will reset all the fields including default account type selected.
     */
    private void resetFields() {
        // Reloads the types so that the first one becomes selected again. The field text updates
        // only when the response arrives.
        getBankTypes(false);

        txtAccountNumber.setText("");
        txtAccountNumber.setError(null);

        txtCardHolderName.setText("");
        txtCardHolderName.setError(null);

        txtRoutingNumber.setText("");
        txtRoutingNumber.setError(null);

        txtBankName.setText("");
        txtBankName.setError(null);

        // Forcing the flag to false first means the toggle below always ends at true. So a reset
        // leaves the save switch checked and saveForFutureUsage true.
        setSaveForFutureUsage(false);
        handleSaveSwitch();
    }

    /**
     * Builds a new pop-up, as wide as the anchor, that lists the given types. It is neither
     * focusable nor outside-touchable, so it closes through an item tap, a second tap on the type
     * field, a touch on the scroll view, or destruction of the view.
     */
    private void showCreditCardTypes(List<BankAccountType> accountTypes, View anchorView) {
        LayoutInflater inflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View customView = inflater.inflate(R.layout.popup_bank_account_types, null);

        popUpCreditCard = new PopupWindow(customView, anchorView.getWidth(), RelativeLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout linParent = (LinearLayout) customView.findViewById(R.id.ll);
        themeManager.setShapeBackgroundColorEditText(linParent.getBackground(), theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());

        ScrollListenerListView listCards = (ScrollListenerListView) customView.findViewById(R.id.listHeadCount);
        themeManager.applyListDividerColor(listCards);

        themeManager.applyBackgroundColor(linParent);

        adaptCreditCardsTypes = new ArrayListAdapter<>(getActivity(), accountTypes, new BankAccountTypesBinder(getActivity(), this));
        listCards.setAdapter(adaptCreditCardsTypes);
        listCards.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The pop-up closes before the chosen type is stored, so its dismiss listener
                // restores the down arrow.
                popUpCreditCard.dismiss();
                BankAccountType state = adaptCreditCardsTypes.getItem(position);
                setBankAccountType(state);
                txtCardType.setText(state.getBankAccountTypeName());
            }
        });

        popUpCreditCard.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popUpCreditCard.setOutsideTouchable(false);
        popUpCreditCard.setFocusable(false);
        popUpCreditCard.update();
        popUpCreditCard.showAsDropDown(anchorView);
        // This listener runs for every way the pop-up is dismissed. It puts both the flag and the
        // arrow back to the closed state.
        popUpCreditCard.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setPopUpCreditCardShowing(false);
                Drawable downArrow = getDrawable(R.drawable.ic_dropdown_down);
                setViewDrawablesLTRB(txtCardType, null, null, downArrow, null);
            }
        });
    }

    /**
     * Checks the fields in order and stops at the first problem, marking only that field with an
     * error, or showing a dialog when no type is selected. The routing number must be exactly 9
     * characters after trimming: "12345678" has length 8 and fails. The account number needs at
     * least 5 characters: "1234" fails and "12345" passes. Only lengths are checked, not whether
     * the characters are digits.
     */
    private boolean validateFields() {
        boolean isValidate = false;

        if (getBankAccountType() == null) {
            showInfoDialog("Please select account type");
        } else if (txtBankName.getText().toString().trim().equalsIgnoreCase("")) {
            txtBankName.setError("Please enter bank name");
        } else if (txtCardHolderName.getText().toString().trim().equalsIgnoreCase("")) {
            txtCardHolderName.setError("Please enter card holder name");
        } else if (txtRoutingNumber.getText().toString().trim().equalsIgnoreCase("")) {
            txtRoutingNumber.setError("Please enter routing number");
        } else if (txtRoutingNumber.getText().toString().trim().length() < 9 ||
                txtRoutingNumber.getText().toString().trim().length() > 9) {
            txtRoutingNumber.setError("Bank Routing Number must be 9 digit");
        } else if (txtAccountNumber.getText().toString().trim().equalsIgnoreCase("")) {
            txtAccountNumber.setError("Please enter account number");
        } else if (txtAccountNumber.getText().toString().trim().length() < 5) {
            txtAccountNumber.setError("Bank Account Number must be 5 digit or greater");
        } else {
            isValidate = true;
        }

        return isValidate;
    }

    /**
     * Tints the type selector's background with the palette's secondary colour and styles the four
     * entry fields alike.
     */
    @Override
    protected void applyFragmentTheme() {

        themeManager.setShapeBackgroundColor(txtCardType.getBackground(), theme.getPalette().getSecondaryColor().getColorCode());

        themeManager.applySecondaryFontColor(txtCardType);

        themeManager.applyBackgroundFontColor(txtBankName);
        themeManager.applyBackgroundFontColor(txtCardHolderName);
        themeManager.applyBackgroundFontColor(txtRoutingNumber);
        themeManager.applyBackgroundFontColor(txtAccountNumber);

        themeManager.applyEditTextBackground(txtBankName);
        themeManager.applyEditTextBackground(txtCardHolderName);
        themeManager.applyEditTextBackground(txtRoutingNumber);
        themeManager.applyEditTextBackground(txtAccountNumber);

    }

    public ArrayList<BankAccountType> getAccountTypes() {
        return accountTypes;
    }

    public BankAccountType getBankAccountType() {
        return bankAccountType;
    }

    public PaymentProperties getPaymentProperties() {
        return paymentProperties;
    }

    public boolean isPopUpCreditCardShowing() {
        return popUpCreditCardShowing;
    }

    public boolean isSaveForFutureUsage() {
        return saveForFutureUsage;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        handleBottomMenu(CreateNewACHEFTFragment.class.getSimpleName());
    }

    /**
     * A single handler for every control registered in setEventListeners, dispatched on the view
     * id.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txtCardType:
                // A second tap while the drop-down is open closes it instead of building another
                // pop-up.
                if (popUpCreditCard != null && isPopUpCreditCardShowing()) {
                    popUpCreditCard.dismiss();
                } else {
                    // If types are already loaded, the drop-down opens at once with the up arrow.
                    // Otherwise they are fetched first, and getBankTypes opens the drop-down when
                    // they arrive.
                    if (getAccountTypes() != null && getAccountTypes().size() > 0) {
                        setPopUpCreditCardShowing(true);
                        Drawable upArrow = getDrawable(R.drawable.ic_dropdown_up);
                        setViewDrawablesLTRB(txtCardType, null, null, upArrow, null);
                        showCreditCardTypes(getAccountTypes(), txtCardType);
                    } else {
                        // Loading Bank Accounts Again
                        getBankTypes(true);
                    }
                }
                break;
            case R.id.imgSaveForFuture:
                handleSaveSwitch();
                break;
            case R.id.txtSave:
                // createAccount relies on a selected type and filled fields, so it runs only after
                // validation passes.
                if (validateFields()) {
                    createAccount();
                }
                break;
            case R.id.txtReset:
                resetFields();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is null when no target fragment was set, which createAccount tolerates.
        callback = (OnItemClickCallback) getTargetFragment();
        paymentManager = new PaymentManager(getActivity());
        accountTypes = new ArrayList<BankAccountType>();

        // A missing argument bundle, or JSON that cannot be parsed, is only logged, and onCreate
        // carries on.
        try {
            String paymentProperties = getArguments().getString("payment_properties");
            setPaymentProperties(gson.fromJson(paymentProperties, PaymentProperties.class));
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_create_new_ach_eft, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Closes the pop-up and the keyboard while the anchor view still exists.
        hideOtherViews();
        super.onDestroyView();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                hideOtherViews();
                break;
            default:
                break;
        }

        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loads the types without opening the drop-down; the first type is selected when they
        // arrive.
        getBankTypes(false);

        // The card holder name starts as the member's display name, and the user can edit it.
        txtCardHolderName.setText(getMember().getDisplayName());

        initViews();
    }

    public void setAccountTypes(ArrayList<BankAccountType> accountTypes) {
        this.accountTypes = accountTypes;
    }

    public void setBankAccountType(BankAccountType bankAccountType) {
        this.bankAccountType = bankAccountType;
    }

    @Override
    public void setCustomTopBar(CustomTopBar customTopTabBar) {
        super.setCustomTopBar(customTopTabBar);

        // Hiding right icon of Top Bar
        customTopTabBar.hideRightIcon();

        // Changing Title of Top Bar
        customTopTabBar.setTitle("Create New ACH EFT");
    }

    /**
     * Clicks on the type field, the save switch, Save and Reset all route to onClick. Touches on
     * the scroll view go to onTouch, which closes the drop-down.
     */
    @Override
    protected void setEventListeners() {
        txtCardType.setOnClickListener(this);
        imgSaveForFuture.setOnClickListener(this);
        txtSave.setOnClickListener(this);
        txtReset.setOnClickListener(this);
        scrollView.setOnTouchListener(this);
    }

    public void setPaymentProperties(PaymentProperties paymentProperties) {
        this.paymentProperties = paymentProperties;
    }

    public void setPopUpCreditCardShowing(boolean popUpCreditCardShowing) {
        this.popUpCreditCardShowing = popUpCreditCardShowing;
    }

    public void setSaveForFutureUsage(boolean saveForFutureUsage) {
        this.saveForFutureUsage = saveForFutureUsage;
    }

}
