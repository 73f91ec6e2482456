/*
 * Turns a folio's charges into the statement detail view model. The single method walks the charge
 * list once, building one row per charge and adding each amount to a running total, then appends a
 * separate totals section.
 */
package com.normevo.whispering.model.accounting;

import com.normevo.whispering.fragments.statements.transactiondetails.StatementTransactionDetailView;
import com.normevo.whispering.fragments.statements.transactiondetails.StatementTransactionSection;
import com.normevo.whispering.fragments.statements.transactiondetails.StatementTransactionSectionRow;
import com.normevo.whispering.utils.BasePreferenceHelper;
import com.normevo.whispering.utils.Utilities;

import java.util.ArrayList;

/**
 * The bill of a stay: its numbered list of dated charges.
 */
public class Folio {
    private String folioNumber;
    private ArrayList<Charge> charges;

    /**
     * One section headed by the folio number with a three-column row (date, description, amount)
     * per charge, then a section with the folio total.
     */
    public StatementTransactionDetailView getStatementTransactionDetailView(BasePreferenceHelper basePreferenceHelper) {
        StatementTransactionDetailView view = new StatementTransactionDetailView("");
        StatementTransactionSection section = new StatementTransactionSection();
        StatementTransactionSection totals = new StatementTransactionSection();
        section.setSectionHeading("Folio " + folioNumber);
        // Charge dates are reformatted from MM/dd/yyyy to the club's trimmed back-office format
        // when settings are loaded, otherwise to MM/dd, which drops the year.
        String dateFormat = basePreferenceHelper.getSettingsConfiguration() != null ? basePreferenceHelper.getSettingsConfiguration().getBackOfficeTrimmedDate() : "MM/dd";
        double total = 0;
        // A null charge list gives an empty first section and a total row of 0.
        if (charges != null) {
            for (Charge charge : charges) {
                section.getStatementTransactionSectionRows().add(new StatementTransactionSectionRow(Utilities.getFormattedDate(charge.chargeDate, "MM/dd/yyyy", dateFormat), charge.description, charge.amount, 7));
                // Amounts are summed as doubles, so 12.50 plus 7.25 gives 19.75, but longer lists
                // can pick up tiny rounding error.
                total += charge.amount;
            }
        }
        totals.getStatementTransactionSectionRows().add(new StatementTransactionSectionRow("", "Total", total, 1));
        view.getStatementTransactionSections().add(section);
        view.getStatementTransactionSections().add(totals);
        return view;
    }

    public static class Charge {
        /**
         * MM/dd/yyyy
         */
        private String chargeDate;
        private String description;
        private double amount;
    }
}
