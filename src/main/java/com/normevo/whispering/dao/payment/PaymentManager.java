/*
 * Pass-through layer between payment screens and whichever PaymentOperations Operations returns.
 * Every method hands its arguments and OnFetchData straight on, with no checks, caching or
 * threading of its own. The operations object is taken once in the constructor, and the methods
 * never ask Operations again. Results, including failures, reach the caller only through the
 * OnFetchData callback, never as a return value.
 */
package com.normevo.whispering.dao.payment;

import android.content.Context;

import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.dao.Operations;
import com.normevo.whispering.model.payment.MemberACHAccount;
import com.normevo.whispering.model.payment.MemberCreditCardAccount;
import com.normevo.whispering.model.payment.PaymentGroup;

/**
 * Forwards calls to the PaymentOperations from Operations.
 */
public class PaymentManager {
    private final Context context;
    /**
     * Package-private and not final; every method below goes through it.
     */
    PaymentOperations paymentOperations;

    public PaymentManager(Context context) {
        this.context = context;
        paymentOperations = Operations.getPaymentOperations();
    }

    public void createACHAccount(MemberACHAccount memberACHAccount, OnFetchData onFetchData) {
        paymentOperations.createACHAccount(memberACHAccount, onFetchData);
    }

    public void createCreditCardAccount(MemberCreditCardAccount memberCreditCardAccount, OnFetchData onFetchData) {
        paymentOperations.createCreditCardAccount(memberCreditCardAccount, onFetchData);
    }

    public void createCreditCardEFTAccount(MemberCreditCardAccount memberCreditCardAccount, OnFetchData onFetchData) {
        paymentOperations.createCreditCardEFTAccount(memberCreditCardAccount, onFetchData);
    }

    public void getSurcharge(PaymentGroup paymentGroup, OnFetchData onFetchData) {
        paymentOperations.getSurcharge(paymentGroup, onFetchData);
    }

    public void loadBankAccountTypes(OnFetchData onFetchData) {
        paymentOperations.loadBankAccountTypes(onFetchData);
    }

    /**
     * With PaymentOperationsNorthstarJSON, a null memberId throws NullPointerException during
     * unboxing, before any request is made.
     */
    public void loadCreditCardTypes(Integer memberId, OnFetchData onFetchData) {
        paymentOperations.loadCreditCardTypes(memberId, onFetchData);
    }

    public void loadDuePayments(Integer memberId, OnFetchData onFetchData) {
        paymentOperations.loadDuePayments(memberId, onFetchData);
    }

    public void loadPaymentInstruments(Integer memberId, OnFetchData onFetchData) {
        paymentOperations.loadPaymentInstruments(memberId, onFetchData);
    }

    public void loadPaymentProperties(OnFetchData onFetchData) {
        paymentOperations.loadPaymentProperties(onFetchData);
    }

    /**
     * makePayment and getSurcharge both take a PaymentGroup. In the JSON backend, makePayment
     * alone gets its reply without a model type to parse into.
     */
    public void makePayment(PaymentGroup paymentGroup, OnFetchData onFetchData) {
        paymentOperations.makePayment(paymentGroup, onFetchData);
    }
}
