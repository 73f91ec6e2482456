/*
 * Reservation subtype that adds a property and its type and turns itself into a statement detail
 * view. getStatementTransactionDetailView picks body sections by transaction subtype: 1 collects
 * every folio's sections, 2 builds a deposit amount section and a totals section, and any other
 * value adds no sections and leaves the title empty. In every case it then appends six summary
 * rows, so property and propertyType must be set before the call.
 */
package com.normevo.whispering.model.poa;

import com.normevo.whispering.dao.statement.StatementTransaction;
import com.normevo.whispering.fragments.statements.transactiondetails.StatementTransactionDetailView;
import com.normevo.whispering.fragments.statements.transactiondetails.StatementTransactionSection;
import com.normevo.whispering.fragments.statements.transactiondetails.StatementTransactionSectionRow;
import com.normevo.whispering.fragments.statements.transactiondetails.StatementTransactionViewable;
import com.normevo.whispering.model.Reservation;
import com.normevo.whispering.model.accounting.Deposit;
import com.normevo.whispering.model.accounting.Folio;
import com.normevo.whispering.utils.BasePreferenceHelper;
import com.normevo.whispering.utils.Utilities;

public class Assignment extends Reservation implements StatementTransactionViewable {

    private Property property;
    private PropertyType propertyType;

    public Property getProperty() {
        return property;
    }

    public PropertyType getPropertyType() {
        return propertyType;
    }

    @Override
    public StatementTransactionDetailView getStatementTransactionDetailView(StatementTransaction transaction, BasePreferenceHelper basePreferenceHelper) {

        StatementTransactionDetailView view = new StatementTransactionDetailView("");

        switch (transaction.getTransactionSubType()) {

            case 1: //CHARGE
                // Each folio adds its sections; with no folios the empty view remains.
                for (Folio folio : getFolios()) {
                    // Each folio builds its own full view, but only its sections are kept; its
                    // title and summary are not used.
                    view.getStatementTransactionSections().addAll(folio.getStatementTransactionDetailView(basePreferenceHelper).getStatementTransactionSections());
                }
                view.setTitle("Property Charge Detail");
                break;


            case 2: //PAYMENT
                Deposit deposit = getDeposit();
                StatementTransactionSection amount = new StatementTransactionSection();
                StatementTransactionSection totals = new StatementTransactionSection();
                view.setTitle("Property Deposit Detail");
                // Dereferences propertyType here and deposit on the next line, so neither may be
                // null on the payment path.
                amount.setSectionHeading(propertyType.getPropertyType());
                // With no amount paid, both sections are still added, each with zero rows.
                if (deposit.getAmountPaid() != null) {
                    // The deposit date is read as MM/dd/yyyy and rewritten in the format returned
                    // by getBackOfficeTrimmedDate(); the dated row and the total row both carry
                    // the full amount paid.
                    StatementTransactionSectionRow transactionRow = new StatementTransactionSectionRow(Utilities.getFormattedDate(deposit.getDepositDate(), "MM/dd/yyyy", basePreferenceHelper.getSettingsConfiguration().getBackOfficeTrimmedDate()), "Amount", deposit.getAmountPaid(), 7);
                    StatementTransactionSectionRow totalRow = new StatementTransactionSectionRow("", "Total", deposit.getAmountPaid(), 1);
                    amount.getStatementTransactionSectionRows().add(transactionRow);
                    totals.getStatementTransactionSectionRows().add(totalRow);
                }
                view.getStatementTransactionSections().add(amount);
                view.getStatementTransactionSections().add(totals);
                break;
            //No option for Other transaction type yet
        }

        //BELOW CODE IS FOR SUMMARY
        String fromDate = "";
        String toDate = "";
        // A missing check-in or check-out date leaves an empty string, so its summary row is still
        // added with a blank value; a present date is reformatted from MM/dd/yyyy to MMM dd yyyy.
        if (getCheckInDate() != null) {
            fromDate = Utilities.getFormattedDate(getCheckInDate(), "MM/dd/yyyy", "MMM dd yyyy");
        }
        if (getCheckOutDate() != null) {
            toDate = Utilities.getFormattedDate(getCheckOutDate(), "MM/dd/yyyy", "MMM dd yyyy");
        }
        // Summary rows pass 0.00 as the amount and carry their content in the label and value
        // strings.
        view.getSummary().add(new StatementTransactionSectionRow("Member Name:", getFullName(), 0.00, 1));
        view.getSummary().add(new StatementTransactionSectionRow("Conf. Code:", getConfirmationCode(), 0.00, 1));
        view.getSummary().add(new StatementTransactionSectionRow("Property Type:", getPropertyType().getPropertyType(), 0.00, 1));
        // property is dereferenced here with no null check.
        view.getSummary().add(new StatementTransactionSectionRow("Property No:", property.getPropertyNumber(), 0.00, 1));
        view.getSummary().add(new StatementTransactionSectionRow("Check In Date:", fromDate, 0.00, 1));
        view.getSummary().add(new StatementTransactionSectionRow("Check Out Date:", toDate, 0.00, 1));

        return view;
    }

    public void setProperty(Property property) {
        this.property = property;
    }

    public void setPropertyType(PropertyType propertyType) {
        this.propertyType = propertyType;
    }
}
