/*
 * Settings bean for statement display: aging columns, credit-book options, a credit source and a
 * service-charge label, plus two nested property objects. Only showAging starts true; the other
 * flags start false, and the String and nested fields start null until their setters run.
 */
package com.normevo.whispering.model.payment;

public class StatementProperties {

    /**
     * Defaults true, so aging shows unless turned off; showAgingOf120Days is a separate flag with
     * no link to this one in the code.
     */
    private boolean showAging = true;
    private String creditIssuedFrom;
    private boolean showAgingOf120Days;
    private boolean showCreditBook;
    private boolean showCreditBookStatement;
    private String serviceChargeLabel;
    /**
     * Both nested objects are null on a fresh instance, so code reading through
     * getMinimumProperties() or getStatementTransactionProperties() must handle null unless a
     * setter has run.
     */
    private MinimumProperties minimumProperties;
    private StatementTransactionProperties statementTransactionProperties;

    /**
     * Leaves every field at its declared default.
     */
    public StatementProperties(){

    }

    public String getCreditIssuedFrom() {
        return creditIssuedFrom;
    }

    public MinimumProperties getMinimumProperties() {
        return minimumProperties;
    }

    public String getServiceChargeLabel() {
        return serviceChargeLabel;
    }

    public StatementTransactionProperties getStatementTransactionProperties() {
        return statementTransactionProperties;
    }

    public boolean isShowAging() {
        return showAging;
    }

    public boolean isShowAgingOf120Days() {
        return showAgingOf120Days;
    }

    public boolean isShowCreditBook() {
        return showCreditBook;
    }

    public boolean isShowCreditBookStatement() {
        return showCreditBookStatement;
    }

    public void setCreditIssuedFrom(String creditIssuedFrom) {
        this.creditIssuedFrom = creditIssuedFrom;
    }

    public void setMinimumProperties(MinimumProperties minimumProperties) {
        this.minimumProperties = minimumProperties;
    }

    public void setServiceChargeLabel(String serviceChargeLabel) {
        this.serviceChargeLabel = serviceChargeLabel;
    }

    public void setShowAging(boolean showAging) {
        this.showAging = showAging;
    }

    public void setShowAgingOf120Days(boolean showAgingOf120Days) {
        this.showAgingOf120Days = showAgingOf120Days;
    }

    public void setShowCreditBook(boolean showCreditBook) {
        this.showCreditBook = showCreditBook;
    }

    public void setShowCreditBookStatement(boolean showCreditBookStatement) {
        this.showCreditBookStatement = showCreditBookStatement;
    }

    public void setStatementTransactionProperties(StatementTransactionProperties statementTransactionProperties) {
        this.statementTransactionProperties = statementTransactionProperties;
    }
}
