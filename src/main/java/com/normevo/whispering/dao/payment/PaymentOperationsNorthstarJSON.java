/*
 * Every method follows one shape. super.get(onFetchData) yields the web-service object, the
 * endpoint method builds a call from the argument, and enqueue receives a callback from
 * getCallBack. Nine of the ten methods first wrap onFetchData in parsing with a model class;
 * makePayment alone passes onFetchData straight to getCallBack. Member ids are turned into decimal
 * text with Integer.toString before they reach the endpoint.
 */
package com.normevo.whispering.dao.payment;

import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.coredata.Client;
import com.normevo.whispering.dao.NetworkOperations;
import com.normevo.whispering.dao.statement.SurchargesWrapper;
import com.normevo.whispering.model.BankAccountType;
import com.normevo.whispering.model.CreditCardType;
import com.normevo.whispering.model.payment.MemberACHAccount;
import com.normevo.whispering.model.payment.MemberCreditCardAccount;
import com.normevo.whispering.model.payment.Payment;
import com.normevo.whispering.model.payment.PaymentGroup;
import com.normevo.whispering.model.payment.PaymentInstrument;
import com.normevo.whispering.model.payment.PaymentProperties;

/**
 * JSON network backend of the payment calls; each reply's payload is decoded into its model (a
 * list for list replies) before the caller sees it.
 */
public class PaymentOperationsNorthstarJSON extends NetworkOperations implements PaymentOperations {

    public PaymentOperationsNorthstarJSON(Client client) {
        super(client);
    }

    @Override
    public void createACHAccount(MemberACHAccount memberACHAccount, OnFetchData onFetchData) {
        // Account creation here and in both credit-card variants below parses the reply as a
        // PaymentInstrument. That is the same type loadPaymentInstruments uses.
        super.get(onFetchData).createACHAccount(memberACHAccount).enqueue(super.getCallBack(parsing(onFetchData, PaymentInstrument.class)));
    }

    @Override
    public void createCreditCardAccount(MemberCreditCardAccount memberCreditCardAccount, OnFetchData onFetchData) {
        super.get(onFetchData).createCreditCardAccount(memberCreditCardAccount).enqueue(super.getCallBack(parsing(onFetchData, PaymentInstrument.class)));
    }

    @Override
    public void createCreditCardEFTAccount(MemberCreditCardAccount memberCreditCardAccount, OnFetchData onFetchData) {
        super.get(onFetchData).createCreditCardEFTAccount(memberCreditCardAccount).enqueue(super.getCallBack(parsing(onFetchData, PaymentInstrument.class)));
    }

    @Override
    public void getSurcharge(PaymentGroup paymentGroup, OnFetchData onFetchData) {
        // The surcharge reply is parsed as SurchargesWrapper, a type from the statement package
        // rather than the payment model.
        super.get(onFetchData).getSurcharge(paymentGroup).enqueue(super.getCallBack(parsing(onFetchData, SurchargesWrapper.class)));
    }

    @Override
    public void loadBankAccountTypes(OnFetchData onFetchData) {
        super.get(onFetchData).loadBankAccountTypes().enqueue(super.getCallBack(parsing(onFetchData, BankAccountType.class)));
    }

    @Override
    public void loadCreditCardTypes(Integer memberId, OnFetchData onFetchData) {
        // Integer.toString(memberId) unboxes, so a null id throws NullPointerException here before
        // any request is built. For example, 42 becomes "42".
        super.get(onFetchData).loadCreditCardTypes(Integer.toString(memberId)).enqueue(super.getCallBack(parsing(onFetchData, CreditCardType.class)));
    }

    @Override
    public void loadDuePayments(Integer memberId, OnFetchData onFetchData) {
        super.get(onFetchData).loadDuePayments(Integer.toString(memberId)).enqueue(super.getCallBack(parsing(onFetchData, Payment.class)));
    }

    @Override
    public void loadPaymentInstruments(Integer memberId, OnFetchData onFetchData) {
        super.get(onFetchData).loadPaymentInstruments(Integer.toString(memberId)).enqueue(super.getCallBack(parsing(onFetchData, PaymentInstrument.class)));
    }

    @Override
    public void loadPaymentProperties(OnFetchData onFetchData) {
        super.get(onFetchData).loadPaymentProperties().enqueue(super.getCallBack(parsing(onFetchData, PaymentProperties.class)));
    }

    @Override
    public void makePayment(PaymentGroup paymentGroup, OnFetchData onFetchData) {
        // There is no parsing wrapper: onFetchData goes straight to getCallBack, so no model class
        // is named for this reply.
        super.get(onFetchData).makePayment(paymentGroup).enqueue(super.getCallBack(onFetchData));
    }
}
