/*
 * Bundles into one object the member id, statement date and optional account type id, which are
 * the same three values StatementManager.loadStatementBytes takes; they are set in the constructor
 * and can be changed through setters.
 */
package com.normevo.whispering.dao.statement;

public class PrintService {
    /**
     * Integer rather than int, so null is allowed and stays null unless a caller sets it.
     */
    private Integer accountTypeId;
    private int memberId;
    private String statementDate;

    public PrintService(int memberId, String statementDate, Integer accountTypeId) {
        this.memberId = memberId;
        this.statementDate = statementDate;
        this.accountTypeId = accountTypeId;
    }

    public Integer getAccountTypeId() {
        return accountTypeId;
    }

    public int getMemberId() {
        return memberId;
    }

    public String getStatementDate() {
        return statementDate;
    }

    public void setAccountTypeId(Integer accountTypeId) {
        this.accountTypeId = accountTypeId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public void setStatementDate(String statementDate) {
        this.statementDate = statementDate;
    }
}
