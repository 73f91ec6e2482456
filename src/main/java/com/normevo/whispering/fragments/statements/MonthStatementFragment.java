/*
 * Shows one monthly statement at a time with its transactions, loading in a fixed chain: statement
 * properties first, then the member's statement list, then the full statement at index 0, the
 * newest. selectedStatement tracks the shown index, and the previous and next labels step it by
 * one while naming the neighbouring months. Tapping a transaction row of display type 4 fetches
 * its detail view and opens TransactionDetailsFragment, and the message rows open
 * MessagesDetailsFragment; both receive their data as JSON strings in their arguments. Every
 * network call shows the loader and hides it when any response arrives.
 */
package com.normevo.whispering.fragments.statements;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.normevo.whispering.R;
import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.customviews.AnyTextView;
import com.normevo.whispering.customviews.CustomTopBar;
import com.normevo.whispering.dao.Configuration;
import com.normevo.whispering.dao.Response;
import com.normevo.whispering.dao.appconfigurations.AppConfigurationManager;
import com.normevo.whispering.dao.statement.Statement;
import com.normevo.whispering.dao.statement.StatementManager;
import com.normevo.whispering.dao.statement.StatementTransaction;
import com.normevo.whispering.fragments.abstracts.BaseFragment;
import com.normevo.whispering.fragments.statements.transactiondetails.StatementTransactionDetailView;
import com.normevo.whispering.model.payment.StatementProperties;
import com.normevo.whispering.utils.Utilities;
import com.normevo.whispering.viewbinders.recyclerviews.StatementsRecyclerBinder;

import java.util.ArrayList;

/**
 * The monthly statements tab: one statement at a time, newest first, with the previous and next
 * months beside the current one. A transaction row opens its details and the messages row the
 * statement's important messages.
 */
public class MonthStatementFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Context code passed when fetching statement properties, selecting the monthly statement
     * variant.
     */
    private static final Integer MONTHLY_STATEMENT_CONTEXT = 1;
    /**
     * Display pattern for the three month labels. Dates arrive as MM/dd/yyyy and are reformatted
     * to an abbreviated month and a four-digit year.
     */
    private static final String MONTH_FORMAT = "MMM yyyy";

    AnyTextView txtPreviousDate;
    AnyTextView txtCurrentDate;
    AnyTextView txtNextDate;
    RecyclerView listData;
    ImageView viewScroll;
    RelativeLayout relParent;
    LinearLayout linPicker;
    AnyTextView txtPickerDate;

    View view;
    private StatementManager statementManager;
    private AppConfigurationManager appConfigurationManager;
    /**
     * Fetched once before statements load. It is then attached to each transaction whose details
     * are requested and passed on to the detail screen.
     */
    private StatementProperties statementProperties;
    /**
     * The member's statements, newest at index 0. It stays null until the list loads, which the
     * previous and next clicks check for.
     */
    private ArrayList<Statement> statements;
    /**
     * Full data of the shown statement with its transactions and messages. It is replaced on each
     * successful load, and the messages click does nothing while it is null.
     */
    private Statement statement;
    /**
     * Index into statements of the month on screen; showStatement sets it before its request is
     * sent.
     */
    private int selectedStatement;

    public static BaseFragment newInstance() {
        return new MonthStatementFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        statementManager = new StatementManager(getActivity());
        appConfigurationManager = new AppConfigurationManager(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_month_statement, container, false);
        // Views are bound before the layout is returned, so onViewCreated and the load chain can
        // use listData and the date labels.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listData.setLayoutManager(layoutManager);
        // Starts the load chain. The list gets only a layout manager here, and its adapter once a
        // statement arrives.
        loadStatementProperties();
    }

    @Override
    protected void applyFragmentTheme() {
        themeManager.applySecondaryColor(linPicker);
        themeManager.applySecondaryFontColor(txtPreviousDate);
        themeManager.applySecondaryFontColor(txtCurrentDate);
        themeManager.applySecondaryFontColor(txtNextDate);
        themeManager.applyB1TextStyle(txtPickerDate);
    }

    @Override
    protected void setEventListeners() {
        txtPreviousDate.setOnClickListener(this);
        txtNextDate.setOnClickListener(this);
    }

    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        customTopBar.hideRightIcon();
    }

    private void loadStatementProperties() {
        showLoader();
        appConfigurationManager.getStatementProperties(MONTHLY_STATEMENT_CONTEXT, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                // On an invalid response the chain stops: no statements load and the screen stays
                // empty.
                if (response.isValid()) {
                    statementProperties = (StatementProperties) response.getResponse();
                    loadStatements();
                }
            }
        });
    }

    private void loadStatements() {
        showLoader();
        // Statements are loaded for the member held by the Configuration singleton.
        statementManager.loadStatements(Configuration.getInstance().getMember().getMemberId(), new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                if (response.isValid()) {
                    statements = (ArrayList<Statement>) response.getResponse();
                    // A valid but null or empty list shows "No statements" and leaves the
                    // neighbour labels and the list untouched.
                    if (statements != null && !statements.isEmpty()) {
                        showStatement(0);
                    } else {
                        txtCurrentDate.setText("No statements");
                    }
                }
            }
        });
    }

    /**
     * Statements are newest first, so the previous month is the next index.
     */
    private void showStatement(int index) {
        selectedStatement = index;
        Statement selected = statements.get(index);
        txtCurrentDate.setText(Utilities.getFormattedDate(selected.getStatementDate(), "MM/dd/yyyy", MONTH_FORMAT));
        // Example with three statements shown at index 1: previous shows index 2 and next shows
        // index 0. At index 2 previous is blank, and at index 0 next is blank.
        txtPreviousDate.setText(index + 1 < statements.size() ? Utilities.getFormattedDate(statements.get(index + 1).getStatementDate(), "MM/dd/yyyy", MONTH_FORMAT) : "");
        txtNextDate.setText(index > 0 ? Utilities.getFormattedDate(statements.get(index - 1).getStatementDate(), "MM/dd/yyyy", MONTH_FORMAT) : "");
        txtPickerDate.setText("Due " + Utilities.getFormattedDate(selected.getDueDate(), "MM/dd/yyyy", "MMM dd, yyyy"));
        showLoader();
        // Each step fetches the chosen statement again by its date. The adapter is replaced only
        // when a non-null statement comes back.
        statementManager.loadStatement(Configuration.getInstance().getMember().getMemberId(), selected.getStatementDate(), new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                if (response.isValid() && response.getResponse() != null) {
                    statement = (Statement) response.getResponse();
                    listData.setAdapter(new StatementsRecyclerBinder(getActivity(), MonthStatementFragment.this, false, prefHelper, statement.getStatementTransactions()));
                }
            }
        });
    }

    private void loadStatementDetails(StatementTransaction statementTransaction) {
        showLoader();
        // Set before the request, so the transaction handed to it already holds the properties.
        statementTransaction.setStatementProperties(statementProperties);
        statementManager.loadStatementTransactionDetailView(statementTransaction, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                if (response.isValid()) {
                    Bundle extra = new Bundle();
                    // The detail view and the properties are turned into JSON strings by gson and
                    // stored under these two keys. On an invalid response the server's message is
                    // shown instead.
                    extra.putString("KEY_STATEMENT_DETAIL", gson.toJson((StatementTransactionDetailView) response.getResponse()));
                    extra.putString("KEY_STATEMENT_PROPERTIES", gson.toJson(statementProperties));
                    TransactionDetailsFragment detailFragment = new TransactionDetailsFragment();
                    detailFragment.setArguments(extra);
                    replaceFragment(detailFragment);
                } else {
                    showInfoDialog(response.getResponseMessage());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtPreviousDate:
                // Previous means older, so it moves to the next index; the bound check stops at
                // the oldest statement.
                if (statements != null && selectedStatement + 1 < statements.size()) {
                    showStatement(selectedStatement + 1);
                }
                break;
            case R.id.txtNextDate:
                if (statements != null && selectedStatement > 0) {
                    showStatement(selectedStatement - 1);
                }
                break;
            case R.id.linThreeSections:
                StatementTransaction statementTransaction = (StatementTransaction) v.getTag();
                // The row's transaction comes from the view's tag. Rows without one, or with any
                // display type other than 4, are ignored.
                if (statementTransaction != null && statementTransaction.getRowDisplayType() == 4) {
                    loadStatementDetails(statementTransaction);
                }
                break;
            case R.id.linSectionMessage:
            case R.id.txtSectionMessage:
                if (statement != null) {
                    Bundle extra = new Bundle();
                    extra.putString("KEY_MESSAGES", gson.toJson(statement.getMessagesList()));
                    MessagesDetailsFragment messagesFragment = new MessagesDetailsFragment();
                    messagesFragment.setArguments(extra);
                    replaceFragment(messagesFragment);
                }
                break;
        }
    }
}
