/*
 * Serves the statement calls over the network through the NetworkOperations base. Each method asks
 * super.get for the service with the caller's callback, calls one endpoint with ids turned into
 * decimal strings, and enqueues the call with getCallBack wrapped around parsing for the class the
 * reply should become, so results reach the caller only through OnFetchData. The sixteen
 * transaction detail methods differ only in the detail name and the result class they hand to
 * loadDetail.
 */
package com.normevo.whispering.dao.statement;

import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.coredata.Client;
import com.normevo.whispering.dao.NetworkOperations;
import com.normevo.whispering.model.MinimumService;
import com.normevo.whispering.model.poa.Assignment;
import com.normevo.whispering.model.rooms.RoomReservation;

/**
 * JSON network backend of the statement calls. The transaction detail loaders share one endpoint
 * named by the kind of detail; rooms and POA details come back as reservations, every other kind
 * as the transaction with its detail lines, each a StatementTransactionViewable.
 */
public class StatementOperationsNorthstarJSON extends NetworkOperations implements StatementOperations {

    public StatementOperationsNorthstarJSON(Client client) {
        super(client);
    }

    /**
     * Shared by every detail loader: detailType picks the detail kind on the one endpoint, and cls
     * picks the class the reply is parsed into. Only the transaction id is read, through
     * Integer.toString, so a transaction with id 1234 sends "1234"; a null transaction throws
     * NullPointerException before any request is made.
     */
    private void loadDetail(String detailType, Class<?> cls, StatementTransaction statementTransaction, OnFetchData onFetchData) {
        super.get(onFetchData).loadStatementTransactionDetail(detailType, Integer.toString(statementTransaction.getTransactionId())).enqueue(super.getCallBack(parsing(onFetchData, cls)));
    }

    @Override
    public void loadCreditBooks(MemberCreditBookSearchCriteria memberCreditBookSearchCriteria, OnFetchData onFetchData) {
        // The search criteria object goes to the endpoint as given; replies are parsed as
        // MemberCreditBook.
        super.get(onFetchData).loadCreditBooks(memberCreditBookSearchCriteria).enqueue(super.getCallBack(parsing(onFetchData, MemberCreditBook.class)));
    }

    @Override
    public void loadRecentActivity(int memberId, OnFetchData onFetchData) {
        // Recent activity is parsed into the same Statement class as a full statement.
        super.get(onFetchData).loadRecentActivity(Integer.toString(memberId)).enqueue(super.getCallBack(parsing(onFetchData, Statement.class)));
    }

    @Override
    public void loadRecentMinimums(int memberId, OnFetchData onFetchData) {
        super.get(onFetchData).loadRecentMinimums(Integer.toString(memberId)).enqueue(super.getCallBack(parsing(onFetchData, MinimumService.class)));
    }

    @Override
    public void loadStatement(int memberId, String statementDate, OnFetchData onFetchData) {
        // Slashes in the date become dashes before the call, so a date in MM/dd/yyyy form is sent
        // as MM-dd-yyyy; a null date throws NullPointerException before any request is made.
        super.get(onFetchData).loadStatement(Integer.toString(memberId), statementDate.replace("/", "-")).enqueue(super.getCallBack(parsing(onFetchData, Statement.class)));
    }

    @Override
    public void loadStatementBytes(int memberId, String statementDate, Integer acctTypeId, OnFetchData onFetchData) {
        // Unlike loadStatement, the date goes into the PrintService body without the slash
        // replacement, and the reply is parsed as a String rather than as a model object.
        super.get(onFetchData).loadStatementBytes(new PrintService(memberId, statementDate, acctTypeId)).enqueue(super.getCallBack(parsing(onFetchData, String.class)));
    }

    @Override
    public void loadStatementTransactionDetailAsAdjustment(StatementTransaction statementTransaction, OnFetchData onFetchData) {
        // Plain transaction kinds like this one are parsed as StatementTransaction, whose details
        // list carries the detail lines.
        loadDetail("adjustment", StatementTransaction.class, statementTransaction, onFetchData);
    }

    @Override
    public void loadStatementTransactionDetailAsAutomatedCharge(StatementTransaction statementTransaction, OnFetchData onFetchData) {
        loadDetail("automated-charge", StatementTransaction.class, statementTransaction, onFetchData);
    }

    @Override
    public void loadStatementTransactionDetailAsBanquetFunctionCheck(StatementTransaction statementTransaction, OnFetchData onFetchData) {
        loadDetail("banquet-function-check", StatementTransaction.class, statementTransaction, onFetchData);
    }

    @Override
    public void loadStatementTransactionDetailAsBanquetFunctionDeposit(StatementTransaction statementTransaction, OnFetchData onFetchData) {
        loadDetail("banquet-function-deposit", StatementTransaction.class, statementTransaction, onFetchData);
    }

    @Override
    public void loadStatementTransactionDetailAsBanquetFunctionFolio(StatementTransaction statementTransaction, OnFetchData onFetchData) {
        loadDetail("banquet-function-folio", StatementTransaction.class, statementTransaction, onFetchData);
    }

    @Override
    public void loadStatementTransactionDetailAsBillRunCharge(StatementTransaction statementTransaction, OnFetchData onFetchData) {
        loadDetail("bill-run-charge", StatementTransaction.class, statementTransaction, onFetchData);
    }

    @Override
    public void loadStatementTransactionDetailAsCheck(StatementTransaction statementTransaction, OnFetchData onFetchData) {
        loadDetail("check", StatementTransaction.class, statementTransaction, onFetchData);
    }

    @Override
    public void loadStatementTransactionDetailAsFinanceCharge(StatementTransaction statementTransaction, OnFetchData onFetchData) {
        loadDetail("finance-charge", StatementTransaction.class, statementTransaction, onFetchData);
    }

    @Override
    public void loadStatementTransactionDetailAsMarinaDeposit(StatementTransaction statementTransaction, OnFetchData onFetchData) {
        loadDetail("marina-deposit", StatementTransaction.class, statementTransaction, onFetchData);
    }

    @Override
    public void loadStatementTransactionDetailAsMarinaFolio(StatementTransaction statementTransaction, OnFetchData onFetchData) {
        loadDetail("marina-folio", StatementTransaction.class, statementTransaction, onFetchData);
    }

    @Override
    public void loadStatementTransactionDetailAsPOADeposit(StatementTransaction statementTransaction, OnFetchData onFetchData) {
        // Both POA kinds are parsed as Assignment instead of StatementTransaction, so the callback
        // receives a different type than most other detail loaders give.
        loadDetail("poa-deposit", Assignment.class, statementTransaction, onFetchData);
    }

    @Override
    public void loadStatementTransactionDetailAsPOAFolio(StatementTransaction statementTransaction, OnFetchData onFetchData) {
        loadDetail("poa-folio", Assignment.class, statementTransaction, onFetchData);
    }

    @Override
    public void loadStatementTransactionDetailAsPayment(StatementTransaction statementTransaction, OnFetchData onFetchData) {
        loadDetail("payment", StatementTransaction.class, statementTransaction, onFetchData);
    }

    @Override
    public void loadStatementTransactionDetailAsRoomsDeposit(StatementTransaction statementTransaction, OnFetchData onFetchData) {
        // Both rooms kinds are parsed as RoomReservation, so callers must expect that type rather
        // than StatementTransaction.
        loadDetail("rooms-deposit", RoomReservation.class, statementTransaction, onFetchData);
    }

    @Override
    public void loadStatementTransactionDetailAsRoomsFolio(StatementTransaction statementTransaction, OnFetchData onFetchData) {
        loadDetail("rooms-folio", RoomReservation.class, statementTransaction, onFetchData);
    }

    @Override
    public void loadStatementTransactionDetailAsSectionCharge(StatementTransaction statementTransaction, OnFetchData onFetchData) {
        loadDetail("section-charge", StatementTransaction.class, statementTransaction, onFetchData);
    }

    @Override
    public void loadStatements(int memberId, OnFetchData onFetchData) {
        // The statement list uses the same Statement parse class as a single statement and as
        // recent activity.
        super.get(onFetchData).loadStatements(Integer.toString(memberId)).enqueue(super.getCallBack(parsing(onFetchData, Statement.class)));
    }
}
