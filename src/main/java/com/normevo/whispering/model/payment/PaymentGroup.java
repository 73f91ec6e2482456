/*
 * Pairs a list of payments with one PaymentInstrument for a single submit. Both start null, and
 * the setters store the passed list itself, so later edits to that list show through here.
 */
package com.normevo.whispering.model.payment;

import java.util.ArrayList;

/**
 * The payments of one checkout and the instrument they are paid with.
 */
public class PaymentGroup {
    private ArrayList<Payment> payments;
    private PaymentInstrument paymentInstrument;

    public ArrayList<Payment> getPayments() {
        return payments;
    }

    public void setPayments(ArrayList<Payment> payments) {
        this.payments = payments;
    }

    public PaymentInstrument getPaymentInstrument() {
        return paymentInstrument;
    }

    public void setPaymentInstrument(PaymentInstrument paymentInstrument) {
        this.paymentInstrument = paymentInstrument;
    }
}
