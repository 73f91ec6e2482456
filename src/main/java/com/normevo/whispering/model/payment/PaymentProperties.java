/*
 * Configuration bean for payments: an int payment option with named codes 0 to 3, auto-pay flags,
 * a list of payment dates, and display text and switches for the payment screen. It holds state
 * only, and no method here derives or validates a value. The constructor is package-private, so
 * code outside this package cannot create instances with new.
 */
package com.normevo.whispering.model.payment;

import java.util.ArrayList;

public class PaymentProperties {

    public static final int PAYMENT_OPTION_NONE = 0;
    public static final int PAYMENT_OPTION_CREDIT_CARD = 1;
    public static final int PAYMENT_OPTION_ACH = 2;
    public static final int PAYMENT_OPTION_BOTH = 3;

    private boolean creditCardMerchantEFT = false;
    /**
     * autoPay starts true while autoPayACH starts false, so a fresh instance reports auto-pay on
     * but not for ACH.
     */
    private boolean autoPay = true;

    private boolean autoPayACH = false;

    /**
     * Defaults to 1, PAYMENT_OPTION_CREDIT_CARD; the setter accepts any int, including values
     * outside 0 to 3.
     */
    private int paymentOption = 1;
    /**
     * Null until setPaymentDates is called; the getter hands back this same list, so changes a
     * caller makes to it show up here.
     */
    private ArrayList<String> paymentDates;
    private boolean addNewAccount;
    private String approvePaymentMessage = "";
    private boolean amountDuePrefilled = false;
    private boolean enableSecurityCode = false;
    private boolean billingInformtionRequired;

    /**
     * Package-private: only code in com.normevo.whispering.model.payment can call this constructor
     * directly.
     */
    PaymentProperties() {}

    public boolean getAddNewAccount() {
        return addNewAccount;
    }

    public boolean getAmountDuePrefilled() {
        return amountDuePrefilled;
    }

    public String getApprovePaymentMessage() {
        return approvePaymentMessage;
    }

    public boolean getEnableSecurityCode() {
        return enableSecurityCode;
    }

    public ArrayList<String> getPaymentDates() {
        return paymentDates;
    }

    public int getPaymentOption() {
        return paymentOption;
    }

    public boolean isAutoPay() {
        return autoPay;
    }

    public boolean isAutoPayACH() {
        return autoPayACH;
    }

    public boolean isBillingInformtionRequired() {
        return billingInformtionRequired;
    }

    public boolean isCreditCardMerchantEFT() {
        return creditCardMerchantEFT;
    }

    public void setAddNewAccount(boolean addNewAccount) {
        this.addNewAccount = addNewAccount;
    }

    public void setAmountDuePrefilled(boolean amountDuePrefilled) {
        this.amountDuePrefilled = amountDuePrefilled;
    }

    public void setApprovePaymentMessage(String approvePaymentMessage) {
        this.approvePaymentMessage = approvePaymentMessage;
    }

    public void setAutoPay(boolean autoPay) {
        this.autoPay = autoPay;
    }

    public void setAutoPayACH(boolean autoPayACH) {
        this.autoPayACH = autoPayACH;
    }

    public void setBillingInformtionRequired(boolean billingInformtionRequired) {
        this.billingInformtionRequired = billingInformtionRequired;
    }

    public void setCreditCardMerchantEFT(boolean creditCardMerchantEFT) {
        this.creditCardMerchantEFT = creditCardMerchantEFT;
    }

    public void setEnableSecurityCode(boolean enableSecurityCode) {
        this.enableSecurityCode = enableSecurityCode;
    }

    public void setPaymentDates(
            ArrayList<String> paymentDates) {
        this.paymentDates = paymentDates;
    }

    public void setPaymentOption(int paymentOption) {
        this.paymentOption = paymentOption;
    }
}
