/*
 * Shows a member's due charges as editable rows, lets them pick a saved credit card or bank (ACH,
 * type 2) account and a payment date, and sends the typed amounts for a surcharge quote before
 * opening SurchargeDetailsFragment. onViewCreated starts asynchronous loads through PaymentManager
 * for payment properties, payment instruments and due payments, and their callbacks fill the
 * fields that the popups, the row builder and validate read later. Each row's TextWatcher writes
 * the typed figure into its Payment and recomputes totalAmount, which validate and the
 * confirmation text use. Two local broadcasts are registered in onViewCreated and removed in
 * onDestroyView: one reloads the rows, the other selects an instrument held by the parent. The
 * fragment must be hosted by a MyAccountsFragment, because onCreate and the cards receiver cast
 * the parent to it.
 */
package com.normevo.whispering.fragments.statements;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.normevo.whispering.R;
import com.normevo.whispering.activities.DockActivity;
import com.normevo.whispering.adapters.abstracts.ArrayListAdapter;
import com.normevo.whispering.callbacks.OnClickListener;
import com.normevo.whispering.callbacks.OnDrawerOpen;
import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.callbacks.OnItemClickCallback;
import com.normevo.whispering.customviews.AnyButtonView;
import com.normevo.whispering.customviews.AnyEditTextView;
import com.normevo.whispering.customviews.AnyTextView;
import com.normevo.whispering.customviews.CustomTopBar;
import com.normevo.whispering.customviews.ExpandedListview;
import com.normevo.whispering.customviews.ScrollListenerListView;
import com.normevo.whispering.dao.Configuration;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dao.Response;
import com.normevo.whispering.dao.payment.PaymentManager;
import com.normevo.whispering.dao.statement.SurchargesWrapper;
import com.normevo.whispering.dialogs.GenericConfirmationDialog;
import com.normevo.whispering.fragments.abstracts.BaseFragment;
import com.normevo.whispering.fragments.user.MyAccountsFragment;
import com.normevo.whispering.model.payment.Payment;
import com.normevo.whispering.model.payment.PaymentGroup;
import com.normevo.whispering.model.payment.PaymentInstrument;
import com.normevo.whispering.model.payment.PaymentProperties;
import com.normevo.whispering.utils.Utilities;
import com.normevo.whispering.viewbinders.DuePaymentsBinder;
import com.normevo.whispering.viewbinders.PaymentCardsBinder;
import com.normevo.whispering.viewbinders.PaymentDatesBinder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The Class PayStatementFragment.
 */
public class PayStatementFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener, OnDrawerOpen, OnItemClickCallback {
    /**
     * Display pattern for payment dates. Server dates arrive as MM/dd/yyyy and are converted to
     * this pattern for txtPaymentDate, then converted back in makePayment and validate.
     */
    private final String PAYMENT_DATE_FORMAT = "MMM dd, yyyy";
    View view;
    /**
     * The txt info.
     */
    @BindView(R.id.txtInfo)
    AnyTextView txtInfo;
    /**
     * The txt payment date.
     */
    @BindView(R.id.txtPaymentDate)
    AnyTextView txtPaymentDate;
    /**
     * The lin parent.
     */
    @BindView(R.id.linParent)
    LinearLayout linParent;
    /**
     * The list due payments.
     */
    @BindView(R.id.listDuePayments)
    ExpandedListview listDuePayments;
    /**
     * The txt current date.
     */
    @BindView(R.id.txtCurrentDate)
    AnyTextView txtCurrentDate;
    /**
     * The lin payment info h1.
     */
    @BindView(R.id.linPaymentInfoH1)
    LinearLayout linPaymentInfoH1;
    @BindView(R.id.linPaymentDetailsH1Bg)
    LinearLayout linPaymentDetailsH1Bg;
    @BindView(R.id.linDetailsH1Bg)
    LinearLayout linDetailsH1Bg;
    @BindView(R.id.txtSecurityCode)
    AnyEditTextView txtSecurityCode;
    @BindView(R.id.txtMakePayment)
    AnyButtonView txtMakePayment;
    @BindView(R.id.txtLblTotalAmount)
    AnyTextView txtLblTotalAmount;
    @BindView(R.id.txtAmountReceived)
    AnyTextView txtAmountReceived;
    @BindView(R.id.txtLblReceiveType)
    AnyTextView txtLblReceiveType;
    @BindView(R.id.txtLblAmountDue)
    AnyTextView txtLblAmountDue;
    @BindView(R.id.txtLblPaymentAmt)
    AnyTextView txtLblPaymentAmt;
    @BindView(R.id.linParentList)
    LinearLayout linParentList;
    /**
     * Payment dates already converted to PAYMENT_DATE_FORMAT. handlePaymentProperties replaces the
     * whole list, and the dates popup shows it.
     */
    private ArrayList<String> datesList;
    /**
     * Sum of the positive amounts typed in the rows, recomputed by showTotalAmountsInFooter.
     * validate rejects a total of zero or less, and makePayment quotes it in the confirmation
     * text.
     */
    double totalAmount = 0;
    private PopupWindow popUpSelectDate;
    private PopupWindow popUpSelectCard;
    private ArrayListAdapter<String> adapterPaymentDates;
    private ArrayListAdapter<PaymentInstrument> adapterPaymentCards;
    /**
     * Toggle flag for the card popup. onClick sets it before opening the popup and the popup's
     * dismiss listener clears it, so a second tap on txtInfo closes the popup instead of opening
     * another.
     */
    private boolean visaPopShowing = false;
    private boolean ccMerchantEFT = false;
    /**
     * Same toggle flag as visaPopShowing, but for the dates popup anchored on txtPaymentDate.
     */
    private boolean datesPopUpShown = false;
    /**
     * Properties stored by handlePaymentProperties. The prefill, security-code, add-new-row and
     * validation checks read this field through getPayementProperties.
     */
    private PaymentProperties payementProperties;
    /**
     * Properties copied from the parent MyAccountsFragment in onCreate. Only initViews reads this
     * field, to choose the account prompt text.
     */
    private PaymentProperties paymentProperties;
    PaymentManager paymentManager;
    private ArrayList<PaymentInstrument> paymentInstruments;
    private ArrayList<Payment> duePayments;
    private ArrayListAdapter<Payment> adapterDuePayments;
    /**
     * Selected account, set by handleCreditCards, handleClickCreditCards and the popup selections,
     * and sent with the PaymentGroup. While it is null, validate asks the user to add an account.
     */
    private PaymentInstrument paymentInstrument = null;
    /**
     * Instruments split by type id: 2 goes to the ACH list and every other id to the card list.
     * onCreate starts both lists empty, so loadPayments fetches them.
     */
    private ArrayList<PaymentInstrument> paymentInstrumentsACH;
    private ArrayList<PaymentInstrument> paymentInstrumentsCC;
    /**
     * Runs on the com.whispering.refresh local broadcast. It clears the security code and reloads
     * due payments, which rebuilds every row with fresh amounts; errors are only logged.
     */
    private BroadcastReceiver refreshBroadCastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context maincontext, Intent intent) {
            try {
                txtSecurityCode.setText("");
                getDuePayment();
            } catch (Exception ex) {
                Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
            }
        }
    };

    /**
     * Appends one row per receivable to linParentList without clearing it first. handleDuePayments
     * removes the old rows before calling this, so rows are not doubled.
     */
    private void addChargesScreen(ArrayList<Payment> receivables) {
        for (Payment receivable : receivables) {
            addRow(linParentList, receivable);
        }
    }

    /**
     * Inflates one editable row for a receivable, fills in its name, due amount and unit label,
     * and prefills the payment field when the properties allow it. It then attaches a watcher that
     * keeps the Payment's typed amount and the footer total in step with the field.
     */
    private void addRow(LinearLayout linearLayout, final Payment receivable) {
        try {
            LayoutInflater inflater = (LayoutInflater) getActivity()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View addView = inflater.inflate(R.layout.row_statement_payments, null);
            linearLayout.addView(addView);
            TextView txtName = (TextView) addView.findViewById(R.id.txtName);
            TextView txtAmt = (TextView) addView.findViewById(R.id.txtAmt);
            TextView txtAmountTitle = (TextView) addView.findViewById(R.id.txtAmountTitle);
            final AnyEditTextView txtPaymentAmt = (AnyEditTextView) addView.findViewById(R.id.txtPaymentAmt);
            View dividerView = addView.findViewById(R.id.dividerView);
            txtName.setText(receivable.getReceivableType().getName());
            txtAmt.setText(Utilities.getCurrencyWithAmount(receivable.getAmount().toString()));
            txtAmountTitle.setText(Configuration.getInstance().getClient().getUnit());
            themeManager.applyDividerColor(dividerView);
            // Prefills only when the properties request it and the due amount is positive, and
            // stores the same figure in edtTextAmount so the footer total counts it before any
            // typing. Example: a due amount of 80.0 with prefill on puts "80.0" in the field and
            // 80.0 in the Payment.
            if (getPayementProperties() != null) {
                if (getPayementProperties().getAmountDuePrefilled() && receivable.getAmount() > 0) {
                    txtPaymentAmt.setText(getAmount(receivable));
                    receivable.setEdtTextAmount(Double.parseDouble(getAmount(receivable)));
                } else {
                    // Without prefill the field starts blank and edtTextAmount keeps the 0.0 that
                    // handleDuePayments set, so the row adds nothing to the total until the user
                    // types.
                    txtPaymentAmt.setText("");
                }
            } else {
                txtPaymentAmt.setText("");
            }
            // The tag carries the Payment, so the watcher below updates the object that belongs to
            // this row.
            txtPaymentAmt.setTag(receivable);
            txtPaymentAmt.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // An empty field counts as 0.0. Text that fails to parse throws into the
                    // catch, which logs it and keeps the earlier amount without recomputing. On
                    // success the footer is recomputed from all due payments; for example, typing
                    // "12.5" next to another row holding 30.0 gives 42.5.
                    try {
                        Payment receivableItemClicked = (Payment) txtPaymentAmt.getTag();
                        if (!editable.toString().equalsIgnoreCase("")) {
                            receivableItemClicked.setEdtTextAmount(Double.parseDouble(editable.toString()));
                        } else {
                            receivableItemClicked.setEdtTextAmount(0.0);
                        }
                        updateTotalPayments(getDuePayments());
                    } catch (Exception ex) {
                        Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
                    }
                }
            });


        } catch (Exception ex) {
            // Any failure while building a row is logged and reported in a dialog; rows added
            // earlier stay on screen.
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
            showInfoDialog("Unable to load payments");
        }


    }

    /**
     * The null checks let this run before either popup has been built.
     */
    private void dismissPopups() {
        if (popUpSelectDate != null) {
            popUpSelectDate.dismiss();
        }
        if (popUpSelectCard != null) {
            popUpSelectCard.dismiss();
        }
    }

    @Override
    protected void applyFragmentTheme() {
        // Styles the section headers and labels from the theme. The backgrounds of txtInfo and
        // txtPaymentDate first get the secondary colour and are then given the primary colour plus
        // the divider colour further down, so those later calls run last on the same drawables.
        themeManager.applyH2ViewStyle(linDetailsH1Bg);

        themeManager.applyH2ViewStyle(linPaymentInfoH1);
        themeManager.applyH2ViewStyle(linPaymentDetailsH1Bg);
        themeManager.applyPrimaryFontColor(txtLblReceiveType);
        themeManager.applyPrimaryFontColor(txtLblAmountDue);
        themeManager.applyPrimaryFontColor(txtLblPaymentAmt);
        themeManager.applyPrimaryFontColor(txtLblTotalAmount);
        themeManager.applyPrimaryFontColor(txtAmountReceived);


        themeManager.applyPrimaryFontColor(txtInfo);
        themeManager.applyPrimaryFontColor(txtPaymentDate);

        themeManager.setShapeBackgroundColor(txtInfo.getBackground(), theme.getPalette().getSecondaryColor().getColorCode());
        themeManager.setShapeBackgroundColor(txtPaymentDate.getBackground(), theme.getPalette().getSecondaryColor().getColorCode());

        // The down arrow becomes txtPaymentDate's right-hand drawable; setViewDrawablesLTRB takes
        // left, top, right and bottom in that order.
        Drawable drawableUp = getDrawable(R.drawable.arrow_down);
        themeManager.getColoredDrawable(drawableUp, theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
        setViewDrawablesLTRB(txtPaymentDate, null, null, drawableUp, null);

        themeManager.applyPrimaryFontColor(txtInfo);

        themeManager.setShapeBackgroundColor(txtInfo.getBackground(), theme.getPalette().getPrimaryColor().getColorCode());
        themeManager.setShapeBackgroundColorEditText(txtInfo.getBackground(), theme.getPalette().getDividerColor().getColorCode());

        themeManager.applyPrimaryFontColor(txtPaymentDate);

        themeManager.setShapeBackgroundColor(txtPaymentDate.getBackground(), theme.getPalette().getPrimaryColor().getColorCode());
        themeManager.setShapeBackgroundColorEditText(txtPaymentDate.getBackground(), theme.getPalette().getDividerColor().getColorCode());
    }

    /**
     * Returns the amount as text when it is strictly positive, otherwise "0.0". Math.signum equals
     * 1 only for positive values, so zero, negatives and NaN all give "0.0". Example: 45.25 gives
     * "45.25" and -5.0 gives "0.0".
     */
    private String getAmount(Payment recievable) {
        if (Math.signum(recievable.getAmount()) == 1)
            return Double.toString(recievable.getAmount());
        else
            return Double.toString(0.0);
    }

    /**
     * Fetches due payments for the current member. On a valid response it replaces duePayments and
     * rebuilds the rows through handleDuePayments; an invalid response leaves the screen
     * unchanged.
     */
    private void getDuePayment() {
        paymentManager.loadDuePayments(Configuration.getInstance().getMember().getMemberId(), new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                if (response.isValid()) {
                    setDuePayments((ArrayList<Payment>) response.getResponse());
                    handleDuePayments(getDuePayments());
                }
            }
        });
    }

    /**
     * Builds a placeholder instrument marked as a section, used in the card popup for header rows
     * and "add new" rows. The negative typeId passed in tells the popup's item click handler which
     * kind of row was tapped.
     */
    private PaymentInstrument getNewPaymentInstrument(String title, int typeId) {
        PaymentInstrument instrument = new PaymentInstrument();
        instrument.setTypeId(typeId);
        instrument.setInstrumentName(title);
        instrument.setSection(true);
        return instrument;
    }

    /**
     * Fetches the member's saved instruments. A valid response is split and a default is
     * preselected through handleCreditCards; an invalid one changes nothing.
     */
    private void getPaymentCards() {
        paymentManager.loadPaymentInstruments(Configuration.getInstance().getMember().getMemberId(), new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                if (response.isValid()) {
                    handleCreditCards((ArrayList<PaymentInstrument>) response.getResponse());
                }
            }
        });
    }

    /**
     * The loader covers only this request, and its callback hides the loader whether or not the
     * response is valid.
     */
    private void getPaymentProperties() {
        showLoader();
        paymentManager.loadPaymentProperties(new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                if (response.isValid()) {
                    handlePaymentProperties((PaymentProperties) response.getResponse());
                }
            }
        });
    }

    /**
     * Walks getParentFragment upward and returns the first fragment that has no parent; a fragment
     * without a parent returns itself. Example: if X hosts Y and Y hosts this fragment, the result
     * is X.
     */
    public static Fragment getRootParentFragment(Fragment fragment) {
        Fragment parent = fragment.getParentFragment();
        if (parent != null) {
            return getRootParentFragment(parent);
        } else {
            return fragment;
        }
    }

    /**
     * Applies a chosen instrument to the form. Type 2 (ACH) uses a date picked from the server
     * list and needs no security code. Any other type is paid today: the date field is hidden and
     * the security code field is shown, with an asterisk in the hint when the properties require a
     * code.
     */
    private void handleClickCreditCards(PaymentInstrument paymentInstrument) {
        if (paymentInstrument.getTypeId() == 2) //ACH
        {
            Drawable drawableUp = getDrawable(R.drawable.arrow_down_blue);
            setViewDrawablesLTRB(txtPaymentDate, null, null, drawableUp, null);
            txtPaymentDate.setVisibility(View.VISIBLE);
            txtPaymentDate.setEnabled(true);
            if (getPayementProperties() != null) {
                if (getPayementProperties().getPaymentDates() != null && getPayementProperties().getPaymentDates().size() > 0) {
                    // Resets the date to the first allowed date each time an ACH account is
                    // chosen; when no dates are available the previous text stays.
                    txtPaymentDate.setText(Utilities.getFormattedDate(getPayementProperties().getPaymentDates().get(0), "MM/dd/yyyy", PAYMENT_DATE_FORMAT));
                }
            }
            setPaymentInstrument(paymentInstrument);
            txtInfo.setText(paymentInstrument.getInstrumentName());
            txtSecurityCode.setVisibility(View.GONE);
        } else {
            // Closes an open dates popup, because the field it is anchored to is about to be
            // hidden.
            if (popUpSelectDate != null && popUpSelectDate.isShowing()) {
                popUpSelectDate.dismiss();
            }
            setViewDrawablesLTRB(txtPaymentDate, null, null, null, null);
            txtPaymentDate.setVisibility(View.GONE);
            txtPaymentDate.setEnabled(false);
            // Card payments carry today's date in display form, so validate's date check still
            // passes while the field is hidden.
            txtPaymentDate.setText(Utilities.getFormattedDate(new Date(), PAYMENT_DATE_FORMAT));
            txtInfo.setText(paymentInstrument.getInstrumentName());
            txtSecurityCode.setVisibility(View.VISIBLE);
            if (getPayementProperties() != null) {
                if (getPayementProperties().getEnableSecurityCode()) {
                    txtSecurityCode.setHint("Security Code*");
                } else {
                    txtSecurityCode.setHint("Security Code");
                }
            }
            setPaymentInstrument(paymentInstrument);
        }
    }

    /**
     * Splits the fetched instruments into ACH and card lists, then preselects one: the first
     * default card, else the first card, else the first default ACH account, else the first ACH
     * account. Example: cards A and B, with B the default, plus ACH account C marked default,
     * selects B. A null or empty input leaves both lists empty and the selection unchanged.
     */
    private void handleCreditCards(ArrayList<PaymentInstrument> paymentInstruments) {
        paymentInstrumentsCC = new ArrayList<>();
        paymentInstrumentsACH = new ArrayList<>();
        if (paymentInstruments != null && paymentInstruments.size() > 0) {
            for (PaymentInstrument instrument : paymentInstruments) {
                if (instrument.getTypeId() == 2) {
                    paymentInstrumentsACH.add(instrument);//ACH
                } else {
                    paymentInstrumentsCC.add(instrument);//CC
                }
            }
            if (!paymentInstrumentsCC.isEmpty()) {
                paymentInstrument = paymentInstrumentsCC.get(0);
                for (PaymentInstrument instrument : paymentInstrumentsCC) {
                    if (instrument.isDefaultAccount()) {
                        paymentInstrument = instrument;
                        break;
                    }
                }
                handleClickCreditCards(paymentInstrument);
            } else if (!paymentInstrumentsACH.isEmpty()) {
                paymentInstrument = paymentInstrumentsACH.get(0);
                for (PaymentInstrument instrument : paymentInstrumentsACH) {
                    if (instrument.isDefaultAccount()) {
                        paymentInstrument = instrument;
                        break;
                    }
                }
                handleClickCreditCards(paymentInstrument);
            }
        }
    }

    /**
     * Zeroes every typed amount before rebuilding, so the prefill in addRow is the only starting
     * value. It then clears the old rows, adds new ones and refreshes the total. A null or empty
     * list leaves the existing rows and total untouched.
     */
    private void handleDuePayments(ArrayList<Payment> duePayments) {
        try {
            if (duePayments != null && duePayments.size() > 0) {
                for (Payment recievable : duePayments) {
                    recievable.setEdtTextAmount(0.0);
                }
                linParentList.removeAllViews();
                addChargesScreen(duePayments);
                updateTotalPayments(duePayments);
            }
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    /**
     * Stores the properties and converts each server date from MM/dd/yyyy into a new datesList,
     * showing the first one. It also records the merchant flag and sets the security-code hint. A
     * null result shows a toast instead, and exceptions are only logged.
     */
    private void handlePaymentProperties(PaymentProperties payementProperties) {
        try {
            if (payementProperties != null) {
                setPaymentProperties(payementProperties);
                ArrayList<String> paymentDates = payementProperties.getPaymentDates();
                datesList = new ArrayList<>();
                if (paymentDates != null && paymentDates.size() > 0) {
                    for (String paymentDate : paymentDates) {
                        datesList.add(Utilities.getFormattedDate(
                                paymentDate,
                                "MM/dd/yyyy",
                                PAYMENT_DATE_FORMAT
                        ));
                    }
                    txtPaymentDate.setText(datesList.get(0));
                }
                ccMerchantEFT = payementProperties.isCreditCardMerchantEFT();
                if (payementProperties.getEnableSecurityCode()) {
                    txtSecurityCode.setHint("Security Code*");
                } else {
                    txtSecurityCode.setHint("Security Code");
                }
            } else {
                showToast("Please try again");
            }
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    /**
     * Closes the popups and the soft keyboard. It is called on touch-down outside them, when the
     * drawer opens, and when the view is destroyed.
     */
    private void hideOtherViews() {
        dismissPopups();
        Utilities.hideKeyboard(getActivity());
    }

    /**
     * Attaches the due-payments adapter and the tinted dropdown arrow on txtInfo, then sets the
     * account prompt from the parent's payment option. Option values outside 0 to 3 leave the text
     * unchanged.
     */
    private void initViews() {
        adapterDuePayments = new ArrayListAdapter<>(getActivity(), duePayments, new DuePaymentsBinder(getActivity(), this, this));
        listDuePayments.setAdapter(adapterDuePayments);
        Drawable drawableUp = getDrawable(R.drawable.arrow_down_blue);
        drawableUp = themeManager.getColoredDrawable(drawableUp, theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
        setViewDrawablesLTRB(txtInfo, null, null, drawableUp, null);
        if (paymentProperties != null) {
            // payment option: 0 none, 1 credit card, 2 bank account, 3 both
            switch (paymentProperties.getPaymentOption()) {
                case 0:
                    txtInfo.setText("");
                    break;
                case 1:
                    txtInfo.setText("Select Credit Card");
                    break;
                case 2:
                    txtInfo.setText("Select Bank Account");
                    break;
                case 3:
                    txtInfo.setText("Select Credit Card/Bank Account");
                    break;
            }
        }


    }

    /**
     * Starts the loads the screen needs. Properties are fetched only if none are held yet.
     * Instruments are fetched when either list is empty, which is the case right after onCreate.
     * Due payments are fetched when their list is empty; otherwise the held list is redrawn. The
     * requests run independently, so rows built before the properties arrive get blank amount
     * fields.
     */
    private void loadPayments() {
        if (getPayementProperties() == null) {
            getPaymentProperties();
        }
        if ((getPaymentInstrumentsCC() != null && getPaymentInstrumentsCC().size() < 1) ||
                (getPaymentInstrumentsACH() != null && getPaymentInstrumentsACH().size() < 1)
                ) {
            getPaymentCards();
        }
        if (getDuePayments() != null && getDuePayments().size() < 1) {
            getDuePayment();
        } else {
            handleDuePayments(getDuePayments());
        }
    }

    /**
     * Runs validate, then asks for confirmation showing totalAmount. Only after Ok is the
     * PaymentGroup built and sent for a surcharge quote. Success opens SurchargeDetailsFragment
     * with the group, the quote and the selected instrument; failure shows the server's message.
     */
    private void makePayment() {
        try {
            if (validate()) {

                GenericConfirmationDialog confirmationDialog = new GenericConfirmationDialog();
                Bundle bundle = new Bundle();
                // Bundle keys that GenericConfirmationDialog reads for its title, message and
                // button labels.
                bundle.putString("title", "");
                bundle.putString("info", "Are you sure?\nYou want to proceed with amount " + Utilities.getCurrencyWithAmount(totalAmount));
                bundle.putString("cancel_info", "Cancel");
                bundle.putString("okay_info", "Ok");
                confirmationDialog.setArguments(bundle);
                confirmationDialog.setCallBack(new OnClickListener() {
                    @Override
                    public void onCrossClicked() {
                        //not needed
                    }

                    @Override
                    public void onOkayPressed() {

                        final PaymentGroup paymentGroup = new PaymentGroup();
                        // Every due payment is sent, including rows left at 0. Each Payment in the
                        // shared list is changed in place: its amount becomes the typed figure,
                        // and the display date is converted back to MM/dd/yyyy.
                        for (Payment payment : getDuePayments()) {
                            payment.setAmount(payment.getEdtTextAmount());
                            payment.setPaymentDate(Utilities.getFormattedDate(txtPaymentDate.getText().toString(), PAYMENT_DATE_FORMAT, "MM/dd/yyyy"));
                            payment.setMemberId(Configuration.getInstance().getMember().getMemberId());
                            payment.setPaymentSource(Payment.AR_PAYMENT_SOURCE_APP);
                        }
                        paymentGroup.setPayments(getDuePayments());
                        paymentGroup.setPaymentInstrument(paymentInstrument);

                        showLoader();
                        paymentManager.getSurcharge(paymentGroup, new OnFetchData() {
                            @Override
                            public void receivedData(Response response) {
                                hideLoader();
                                if (response.isValid() && response.getResponse() != null) {
                                    SurchargesWrapper surchargesWrapper = (SurchargesWrapper) response.getResponse();
                                    replaceFragment(SurchargeDetailsFragment.newInstance(paymentGroup, surchargesWrapper, getPaymentInstrument()));
                                } else {
                                    showInfoDialog(response.getResponseMessage());
                                }
                            }
                        });
                    }

                    @Override
                    public void onCancelledPressed() {
                        //not needed
                    }
                });

                confirmationDialog.show(getMainActivity().getSupportFragmentManager(), confirmationDialog.getClass().getSimpleName());
            }
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
            showInfoDialog("Unable to make payments");
        }
    }

    /**
     * Factory used by the hosting screen; the fragment takes no arguments and gets its properties
     * from the parent in onCreate.
     */
    public static BaseFragment newInstance() {
        return new PayStatementFragment();
    }

    /**
     * Runs on com.whispering.cards. It takes the object held by the parent MyAccountsFragment and
     * handles it as if it had been picked in the card popup. A null object does nothing, and
     * exceptions such as a failed cast are only logged.
     */
    private BroadcastReceiver cardsBroadCastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context maincontext, Intent intent) {
            try {
                if (((MyAccountsFragment) getParentFragment()).object != null) {
                    onItemClicked(((MyAccountsFragment) getParentFragment()).object);
                }
            } catch (Exception ex) {
                Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
            }
        }
    };

    /**
     * Exceptions during registration are logged rather than thrown, so the refresh receiver
     * registered just before still works.
     */
    private void registerBroadCastForPaymentCard() {
        try {
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(cardsBroadCastReceiver, new IntentFilter("com.whispering.cards"));
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    private void registerBroadCastReceiver() {
        // Registered on the local broadcast manager, so only broadcasts sent inside this app
        // through the same manager reach it.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(refreshBroadCastReceiver, new IntentFilter("com.whispering.refresh"));
    }

    /**
     * Sets the payment properties.
     *
     * @param payementProperties the payment properties
     */
    private void setPaymentProperties(PaymentProperties payementProperties) {
        this.payementProperties = payementProperties;
    }

    /**
     * Builds the popup rows. A "Credit Cards List" header with the cards and an "ACH EFT Account
     * List" header with the accounts are each added only when their list is non-empty. "Add new"
     * rows follow when getAddNewAccount allows them for the payment option. Example: option 3 with
     * two cards and one account gives seven rows in that order.
     */
    private void showCreditCards(final List<PaymentInstrument> achAccounts, final List<PaymentInstrument> creditCards, View anchorview) {
        List<PaymentInstrument> paymentInstruments = new ArrayList<>();
        if (creditCards != null && creditCards.size() > 0) {
            paymentInstruments.add(getNewPaymentInstrument("Credit Cards List", -1));
            paymentInstruments.addAll(creditCards);
        }

        if (achAccounts != null && achAccounts.size() > 0) {
            paymentInstruments.add(getNewPaymentInstrument("ACH EFT Account List", -2));
            paymentInstruments.addAll(achAccounts);
        }

        if (getPayementProperties() != null) {
            int paymentOption = getPayementProperties().getPaymentOption();
            if (getPayementProperties().getAddNewAccount()) {
                if (paymentOption == 3) {
                    paymentInstruments.add(getNewPaymentInstrument("Add New Credit Card", -3));
                    paymentInstruments.add(getNewPaymentInstrument("Add New ACH EFT", -4));
                } else if (paymentOption == 1) {
                    paymentInstruments.add(getNewPaymentInstrument("Add New Credit Card", -3));
                } else if (paymentOption == 2) {
                    paymentInstruments.add(getNewPaymentInstrument("Add New ACH EFT", -4));
                }
            }
        }

        LayoutInflater inflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflate the custom layout/view
        View customView = inflater.inflate(R.layout.popup_credit_cards, null);
        // The popup is as wide as the anchor field and as tall as its content.
        popUpSelectCard = new PopupWindow(customView, anchorview.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        ScrollListenerListView listPaymentCards = (ScrollListenerListView) customView.findViewById(R.id.listView);
        final AnyTextView txtAddNewCard = (AnyTextView) customView.findViewById(R.id.txtAddNewCard);
        adapterPaymentCards = new ArrayListAdapter<>(getActivity(), paymentInstruments, new PaymentCardsBinder(getActivity(), this));

        // This separate add-card button opens AddNewCreditCardFragment with this fragment as the
        // target, while the list's add rows below use the root parent fragment as the target.
        txtAddNewCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopups();
                AddNewCreditCardFragment addNewCreditCard = AddNewCreditCardFragment.newInstance(payementProperties);
                addNewCreditCard.setTargetFragment(PayStatementFragment.this, 0);
                replaceFragment(addNewCreditCard);

            }
        });

        listPaymentCards.setAdapter(adapterPaymentCards);
        themeManager.applyListDividerColor(listPaymentCards);
        listPaymentCards.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position,
                                    long id) {
                popUpSelectCard.dismiss();
                PaymentInstrument selectedItem = adapterPaymentCards.getItem(position);
                // Negative type ids come from getNewPaymentInstrument: -1 and -2 are headers and
                // are ignored, and -3 and -4 open the forms for a new card or a new ACH account.
                // Any other id is a real instrument and is selected.
                if (selectedItem.getTypeId() == -1 || selectedItem.getTypeId() == -2) {
                    //Do nothing
                } else if (selectedItem.getTypeId() == -3) {
                    dismissPopups();
                    AddNewCreditCardFragment addNewCreditCard = AddNewCreditCardFragment.newInstance(payementProperties);
                    addNewCreditCard.setTargetFragment(PayStatementFragment.getRootParentFragment(PayStatementFragment.this), 0);
                    replaceFragment(addNewCreditCard);
                } else if (selectedItem.getTypeId() == -4) {
                    dismissPopups();
                    CreateNewACHEFTFragment createNewACHEFTFragment = new CreateNewACHEFTFragment();

                    Bundle bundle = new Bundle();
                    Gson gson = new Gson();
                    // The ACH form receives the properties as a Gson JSON string under the key
                    // payment_properties.
                    bundle.putString("payment_properties", gson.toJson(payementProperties));
                    createNewACHEFTFragment.setArguments(bundle);
                    createNewACHEFTFragment.setTargetFragment(PayStatementFragment.getRootParentFragment(PayStatementFragment.this), 0);
                    replaceFragment(createNewACHEFTFragment);

                } else {
                    handleClickCreditCards(selectedItem);
                }
            }
        });
        // The popup is neither outside-touchable nor focusable. onTouch and the drawer callback
        // close it through hideOtherViews.
        popUpSelectCard.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popUpSelectCard.setOutsideTouchable(false);
        popUpSelectCard.setFocusable(false);
        popUpSelectCard.update();
        popUpSelectCard.showAsDropDown(anchorview);
        // Clears the toggle flag and restores the arrow whenever the popup closes, whether by an
        // item click, a second tap or hideOtherViews.
        popUpSelectCard.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setVisaPopShowing(false);
                Drawable drawableUp = getDrawable(R.drawable.arrow_down_blue);
                setViewDrawablesLTRB(txtInfo, null, null, drawableUp, null);
            }
        });
    }

    /**
     * Shows the already formatted dates under the anchor. Tapping one writes it into
     * txtPaymentDate, which makePayment and validate later convert back to MM/dd/yyyy.
     */
    private void showDatesList(List<String> datesList, View anchor) {
        LayoutInflater inflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View customView = inflater.inflate(R.layout.popup_dates_list, null);
        popUpSelectDate = new PopupWindow(customView, anchor.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        ScrollListenerListView list = (ScrollListenerListView) customView.findViewById(R.id.listView);
        LinearLayout linMainBg = (LinearLayout) customView.findViewById(R.id.linMainBg);
        themeManager.setShapeBackgroundColor(linMainBg.getBackground());
        adapterPaymentDates = new ArrayListAdapter<>(getActivity(), datesList, new PaymentDatesBinder(getActivity(), this));
        list.setAdapter(adapterPaymentDates);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position,
                                    long id) {
                popUpSelectDate.dismiss();
                txtPaymentDate.setText(adapterPaymentDates.getItem(position));
            }
        });


        // The popup uses the same non-touchable, non-focusable setup as the card popup, so
        // hideOtherViews is what closes it from outside.
        popUpSelectDate.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popUpSelectDate.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popUpSelectDate.setOutsideTouchable(false);
        popUpSelectDate.setFocusable(false);
        popUpSelectDate.update();
        popUpSelectDate.showAsDropDown(anchor);
        popUpSelectDate.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setDatesPopUpShown(false);
                Drawable drawableUp = getDrawable(R.drawable.arrow_down);
                setViewDrawablesLTRB(txtPaymentDate, null, null, drawableUp, null);
            }
        });
    }

    /**
     * Recomputes totalAmount from scratch, counting only positive typed amounts, and shows it in
     * the footer. Example: 50.0, -10.0 and 25.5 give 75.5; a negative entry never lowers the
     * total.
     */
    private void showTotalAmountsInFooter(ArrayList<Payment> recievables) {
        totalAmount = 0;
        for (Payment recievable : recievables) {
            Utilities.log("Amount: ", "" + recievable.getEdtTextAmount());
            if (recievable.getEdtTextAmount() > 0) {
                totalAmount = totalAmount + recievable.getEdtTextAmount();
            }
        }
        txtAmountReceived.setText(Utilities.getCurrencyWithAmount(totalAmount));
    }

    private void unRegisterBroadCastReceiver() {
        // Removes both receivers so broadcasts arriving after the view is gone no longer touch its
        // widgets.
        if (refreshBroadCastReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(refreshBroadCastReceiver);
        }
        if (cardsBroadCastReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(cardsBroadCastReceiver);
        }
    }

    /**
     * Skips null or empty lists, so the footer keeps its last value in that case.
     */
    private void updateTotalPayments(ArrayList<Payment> recievables) {
        if (recievables != null && recievables.size() > 0) {
            showTotalAmountsInFooter(recievables);
        }
    }

    /**
     * Checks in order and stops at the first failure, with a dialog: an instrument is chosen, the
     * total is above zero, a security code is present when required for a non-ACH instrument, and
     * the shown date converts back to MM/dd/yyyy. With no properties loaded it returns false
     * without any dialog.
     */
    private boolean validate() {
        boolean isValid = false;
        if (getPayementProperties() != null) {
            if (getPaymentInstrument() == null) {
                showInfoDialog("You need to add an account(Credit Card/Bank Account).");
            } else if (totalAmount <= 0) {
                showInfoDialog("Please enter some amount.");
            } else if (getPayementProperties().getEnableSecurityCode() && (getText(txtSecurityCode) == null || getText(txtSecurityCode).isEmpty()) && paymentInstrument.getTypeId() != 2) {
                txtSecurityCode.requestFocus();
                showInfoDialog("Security Code is required");
            } else if (Utilities.getFormattedDate(txtPaymentDate.getText().toString(), PAYMENT_DATE_FORMAT, "MM/dd/yyyy").isEmpty()) {
                showInfoDialog("Please select payment date.");
            } else {
                isValid = true;
            }
        }
        return isValid;
    }

    /*
        Getter/Setter Definitions
     */
    public ArrayList<String> getDatesList() {
        return datesList;
    }

    public ArrayList<Payment> getDuePayments() {
        return duePayments;
    }

    public PaymentProperties getPayementProperties() {
        return payementProperties;
    }

    public PaymentInstrument getPaymentInstrument() {
        return paymentInstrument;
    }

    public ArrayList<PaymentInstrument> getPaymentInstrumentsACH() {
        return paymentInstrumentsACH;
    }

    public ArrayList<PaymentInstrument> getPaymentInstrumentsCC() {
        return paymentInstrumentsCC;
    }

    public boolean isDatesPopUpShown() {
        return datesPopUpShown;
    }

    public boolean isVisaPopShowing() {
        return visaPopShowing;
    }

    /*
        Override Definitions
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Passes this class's simple name so the bottom menu can match the current screen.
        handleBottomMenu(PayStatementFragment.class.getSimpleName());
    }

    @Override
    public void onClick(View v) {

        // txtInfo and txtPaymentDate toggle their popups with the shown flags; each flag is set
        // before its popup is built, so the next tap dismisses it. txtMakePayment starts the
        // validate-and-confirm flow.
        switch (v.getId()) {

            case R.id.txtInfo:
                if (popUpSelectCard != null && isVisaPopShowing()) {
                    popUpSelectCard.dismiss();
                } else {
                    setVisaPopShowing(true);
                    Drawable drawableUp = getDrawable(R.drawable.arrow_up);
                    setViewDrawablesLTRB(txtInfo, null, null, drawableUp, null);
                    themeManager.getColoredDrawable(drawableUp, theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
                    showCreditCards(getPaymentInstrumentsACH(), getPaymentInstrumentsCC(), txtInfo);
                }
                break;

            case R.id.txtPaymentDate:

                if (popUpSelectDate != null && isDatesPopUpShown()) {
                    popUpSelectDate.dismiss();
                } else {
                    setDatesPopUpShown(true);
                    Drawable drawableUp = getDrawable(R.drawable.arrow_down);
                    themeManager.getColoredDrawable(drawableUp, theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
                    setViewDrawablesLTRB(txtPaymentDate, null, null, drawableUp, null);
                    showDatesList(getDatesList(), txtPaymentDate);
                }
                break;
            case R.id.txtMakePayment:
                makePayment();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Reads paymentProperties from the parent, which must be a MyAccountsFragment. Every list
        // starts empty, so loadPayments requests fresh data, and the fragment registers for
        // drawer-open callbacks on DockActivity.
        super.onCreate(savedInstanceState);
        paymentProperties = ((MyAccountsFragment) getParentFragment()).paymentProperties;
        paymentManager = new PaymentManager(getActivity());
        paymentInstruments = new ArrayList<>();
        paymentInstrumentsCC = new ArrayList<>();
        paymentInstrumentsACH = new ArrayList<>();
        datesList = new ArrayList<>();
        duePayments = new ArrayList<>();
        ((DockActivity) getMainActivity()).callBackOnDrawerOpen = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates without attaching to the container and binds the views with ButterKnife. The
        // root's touch listener hides popups and the keyboard on each touch-down.
        view = inflater.inflate(R.layout.fragment_pay_statement, container, false);
        view.setOnTouchListener(this);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Dismisses popups and the keyboard while their anchors still exist, then unregisters both
        // receivers.
        hideOtherViews();
        super.onDestroyView();
        unRegisterBroadCastReceiver();
    }

    @Override
    public void onDrawerOpen() {
        // Opening the drawer closes the popups and keyboard, which would otherwise stay over the
        // drawer.
        hideOtherViews();
    }

    @Override
    public void onItemClicked(Object object) {
        // Handles an instrument chosen in a binder, by the cards broadcast or from a new account.
        // Instruments marked for saving are added to the matching list (type 2 to ACH, any other
        // to cards) and the popup adapter is refreshed. Each such instrument is then selected, and
        // the total is refreshed for any object.
        if (object instanceof PaymentInstrument && object != null) {
            PaymentInstrument instrument = (PaymentInstrument) object;
            if (instrument.isSaveForFutureUsage()) {
                Utilities.log(PayStatementFragment.class.getSimpleName(), "" + instrument.getTypeId());
                if (instrument.getTypeId() == 2) {
                    getPaymentInstrumentsACH().add((PaymentInstrument) object);//ACH
                } else {
                    getPaymentInstrumentsCC().add((PaymentInstrument) object);//CC
                }
                adapterPaymentCards.notifyDataSetChanged();
            }
            handleClickCreditCards(instrument);
        }
        updateTotalPayments(getDuePayments());
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns false, so the touch still reaches other handlers after the popups and keyboard
        // are hidden.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            hideOtherViews();
        }
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views and adapters are set up first, then the loads whose callbacks write into those
        // views, then the receivers.
        initViews();
        loadPayments();
        registerBroadCastReceiver();
        registerBroadCastForPaymentCard();

    }

    @Override
    public void setCustomTopBar(CustomTopBar top_bar) {
        super.setCustomTopBar(top_bar);

        // The right-hand top bar icon is hidden on this screen.
        top_bar.hideRightIcon();
    }

    /**
     * Sets the dates pop up shown.
     *
     * @param datesPopUpShown the new dates pop up shown
     */
    public void setDatesPopUpShown(boolean datesPopUpShown) {
        this.datesPopUpShown = datesPopUpShown;
    }

    /**
     * Sets the due payments.
     *
     * @param duePayments the new due payments
     */
    public void setDuePayments(ArrayList<Payment> duePayments) {
        this.duePayments = duePayments;
    }

    @Override
    protected void setEventListeners() {
        // Routes the three tappable views to onClick, and touches on linParent to onTouch so the
        // popups close.
        txtInfo.setOnClickListener(this);
        txtPaymentDate.setOnClickListener(this);
        txtMakePayment.setOnClickListener(this);
        linParent.setOnTouchListener(this);
    }

    /**
     * Sets the payment instrument.
     *
     * @param paymentInstrument the new payment instrument
     */
    public void setPaymentInstrument(PaymentInstrument paymentInstrument) {
        this.paymentInstrument = paymentInstrument;
    }

    /**
     * Sets the visa pop showing.
     *
     * @param visaPopShowing the new visa pop showing
     */
    public void setVisaPopShowing(boolean visaPopShowing) {
        this.visaPopShowing = visaPopShowing;
    }
}
