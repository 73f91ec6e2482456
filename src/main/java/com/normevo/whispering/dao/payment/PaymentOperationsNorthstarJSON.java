package com.normevo.whispering.dao.payment;

import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.coredata.Client;
import com.normevo.whispering.dao.NetworkOperations;
import com.normevo.whispering.dao.Response;
import com.normevo.whispering.dao.statement.SurchargesWrapper;
import com.normevo.whispering.model.BankAccountType;
import com.normevo.whispering.model.CreditCardType;
import com.normevo.whispering.model.payment.MemberACHAccount;
import com.normevo.whispering.model.payment.MemberCreditCardAccount;
import com.normevo.whispering.model.payment.Payment;
import com.normevo.whispering.model.payment.PaymentGroup;
import com.normevo.whispering.model.payment.PaymentInstrument;
import com.normevo.whispering.model.payment.PaymentProperties;
import com.normevo.whispering.utils.NorthstarJSON;

/**
 * JSON network backend of the payment calls; each reply's payload is decoded into its model (a
 * list for list replies) before the caller sees it.
 */
public class PaymentOperationsNorthstarJSON extends NetworkOperations implements PaymentOperations {

    public PaymentOperationsNorthstarJSON(Client client) {
        super(client);
    }

    /**
     * Wraps the caller's callback so the payload is decoded into the class first.
     */
    private OnFetchData decoding(final Class<?> cls, final OnFetchData callback) {
        return new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                response.setResponse(NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), cls));
                callback.receivedData(response);
            }
        };
    }

    @Override
    public void createACHAccount(MemberACHAccount memberACHAccount, OnFetchData onFetchData) {
        super.get(onFetchData).createACHAccount(memberACHAccount).enqueue(super.getCallBack(decoding(PaymentInstrument.class, onFetchData)));
    }

    @Override
    public void createCreditCardAccount(MemberCreditCardAccount memberCreditCardAccount, OnFetchData onFetchData) {
        super.get(onFetchData).createCreditCardAccount(memberCreditCardAccount).enqueue(super.getCallBack(decoding(PaymentInstrument.class, onFetchData)));
    }

    @Override
    public void createCreditCardEFTAccount(MemberCreditCardAccount memberCreditCardAccount, OnFetchData onFetchData) {
        super.get(onFetchData).createCreditCardEFTAccount(memberCreditCardAccount).enqueue(super.getCallBack(decoding(PaymentInstrument.class, onFetchData)));
    }

    @Override
    public void getSurcharge(PaymentGroup paymentGroup, OnFetchData onFetchData) {
        super.get(onFetchData).getSurcharge(paymentGroup).enqueue(super.getCallBack(decoding(SurchargesWrapper.class, onFetchData)));
    }

    @Override
    public void loadBankAccountTypes(OnFetchData onFetchData) {
        super.get(onFetchData).loadBankAccountTypes().enqueue(super.getCallBack(decoding(BankAccountType.class, onFetchData)));
    }

    @Override
    public void loadCreditCardTypes(Integer memberId, OnFetchData onFetchData) {
        super.get(onFetchData).loadCreditCardTypes(Integer.toString(memberId)).enqueue(super.getCallBack(decoding(CreditCardType.class, onFetchData)));
    }

    @Override
    public void loadDuePayments(Integer memberId, OnFetchData onFetchData) {
        super.get(onFetchData).loadDuePayments(Integer.toString(memberId)).enqueue(super.getCallBack(decoding(Payment.class, onFetchData)));
    }

    @Override
    public void loadPaymentInstruments(Integer memberId, OnFetchData onFetchData) {
        super.get(onFetchData).loadPaymentInstruments(Integer.toString(memberId)).enqueue(super.getCallBack(decoding(PaymentInstrument.class, onFetchData)));
    }

    @Override
    public void loadPaymentProperties(OnFetchData onFetchData) {
        super.get(onFetchData).loadPaymentProperties().enqueue(super.getCallBack(decoding(PaymentProperties.class, onFetchData)));
    }

    @Override
    public void makePayment(PaymentGroup paymentGroup, OnFetchData onFetchData) {
        super.get(onFetchData).makePayment(paymentGroup).enqueue(super.getCallBack(onFetchData));
    }
}
