/*
 * Holds one member statement as plain data: aging buckets, balances, amount due, due and statement
 * dates, messages, minimums and the transaction lines. Besides getters and setters, getDownloadUrl
 * builds a link to the statement file from the shared Configuration singleton, which must already
 * hold the current member and client. The statement date is expected as MM/dd/yyyy text. The
 * constructor starts all three lists empty, so a freshly built statement can be appended to
 * without null checks.
 */
package com.normevo.whispering.dao.statement;

import com.normevo.whispering.dao.Configuration;
import com.normevo.whispering.model.MinimumService;
import com.normevo.whispering.utils.Utilities;

import java.util.ArrayList;

public class Statement {
    private Integer accountTypeId;
    /**
     * The aging balances are split into four buckets, named for 30, 60, 90 and 120. Each is a
     * separate double set on its own, and nothing here sums them into currentBalance or amountDue.
     */
    private double agingBalance120;
    private double agingBalance30;
    private double agingBalance60;
    private double agingBalance90;
    private double amountDue;
    private double balanceForward;
    private double creditBookBalance;
    private double currentBalance;
    private String dueDate;
    private String messageCreditCard;
    private String messageStatement;
    private ArrayList<MinimumService> minimums;
    /**
     * Kept as text, unlike the double amounts above, so any formatting comes from whoever sets it.
     */
    private String paymentAmount;
    private String spouseName;
    private String statementDate;
    private ArrayList<StatementTransaction> statementTransactions;
    private ArrayList<String> messagesList;

    /**
     * Setters may later replace these lists, including with null; the getters return the stored
     * list itself, so callers that add to it change this statement.
     */
    public Statement() {
        this.minimums = new ArrayList<>();
        this.statementTransactions = new ArrayList<>();
        this.messagesList = new ArrayList<>();
    }

    public Integer getAccountTypeId() {
        return accountTypeId;
    }

    public double getAgingBalance120() {
        return agingBalance120;
    }

    public double getAgingBalance30() {
        return agingBalance30;
    }

    public double getAgingBalance60() {
        return agingBalance60;
    }

    public double getAgingBalance90() {
        return agingBalance90;
    }

    public double getAmountDue() {
        return amountDue;
    }

    public double getBalanceForward() {
        return balanceForward;
    }

    public double getCreditBookBalance() {
        return creditBookBalance;
    }

    public double getCurrentBalance() {
        return currentBalance;
    }

    /**
     * Returns null unless the member, the client and the statement date are all present and the
     * date parses as MM/dd/yyyy. Example: "03/31/2024" becomes
     * "&lt;root&gt;/downloadfile/?memberId=42&statementDate=2024-03-31".
     */
    public String getDownloadUrl() {
        String url = null;
        // The singleton is read again on each access; the member and client must be set before
        // this runs, or the method returns null.
        if (Configuration.getInstance().getMember() != null
                && Configuration.getInstance().getClient() != null && getStatementDate() != null) {
            // Reorders the date from month/day/year to year-month-day for the query string, e.g.
            // 12/05/2023 to 2023-12-05.
            String statementDate = Utilities.getFormattedDate(getStatementDate(),
                    "MM/dd/yyyy",
                    "yyyy-MM-dd");
            if (statementDate != null) {
                String relativeUrl = "downloadfile/?memberId="
                        + Configuration.getInstance().getMember().getMemberId() + "&statementDate="
                        + statementDate;
                // The root URL and the relative path are joined with one slash; the member id
                // comes from Configuration, not from any field of this statement.
                url = Configuration.getInstance().getClient().getApplicationRootURL() + "/"
                        + relativeUrl;
            }
        }
        return url;
    }

    public String getDueDate() {
        return dueDate;
    }

    public String getMessageCreditCard() {
        return messageCreditCard;
    }

    public String getMessageStatement() {
        return messageStatement;
    }

    public ArrayList<String> getMessagesList() {
        return messagesList;
    }

    public ArrayList<MinimumService> getMinimums() {
        return minimums;
    }

    public String getPaymentAmount() {
        return paymentAmount;
    }

    public String getSpouseName() {
        return spouseName;
    }

    public String getStatementDate() {
        return statementDate;
    }

    public ArrayList<StatementTransaction> getStatementTransactions() {
        return statementTransactions;
    }

    public void setAccountTypeId(Integer accountTypeId) {
        this.accountTypeId = accountTypeId;
    }

    public void setAgingBalance120(double agingBalance120) {
        this.agingBalance120 = agingBalance120;
    }

    public void setAgingBalance30(double agingBalance30) {
        this.agingBalance30 = agingBalance30;
    }

    public void setAgingBalance60(double agingBalance60) {
        this.agingBalance60 = agingBalance60;
    }

    public void setAgingBalance90(double agingBalance90) {
        this.agingBalance90 = agingBalance90;
    }

    public void setAmountDue(double amountDue) {
        this.amountDue = amountDue;
    }

    public void setBalanceForward(double balanceForward) {
        this.balanceForward = balanceForward;
    }

    public void setCreditBookBalance(double creditBookBalance) {
        this.creditBookBalance = creditBookBalance;
    }

    public void setCurrentBalance(double currentBalance) {
        this.currentBalance = currentBalance;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public void setMessageCreditCard(String messageCreditCard) {
        this.messageCreditCard = messageCreditCard;
    }

    public void setMessageStatement(String messageStatement) {
        this.messageStatement = messageStatement;
    }

    /**
     * Replaces the list created in the constructor; passing null makes getMessagesList return
     * null.
     */
    public void setMessagesList(ArrayList<String> messagesList) {
        this.messagesList = messagesList;
    }

    public void setMinimums(ArrayList<MinimumService> minimums) {
        this.minimums = minimums;
    }

    public void setPaymentAmount(String paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public void setSpouseName(String spouseName) {
        this.spouseName = spouseName;
    }

    public void setStatementDate(String statementDate) {
        this.statementDate = statementDate;
    }

    /**
     * As with the other list setters, the passed list is stored as is and not copied.
     */
    public void setStatementTransactions(ArrayList<StatementTransaction> statementTransactions) {
        this.statementTransactions = statementTransactions;
    }
}
