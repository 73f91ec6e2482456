/*
 * Models one line of a member statement and, for a transaction loaded as a detail, renders itself
 * as a detail view through StatementTransactionViewable. The server fields have only getters,
 * while the descriptions, the row display type, the total and the statement properties can also be
 * set. The detail view reads transactionDate, transDesc1, details and totalAmount, so those fields
 * decide what the detail screen shows.
 */
package com.normevo.whispering.dao.statement;

import com.normevo.whispering.fragments.statements.transactiondetails.StatementTransactionDetailView;
import com.normevo.whispering.fragments.statements.transactiondetails.StatementTransactionSection;
import com.normevo.whispering.fragments.statements.transactiondetails.StatementTransactionSectionRow;
import com.normevo.whispering.fragments.statements.transactiondetails.StatementTransactionViewable;
import com.normevo.whispering.model.payment.StatementProperties;
import com.normevo.whispering.utils.BasePreferenceHelper;
import com.normevo.whispering.utils.Utilities;

import java.util.ArrayList;

/**
 * One row of a statement. Rows from the server carry a transaction (date, descriptions, amounts,
 * type and subtype); the screens add their own heading and total rows, told apart by
 * rowDisplayType. A transaction loaded as a detail also carries its detail lines.
 */
public class StatementTransaction implements StatementTransactionViewable {
    private int transactionId;
    private int transactionType;
    private int transactionSubType;
    /**
     * A primitive, so a row whose display type was never set reads 0.
     */
    private int rowDisplayType;
    private String transDesc1;
    private String transDesc2;
    private String transDesc3;
    /**
     * The detail view's total row uses totalAmount and never amount, so a transaction that has
     * only amount filled shows a total of 0 there.
     */
    private double amount;
    private double totalAmount;
    /**
     * MM/dd/yyyy
     */
    private String transactionDate;
    private ArrayList<StatementTransactionSectionRow> details;
    private StatementProperties statementProperties;

    public int getTransactionId() {
        return transactionId;
    }

    public int getTransactionType() {
        return transactionType;
    }

    public int getTransactionSubType() {
        return transactionSubType;
    }

    public int getRowDisplayType() {
        return rowDisplayType;
    }

    public void setRowDisplayType(int rowDisplayType) {
        this.rowDisplayType = rowDisplayType;
    }

    public String getTransDesc1() {
        return transDesc1;
    }

    public void setTransDesc1(String transDesc1) {
        this.transDesc1 = transDesc1;
    }

    public String getTransDesc2() {
        return transDesc2;
    }

    public void setTransDesc2(String transDesc2) {
        this.transDesc2 = transDesc2;
    }

    public String getTransDesc3() {
        return transDesc3;
    }

    public void setTransDesc3(String transDesc3) {
        this.transDesc3 = transDesc3;
    }

    public double getAmount() {
        return amount;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getTransactionDate() {
        return transactionDate;
    }

    public StatementProperties getStatementProperties() {
        return statementProperties;
    }

    public void setStatementProperties(StatementProperties statementProperties) {
        this.statementProperties = statementProperties;
    }

    /**
     * The summary names the transaction; its detail lines, when it has any, form one section
     * headed by the description, followed by the total.
     */
    @Override
    public StatementTransactionDetailView getStatementTransactionDetailView(StatementTransaction statementTransaction, BasePreferenceHelper basePreferenceHelper) {
        StatementTransactionDetailView view = new StatementTransactionDetailView("Transaction Detail");
        // A null date gives an empty value and skips the formatting call; otherwise
        // Utilities.getFormattedDate rewrites the date from the MM/dd/yyyy pattern to the MMM dd
        // yyyy pattern.
        String date = transactionDate == null ? "" : Utilities.getFormattedDate(transactionDate, "MM/dd/yyyy", "MMM dd yyyy");
        view.getSummary().add(new StatementTransactionSectionRow("Date:", date, 0.0, 1));
        // transDesc1 is passed even when it is null, so the description row may carry a null
        // value.
        view.getSummary().add(new StatementTransactionSectionRow("Description:", transDesc1, 0.0, 1));
        // The lines section is added only when detail lines exist; a transaction parsed without
        // them, or with an empty list, shows only the summary and the total.
        if (details != null && !details.isEmpty()) {
            StatementTransactionSection lines = new StatementTransactionSection();
            lines.setSectionHeading(transDesc1);
            // The section takes the detail row objects themselves, not copies, so changing a row
            // afterwards also changes what this transaction holds.
            lines.getStatementTransactionSectionRows().addAll(details);
            view.getStatementTransactionSections().add(lines);
        }
        // The total section is always added last, so the view has two sections when there are
        // detail lines and one when there are none; its single row is labelled Total and carries
        // totalAmount.
        StatementTransactionSection total = new StatementTransactionSection();
        total.getStatementTransactionSectionRows().add(new StatementTransactionSectionRow("", "Total", totalAmount, 1));
        view.getStatementTransactionSections().add(total);
        return view;
    }
}
