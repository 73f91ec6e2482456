/*
 * Read-only deposit record; amountPaid is a Double, so callers must check it for null before
 * unboxing.
 */
package com.normevo.whispering.model.accounting;

/**
 * A deposit paid on a reservation; the amount is null when nothing was paid.
 */
public class Deposit {
    private Double amountPaid;
    /**
     * MM/dd/yyyy
     */
    private String depositDate;

    public Double getAmountPaid() {
        return amountPaid;
    }

    public String getDepositDate() {
        return depositDate;
    }
}
