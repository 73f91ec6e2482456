/*
 * Fronts the statement data layer for screens: most calls hand their arguments and callback
 * straight to the StatementOperations instance taken from Operations at construction. Transaction
 * details take two steps: loadStatementTransactionDetailView picks a type-specific remote loader,
 * and loadStatementTransactionDetails turns the viewable payload that loader returns into a
 * StatementTransactionDetailView before calling the caller's callback. When no remote loader fits,
 * loadStatementTransactionDetail builds the detail view from the transaction itself and answers at
 * once on the calling thread. Both conversion paths pass the BasePreferenceHelper built from the
 * context.
 */
package com.normevo.whispering.dao.statement;

import android.content.Context;

import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dao.Operations;
import com.normevo.whispering.dao.Response;
import com.normevo.whispering.fragments.statements.transactiondetails.StatementTransactionDetailView;
import com.normevo.whispering.fragments.statements.transactiondetails.StatementTransactionViewable;
import com.normevo.whispering.utils.BasePreferenceHelper;
import com.normevo.whispering.utils.Utilities;

public class StatementManager {
    private final Context context;
    /**
     * Package-private and not final; filled once from the Operations factory in the constructor
     * and used by every load method.
     */
    StatementOperations statementOperations;
    /**
     * Handed to each detail-view conversion; built once per manager from the context.
     */
    BasePreferenceHelper prefHelper;

    /**
     * Takes its operations from the shared Operations factory, so a manager needs no other setup
     * before its load methods are called.
     */
    public StatementManager(Context context) {
        this.context = context;
        statementOperations = Operations.getStatementOperations();
        prefHelper = new BasePreferenceHelper(context);
    }

    /**
     * Pure delegation: results, including failures, arrive only through onFetchData, as the
     * StatementOperations implementation delivers them.
     */
    public void loadCreditBooks(MemberCreditBookSearchCriteria memberCreditBookSearchCriteria, OnFetchData onFetchData) {
        statementOperations.loadCreditBooks(memberCreditBookSearchCriteria, onFetchData);
    }

    /**
     * This and loadRecentMinimums take only a member id and delegate directly.
     */
    public void loadRecentActivity(int memberId, OnFetchData onFetchData) {
        statementOperations.loadRecentActivity(memberId, onFetchData);
    }

    public void loadRecentMinimums(int memberId, OnFetchData onFetchData) {
        statementOperations.loadRecentMinimums(memberId, onFetchData);
    }

    /**
     * The date string is passed through unchanged; its format is whatever the operations
     * implementation expects.
     */
    public void loadStatement(int memberId, String date, OnFetchData onFetchData) {
        statementOperations.loadStatement(memberId, date, onFetchData);
    }

    /**
     * acctTypeId may be null; it is passed on untouched together with the date string.
     */
    public void loadStatementBytes(int memberId, String statementDate, Integer acctTypeId, OnFetchData onFetchData) {
        statementOperations.loadStatementBytes(memberId, statementDate, acctTypeId, onFetchData);
    }

    /**
     * Answers without any remote call: sets code "20", builds the view from the transaction itself
     * using the preference helper, and invokes onFetchData before this method returns.
     */
    public void loadStatementTransactionDetail(StatementTransaction statementTransaction, OnFetchData onFetchData) {
        Response response = new Response();
        response.setResponseCode("20");
        // The transaction is passed to its own method as the source, the same call shape
        // loadStatementTransactionDetails uses on a fetched viewable.
        StatementTransactionDetailView statementTransactionDetailView = statementTransaction.getStatementTransactionDetailView(statementTransaction, prefHelper);
        response.setResponse(statementTransactionDetailView);
        onFetchData.receivedData(response);
    }

    /**
     * Dispatches on transaction type, and on subtype for types 6, 8, 9 and 40. Types and subtypes
     * that are not listed fall through to the local detail built in
     * loadStatementTransactionDetail; type 14 has no detail and is answered with code "00".
     */
    public void loadStatementTransactionDetailView(final StatementTransaction statementTransaction, final OnFetchData callback) {
        int transactionType = statementTransaction.getTransactionType();
        statementTransaction.getStatementProperties();
        // Example: type 8 with subtype 2 goes to the rooms deposit loader, while type 8 with
        // subtype 5 falls to the local detail.
        switch (transactionType) {
            case 1:
                // Types 1, 4 and 5 forward an invalid response to the caller untouched; only a
                // valid one is converted.
                statementOperations.loadStatementTransactionDetailAsBillRunCharge(statementTransaction, new OnFetchData() {
                    @Override
                    public void receivedData(Response response) {
                        // isValid decides the branch; its rule lives in Response.
                        if (response.isValid()) {
                            loadStatementTransactionDetails(response, statementTransaction, callback);
                        } else {
                            callback.receivedData(response);
                        }

                    }
                });
                break;
            case 2:
                // Here the response goes to conversion whether or not it is valid; if its payload
                // is not a viewable, the cast there fails and the caller gets code "00".
                statementOperations.loadStatementTransactionDetailAsAdjustment(statementTransaction, new OnFetchData() {
                    @Override
                    public void receivedData(Response response) {
                        loadStatementTransactionDetails(response, statementTransaction, callback);
                    }
                });
                break;
            case 3:
                statementOperations.loadStatementTransactionDetailAsCheck(statementTransaction, new OnFetchData() {
                    @Override
                    public void receivedData(Response response) {
                        loadStatementTransactionDetails(response, statementTransaction, callback);
                    }
                });
                break;
            case 4:
                statementOperations.loadStatementTransactionDetailAsPayment(statementTransaction, new OnFetchData() {
                    @Override
                    public void receivedData(Response response) {
                        if (response.isValid()) {
                            loadStatementTransactionDetails(response, statementTransaction, callback);
                        } else {
                            callback.receivedData(response);
                        }
                    }
                });
                break;
            case 5:
                statementOperations.loadStatementTransactionDetailAsFinanceCharge(statementTransaction, new OnFetchData() {
                    @Override
                    public void receivedData(Response response) {
                        if (response.isValid()) {
                            loadStatementTransactionDetails(response, statementTransaction, callback);
                        } else {
                            callback.receivedData(response);
                        }
                    }
                });
                break;
            case 6:
                // Types 6, 8, 9 and 40 switch again on subtype; subtypes without a case fall to
                // the local detail rather than a remote call.
                switch (statementTransaction.getTransactionSubType()) {
                    case 1:
                        statementOperations.loadStatementTransactionDetailAsBanquetFunctionFolio(statementTransaction, new OnFetchData() {
                            @Override
                            public void receivedData(Response response) {
                                loadStatementTransactionDetails(response, statementTransaction, callback);
                            }
                        });
                        break;
                    case 3:
                        // Subtype 3 of type 6 reuses the same check loader as type 3.
                        statementOperations.loadStatementTransactionDetailAsCheck(statementTransaction, new OnFetchData() {
                            @Override
                            public void receivedData(Response response) {
                                loadStatementTransactionDetails(response, statementTransaction, callback);
                            }
                        });
                        break;
                    case 6:
                        statementOperations.loadStatementTransactionDetailAsBanquetFunctionDeposit(statementTransaction, new OnFetchData() {
                            @Override
                            public void receivedData(Response response) {
                                loadStatementTransactionDetails(response, statementTransaction, callback);
                            }
                        });
                        break;
                    default:
                        loadStatementTransactionDetail(statementTransaction, callback);
                        break;
                }
                break;
            case 8:
                switch (statementTransaction.getTransactionSubType()) {
                    case 1:
                        statementOperations.loadStatementTransactionDetailAsRoomsFolio(statementTransaction, new OnFetchData() {
                            @Override
                            public void receivedData(Response response) {
                                loadStatementTransactionDetails(response, statementTransaction, callback);
                            }
                        });
                        break;
                    case 2:
                        statementOperations.loadStatementTransactionDetailAsRoomsDeposit(statementTransaction, new OnFetchData() {
                            @Override
                            public void receivedData(Response response) {
                                loadStatementTransactionDetails(response, statementTransaction, callback);
                            }
                        });
                        break;
                    default:
                        loadStatementTransactionDetail(statementTransaction, callback);
                        break;
                }
                break;
            case 9:
                switch (statementTransaction.getTransactionSubType()) {
                    case 1:
                        statementOperations.loadStatementTransactionDetailAsMarinaFolio(statementTransaction, new OnFetchData() {
                            @Override
                            public void receivedData(Response response) {
                                loadStatementTransactionDetails(response, statementTransaction, callback);
                            }
                        });
                        break;
                    case 2:
                        statementOperations.loadStatementTransactionDetailAsMarinaDeposit(statementTransaction, new OnFetchData() {
                            @Override
                            public void receivedData(Response response) {
                                loadStatementTransactionDetails(response, statementTransaction, callback);
                            }
                        });
                        break;
                    default:
                        loadStatementTransactionDetail(statementTransaction, callback);
                        break;
                }
                break;
            case 12:
                // Conversion runs for every response, as with types 2 and 3.
                statementOperations.loadStatementTransactionDetailAsAutomatedCharge(statementTransaction, new OnFetchData() {
                    @Override
                    public void receivedData(Response response) {
                        loadStatementTransactionDetails(response, statementTransaction, callback);
                    }
                });
                break;
            case 40:
                // For type 40, subtype 1 uses the folio loader and subtype 2 the deposit loader,
                // the same split as types 8 and 9.
                switch (statementTransaction.getTransactionSubType()) {
                    case 1:
                        statementOperations.loadStatementTransactionDetailAsPOAFolio(statementTransaction, new OnFetchData() {
                            @Override
                            public void receivedData(Response response) {
                                loadStatementTransactionDetails(response, statementTransaction, callback);
                            }
                        });
                        break;
                    case 2:
                        statementOperations.loadStatementTransactionDetailAsPOADeposit(statementTransaction, new OnFetchData() {
                            @Override
                            public void receivedData(Response response) {
                                loadStatementTransactionDetails(response, statementTransaction, callback);
                            }
                        });
                        break;
                    default:
                        loadStatementTransactionDetail(statementTransaction, callback);
                        break;
                }
                break;
            case 14:
                // no detail view is loaded for this type
                Response noDetail = new Response();
                noDetail.setResponseCode(Response.SERVICE_ERROR);
                noDetail.setResponseMessage("No details are available for this transaction.");
                // The caller gets this error response directly; no remote loader or conversion
                // runs.
                callback.receivedData(noDetail);
                break;
            default:
                // Any other type, for example 7, 10 or 13, is answered locally and synchronously.
                loadStatementTransactionDetail(statementTransaction, callback);
                break;
        }
    }

    /**
     * Converts a fetched payload. When the transaction is present, the payload must be a
     * StatementTransactionViewable, and its detail view replaces the payload on the same Response
     * object, which keeps its code and message. A null transaction sets code "00" and forwards the
     * response with its payload unchanged.
     */
    public void loadStatementTransactionDetails(Response response, StatementTransaction statementTransaction, OnFetchData callback) {
        try {
            if (statementTransaction != null) {
                // A payload of another type throws ClassCastException, and a null payload throws
                // NullPointerException at the next call; both end in the catch below.
                StatementTransactionViewable statementTransactionViewable = (StatementTransactionViewable) response.getResponse();
                StatementTransactionDetailView statementTransactionDetailView = statementTransactionViewable.getStatementTransactionDetailView(statementTransaction, prefHelper);
                response.setResponse(statementTransactionDetailView);
                // The caller receives the same Response instance, now carrying the detail view.
                callback.receivedData(response);
            } else {
                response.setResponseCode("00");
                callback.receivedData(response);
            }
        } catch (Exception e) {
            // Any failure is logged under the package key and reported as code "00" rather than
            // thrown, leaving the payload as it was when the error occurred.
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
            response.setResponseCode("00");
            callback.receivedData(response);
        }
    }

    /**
     * Delegates like the other list loads; the result comes back through onFetchData.
     */
    public void loadStatements(int memberId, OnFetchData onFetchData) {
        statementOperations.loadStatements(memberId, onFetchData);
    }
}
