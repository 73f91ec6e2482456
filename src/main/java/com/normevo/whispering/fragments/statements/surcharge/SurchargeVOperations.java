/*
 * View contract for the surcharge screen; the presenter calls these in display order to build
 * summary rows, charge blocks, and totals.
 */
package com.normevo.whispering.fragments.statements.surcharge;

import com.normevo.whispering.dao.statement.SurchargeHolder;
import com.normevo.whispering.fragments.abstracts.BaseViewOperations;

public interface SurchargeVOperations extends BaseViewOperations {
    public void showSummary(SurchargeHolder surchargeHolder);
    public void showHeading(SurchargeHolder surchargeHolder);
    /**
     * Called once after all rows are shown; enablePaymentButton is called after a payment attempt
     * completes.
     */
    public void showPaymentButton();
    public void showTwoHeadings(SurchargeHolder surchargeHolder);
    public void showThreeHeadings(SurchargeHolder surchargeHolder);
    public void showThreeHeadingsContent(SurchargeHolder surchargeHolder);
    public void enablePaymentButton();
    public void goBack();
}
