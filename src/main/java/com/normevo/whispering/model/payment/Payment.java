/*
 * Serves both directions. The receivable type and due date only ever come from the decoded answer,
 * while amount, member, payment date and source also have setters for the pay screen.
 * edtTextAmount lets the typed amount be held apart from the amount due until the payment is
 * built.
 */
package com.normevo.whispering.model.payment;

/**
 * One amount due on a receivable account, and the payment made against it. The server lists the
 * dues; the pay screen writes the entered amount, date, member and source back before sending.
 */
public class Payment {

    /**
     * Source of a payment made from this app.
     */
    public static final int AR_PAYMENT_SOURCE_APP = 2;

    private ReceivableType receivableType;
    /**
     * Boxed, so a decoded due may leave it null and getAmount can then return null; setAmount
     * takes a primitive, so once it has been set it is never null again.
     */
    private Double amount;
    private String amountDueDate;
    private Integer memberId;
    private String paymentDate;
    /**
     * Starts at 0 until set, for example to AR_PAYMENT_SOURCE_APP (2), before sending.
     */
    private int paymentSource;
    /**
     * What the member typed for this due; kept on the client until the payment is built.
     */
    private double edtTextAmount;

    public ReceivableType getReceivableType() {
        return receivableType;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getAmountDueDate() {
        return amountDueDate;
    }

    public Integer getMemberId() {
        return memberId;
    }

    public void setMemberId(Integer memberId) {
        this.memberId = memberId;
    }

    public String getPaymentDate() {
        return paymentDate;
    }

    public void setPaymentDate(String paymentDate) {
        this.paymentDate = paymentDate;
    }

    public int getPaymentSource() {
        return paymentSource;
    }

    public void setPaymentSource(int paymentSource) {
        this.paymentSource = paymentSource;
    }

    public double getEdtTextAmount() {
        return edtTextAmount;
    }

    public void setEdtTextAmount(double edtTextAmount) {
        this.edtTextAmount = edtTextAmount;
    }

    /**
     * The receivable account (dues, food and beverage ...) an amount is owed on.
     */
    public static class ReceivableType {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
