/*
 * A headed group of statement rows; the row list starts empty and, with no setter, is filled only
 * through the live list the getter returns.
 */
package com.normevo.whispering.fragments.statements.transactiondetails;

import java.util.ArrayList;

public class StatementTransactionSection{
    /**
     * Stays null until setSectionHeading is called.
     */
    private String sectionHeading;
    private ArrayList<StatementTransactionSectionRow> statementTransactionSectionRows;

    public StatementTransactionSection(){
        this.statementTransactionSectionRows=new ArrayList<>();
    }

    public String getSectionHeading() {
        return sectionHeading;
    }
    public ArrayList<StatementTransactionSectionRow> getStatementTransactionSectionRows() {
        return statementTransactionSectionRows;
    }

    public void setSectionHeading(String sectionHeading) {
        this.sectionHeading = sectionHeading;
    }
}
