/*
 * Implemented by PaymentOperationsNorthstarJSON and reached through PaymentManager. Three methods
 * create accounts, five load types, instruments, dues or properties, and two work on a
 * PaymentGroup. None returns a value.
 */
package com.normevo.whispering.dao.payment;

import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.model.payment.MemberACHAccount;
import com.normevo.whispering.model.payment.MemberCreditCardAccount;
import com.normevo.whispering.model.payment.PaymentGroup;

/**
 * Payment data of a member: properties, instruments, dues, new accounts, surcharges and paying.
 * Each method reports its result through the OnFetchData it is given.
 */
public interface PaymentOperations {

    void createACHAccount(MemberACHAccount memberACHAccount, OnFetchData onFetchData);

    /**
     * The two credit-card creators take the same MemberCreditCardAccount. In the JSON backend,
     * both of them, like the ACH creator, parse their reply as a PaymentInstrument.
     */
    void createCreditCardAccount(MemberCreditCardAccount memberCreditCardAccount, OnFetchData onFetchData);

    void createCreditCardEFTAccount(MemberCreditCardAccount memberCreditCardAccount, OnFetchData onFetchData);

    void getSurcharge(PaymentGroup paymentGroup, OnFetchData onFetchData);

    void loadBankAccountTypes(OnFetchData onFetchData);

    /**
     * Member ids are boxed Integer here, unlike the primitive int ids of the shuttle and menu
     * contracts.
     */
    void loadCreditCardTypes(Integer memberId, OnFetchData onFetchData);

    void loadDuePayments(Integer memberId, OnFetchData onFetchData);

    void loadPaymentInstruments(Integer memberId, OnFetchData onFetchData);

    void loadPaymentProperties(OnFetchData onFetchData);

    void makePayment(PaymentGroup paymentGroup, OnFetchData onFetchData);
}
