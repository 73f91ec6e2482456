/*
 * Parsed surcharge for one receivable account, listed in recentCharges of SurchargesWrapper;
 * getters only, with the amounts as doubles and the due date kept as the string the server sent.
 */
package com.normevo.whispering.dao.statement;

/**
 * The surcharge the server computed for one payment: the amount entered for a receivable
 * account and what the instrument adds to it.
 */
public class Surcharge {
    private String arAccountTypeName;
    private double inputPaymentAmount;
    private double paymentAddOnTotal;
    /**
     * MM/dd/yyyy
     */
    private String amountDueDate;

    public String getArAccountTypeName() {
        return arAccountTypeName;
    }

    public double getInputPaymentAmount() {
        return inputPaymentAmount;
    }

    public double getPaymentAddOnTotal() {
        return paymentAddOnTotal;
    }

    public String getAmountDueDate() {
        return amountDueDate;
    }
}
