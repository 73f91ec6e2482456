/*
 * Contract for building a StatementTransactionDetailView from one statement transaction, with a
 * preference helper passed through to the implementation.
 */
package com.normevo.whispering.fragments.statements.transactiondetails;

import com.normevo.whispering.dao.statement.StatementTransaction;
import com.normevo.whispering.utils.BasePreferenceHelper;

public  interface StatementTransactionViewable {

    StatementTransactionDetailView getStatementTransactionDetailView(StatementTransaction statementTransaction, BasePreferenceHelper basePreferenceHelper);

}
