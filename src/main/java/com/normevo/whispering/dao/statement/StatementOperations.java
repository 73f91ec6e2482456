/*
 * Declares the asynchronous data calls StatementManager relies on: each method returns nothing and
 * delivers its outcome as a Response through the OnFetchData callback it is given. It covers
 * statement lists, single statements and their bytes, recent activity and minimums, credit books,
 * and one detail loader per transaction kind, each taking the StatementTransaction to look up.
 */
package com.normevo.whispering.dao.statement;

import com.normevo.whispering.callbacks.OnFetchData;

public interface StatementOperations {


    /**
     * Filters come bundled in the criteria object rather than as separate arguments.
     */
    public void loadCreditBooks(MemberCreditBookSearchCriteria memberCreditBookSearchCriteria,
                                OnFetchData onFetchData);

    public void loadRecentActivity(int memberId, OnFetchData onFetchData);

    public void loadRecentMinimums(int memberId, OnFetchData onFetchData);

    public void loadStatement(int memberId, String statementDate, OnFetchData onFetchData);

    /**
     * acctTypeId is boxed so callers may pass null.
     */
    public void loadStatementBytes(int memberId, String statementDate, Integer acctTypeId,
                                   OnFetchData onFetchData);

    /**
     * StatementManager casts a successful payload from these detail loaders to
     * StatementTransactionViewable before building the detail view, so a payload of another type
     * reaches its caller as code "00".
     */
    public void loadStatementTransactionDetailAsAdjustment(StatementTransaction statementTransaction, OnFetchData onFetchData);

    public void loadStatementTransactionDetailAsAutomatedCharge(StatementTransaction statementTransaction, OnFetchData onFetchData);

    public void loadStatementTransactionDetailAsBanquetFunctionCheck(StatementTransaction statementTransaction, OnFetchData onFetchData);

    public void loadStatementTransactionDetailAsBanquetFunctionDeposit(StatementTransaction statementTransaction, OnFetchData onFetchData);

    public void loadStatementTransactionDetailAsBanquetFunctionFolio(StatementTransaction statementTransaction, OnFetchData onFetchData);

    public void loadStatementTransactionDetailAsBillRunCharge(StatementTransaction statementTransaction, OnFetchData onFetchData);

    /**
     * Called for type 3 and for type 6 subtype 3.
     */
    public void loadStatementTransactionDetailAsCheck(StatementTransaction statementTransaction, OnFetchData onFetchData);

    public void loadStatementTransactionDetailAsFinanceCharge(StatementTransaction statementTransaction, OnFetchData onFetchData);

    public void loadStatementTransactionDetailAsMarinaDeposit(StatementTransaction statementTransaction, OnFetchData onFetchData);

    public void loadStatementTransactionDetailAsMarinaFolio(StatementTransaction statementTransaction, OnFetchData onFetchData);

    public void loadStatementTransactionDetailAsPOADeposit(StatementTransaction statementTransaction, OnFetchData onFetchData);

    public void loadStatementTransactionDetailAsPOAFolio(StatementTransaction statementTransaction, OnFetchData onFetchData);

    public void loadStatementTransactionDetailAsPayment(StatementTransaction statementTransaction, OnFetchData onFetchData);

    public void loadStatementTransactionDetailAsRoomsDeposit(StatementTransaction statementTransaction, OnFetchData onFetchData);

    public void loadStatementTransactionDetailAsRoomsFolio(StatementTransaction statementTransaction, OnFetchData onFetchData);

    public void loadStatementTransactionDetailAsSectionCharge(StatementTransaction statementTransaction, OnFetchData onFetchData);

    /**
     * Whole-list counterpart to loadStatement, keyed only by member id.
     */
    public void loadStatements(int memberId, OnFetchData onFetchData);

}
