/*
 * Holds a titled statement-transaction detail made of a list of sections plus a flat list of
 * summary rows, all filled in by callers.
 */
package com.normevo.whispering.fragments.statements.transactiondetails;

import java.util.ArrayList;

public class StatementTransactionDetailView {
    private String title;
    private ArrayList<StatementTransactionSection> statementTransactionSections;
    private ArrayList<StatementTransactionSectionRow> summary;

    /**
     * Both lists start empty and the getters hand out the live lists, so callers fill the view by
     * adding to them; summary has no setter and so is never null.
     */
    public StatementTransactionDetailView(String title){
        this. summary = new ArrayList<>();
        this.statementTransactionSections=new ArrayList<>();
        this.title=title;
    }
    public ArrayList<StatementTransactionSection> getStatementTransactionSections() {
        return statementTransactionSections;
    }

    public ArrayList<StatementTransactionSectionRow> getSummary() {
        return summary;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Replaces the section list outright, so rows added earlier through the old list are no longer
     * part of this view.
     */
    public void setStatementTransactionSections(ArrayList<StatementTransactionSection> statementTransactionSections) {
        this.statementTransactionSections = statementTransactionSections;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
