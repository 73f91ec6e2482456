/*
 * Presenter for the surcharge review and payment screen. handleSurcharge writes the screen top to
 * bottom through SurchargeVOperations: summary rows, then one block per recent charge, then the
 * grand total and the payment button. processPayments submits the PaymentGroup through
 * PaymentManager and reacts to the result via the view. On success it also sends a local refresh
 * broadcast. paymentDate and HeadingTwoLabel are fields that hold their values across calls.
 */
package com.normevo.whispering.fragments.statements.surcharge;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.dao.Response;
import com.normevo.whispering.dao.payment.PaymentManager;
import com.normevo.whispering.dao.statement.Surcharge;
import com.normevo.whispering.dao.statement.SurchargeHolder;
import com.normevo.whispering.dao.statement.SurchargesWrapper;
import com.normevo.whispering.model.member.SettingsConfiguration;
import com.normevo.whispering.model.payment.PaymentGroup;
import com.normevo.whispering.model.payment.PaymentInstrument;
import com.normevo.whispering.utils.BasePreferenceHelper;
import com.normevo.whispering.utils.Utilities;

import kotlin.jvm.internal.Intrinsics;

public final class SurchargePImpl {
    private Context context;

    private SurchargeVOperations viewOps;

    private BasePreferenceHelper prefHelper;

    private PaymentInstrument paymentInstrument;

    private String TAG = "SurchargePImpl";

    /**
     * Key looked up in the settings' custom label map; a non-null value replaces the second column
     * heading.
     */
    private String SURCHARGE_LABEL = "SURCHARGE_LABEL";
    private String HeadingOneLabel = "PYMT Amount";
    private String HeadingTwoLabel = "Surcharge";
    private String HeadingThreeLabel = "Total";
    private String paymentDate = "";

    /**
     * Each Intrinsics check throws if its argument is null, so none of these fields starts out
     * null.
     */
    public SurchargePImpl(Context context, SurchargeVOperations viewOps, BasePreferenceHelper prefHelper, PaymentInstrument paymentInstrument) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(viewOps, "viewOps");
        Intrinsics.checkParameterIsNotNull(prefHelper, "preferenceHelper");
        Intrinsics.checkParameterIsNotNull(paymentInstrument, "paymentInstrument");
        this.context = context;
        this.viewOps = viewOps;
        this.prefHelper = prefHelper;
        this.paymentInstrument = paymentInstrument;
    }

    /**
     * Runs inside one try block, so an exception partway through leaves earlier rows on screen and
     * never shows the total or the payment button.
     */
    public void handleSurcharge(PaymentGroup paymentGroup, SurchargesWrapper surchargeWrapper) {
        Intrinsics.checkParameterIsNotNull(paymentGroup, "paymentGroup");
        Intrinsics.checkParameterIsNotNull(surchargeWrapper, "surchargeWrapper");

        try {

            // The Pay To row appears only when the wrapper has a payee; the Pay From and Payment
            // Date rows are always added.
            if (surchargeWrapper.getPayTo() != null) {
                viewOps.showSummary(new SurchargeHolder("Pay To : ", surchargeWrapper.getPayTo()));
            }


            viewOps.showSummary(new SurchargeHolder("Pay From : ", paymentInstrument.getInstrumentName()));

            // When the instrument type id is 2, the first payment's date is used, converted from
            // MM/dd/yyyy to MMM dd yyyy. This needs at least one payment, because get(0) on an
            // empty list throws. Any other type shows today's date in the same format.
            if (paymentInstrument.getTypeId() == 2) {
                String formattedDate = Utilities.getFormattedDate(paymentGroup.getPayments().get(0).getPaymentDate(), "MM/dd/yyyy", "MMM dd yyyy");
                Intrinsics.checkExpressionValueIsNotNull(formattedDate, "Utilities.getFormattedDa…s.APP_DATE_FORMAT_CUSTOM)");
                paymentDate = formattedDate;
            } else {
                String formattedDate = Utilities.getCurrentDateInfRequireFormat("MMM dd yyyy");
                Intrinsics.checkExpressionValueIsNotNull(formattedDate, "Utilities.getCurrentDate…s.APP_DATE_FORMAT_CUSTOM)");
                paymentDate = formattedDate;
            }

            viewOps.showSummary(new SurchargeHolder("Payment Date : ", paymentDate));

            // Only the first recent charge's due date is shown. An empty charge list throws here,
            // so no charge blocks are rendered.
            if (surchargeWrapper.getRecentCharges().get(0).getAmountDueDate() != null) {
                viewOps.showSummary(new SurchargeHolder("Due Date : ", Utilities.getFormattedDate(surchargeWrapper.getRecentCharges().get(0).getAmountDueDate(), "MM/dd/yyyy", "MMM dd yyyy")));
            }

            // Grand total of input amount plus add-on total over all charges. For example, charges
            // of 100 + 5 and 50 + 2.5 give rows of 105 and 52.5 and a total of 157.5.
            double totalPayment = 0;
            for (Surcharge surcharge : surchargeWrapper.getRecentCharges()) {

                //Show Heading
                viewOps.showHeading(new SurchargeHolder(surcharge.getArAccountTypeName()));


                totalPayment += surcharge.getInputPaymentAmount() + surcharge.getPaymentAddOnTotal();

                double totalRowPayment = surcharge.getInputPaymentAmount() + surcharge.getPaymentAddOnTotal();

                // Settings are re-read on every pass. A custom label found here stays in
                // HeadingTwoLabel for all later rows and later calls.
                SettingsConfiguration settingsConfiguration = prefHelper.getSettingsConfiguration();


                if (settingsConfiguration != null) {
                    if (settingsConfiguration.getCustomLabel() != null) {
                        Object customLabel = settingsConfiguration.getCustomLabel().get(SURCHARGE_LABEL);
                        if (customLabel != null) {
                            HeadingTwoLabel = (String) customLabel;
                        }
                    }
                }
                viewOps.showThreeHeadings(new SurchargeHolder(HeadingOneLabel, HeadingTwoLabel, HeadingThreeLabel));


                // Each value is formatted with Utilities.getCurrencyWithAmount, so the row shows
                // the charge's input amount, its add-on total, and their sum.
                viewOps.showThreeHeadingsContent(new SurchargeHolder(Utilities.getCurrencyWithAmount(surcharge.getInputPaymentAmount()), Utilities.getCurrencyWithAmount(surcharge.getPaymentAddOnTotal()), Utilities.getCurrencyWithAmount(totalRowPayment)));

            }
            viewOps.showTwoHeadings(new SurchargeHolder("Total Payment", Utilities.getCurrencyWithAmount(totalPayment)));
            viewOps.showPaymentButton();
        } catch (Exception e) {
            Utilities.log(e);
        }

    }

    /**
     * Loaders are shown before the request and hidden first thing in the callback. If starting the
     * payment throws, they are hidden in the catch block instead.
     */
    public void processPayments(PaymentGroup paymentGroup) {
        Intrinsics.checkParameterIsNotNull(paymentGroup, "paymentGroup");

        try {
            viewOps.showLoaders();
            new PaymentManager(context).makePayment(paymentGroup, new OnFetchData() {
                @Override
                public final void receivedData(Response response) {
                    viewOps.hideLoaders();
                    Intrinsics.checkExpressionValueIsNotNull(response, "response");
                    // On success the button is re-enabled, other screens are told to refresh, then
                    // the screen closes; on failure it stays open with the message and the button
                    // is re-enabled for another try.
                    if (response.isValid()) {
                        viewOps.enablePaymentButton();
                        sendRefreshBroadCast();
                        viewOps.showMessage(response.getResponseMessage());
                        viewOps.goBack();
                    } else {
                        viewOps.enablePaymentButton();
                        viewOps.showMessage(response.getResponseMessage());
                    }
                }
            });
        } catch (Exception e) {
            viewOps.hideLoaders();
            Utilities.log(e);
        }

    }

    /**
     * The intent goes through LocalBroadcastManager, so only receivers registered with it in this
     * app process for "com.whispering.refresh" get it. Failures are logged.
     */
    public final void sendRefreshBroadCast() {
        try {
            LocalBroadcastManager.getInstance(context).sendBroadcast((new Intent("com.whispering.refresh")));
        } catch (Exception e) {
            Utilities.log(e);
        }
    }
}
