/*
 * Carries one credit book of a member as plain data: its identifiers, name and description, the
 * issued, used, remaining and expired amounts, and issue and expiry dates kept as strings. Values
 * go in through the constructor and setters and come back out through getters. Nothing is computed
 * or checked here, so remaining is not derived from the issued and used amounts.
 */
package com.normevo.whispering.dao.statement;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Jackson leaves the type property out when writing JSON and skips it when reading, so type comes
 * only from the constructor or setType, never from a payload.
 */
@JsonIgnoreProperties(value = "type")
public class CreditBook {

    public int getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public String getDescription() {
        return description;
    }

    public double getExpAmount() {
        return expAmount;
    }

    public String getExpiresDate() {
        return expiresDate;
    }

    public double getIssueAmount() {
        return issueAmount;
    }

    public String getIssueDate() {
        return issueDate;
    }

    public int getMemberId() {
        return memberId;
    }

    public double getRemaining() {
        return remaining;
    }

    public int getTransactionId() {
        return transactionId;
    }

    public int getType() {
        return type;
    }

    public double getUsedAmount() {
        return usedAmount;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExpAmount(double expAmount) {
        this.expAmount = expAmount;
    }

    public void setExpiresDate(String expiresDate) {
        this.expiresDate = expiresDate;
    }

    public void setIssueAmount(double issueAmount) {
        this.issueAmount = issueAmount;
    }

    public void setIssueDate(String issueDate) {
        this.issueDate = issueDate;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public void setRemaining(double remaining) {
        this.remaining = remaining;
    }

    public void setTransactionId(int transactionId) {
        this.transactionId = transactionId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUsedAmount(double usedAmount) {
        this.usedAmount = usedAmount;
    }

    private int bookId;
    private String description;
    private double expAmount;
    private String expiresDate;
    private double issueAmount;
    private String issueDate;
    private int memberId;
    private double remaining;
    private int transactionId;
    /**
     * The initializer runs before the constructor body, which then assigns the passed type over
     * this 2.
     */
    private int type = 2;
    private double usedAmount;

    /**
     * Sets only the name and the type; every other field keeps its Java default (0, 0.0 or null)
     * until its setter runs.
     */
    public CreditBook(String bookName, int type) {
        this.bookName = bookName;
        this.type = type;
    }

    private String bookName;

}
