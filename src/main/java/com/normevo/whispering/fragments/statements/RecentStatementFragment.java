/*
 * Shows a member's recent account activity as one scrolling list and routes taps on it to
 * transaction details or credit books. Loading runs as chained asynchronous requests: display
 * properties first, then the recent statement, then the member's minimums when the minimum panel
 * is enabled. showStatements flattens the statement into StatementTransaction rows, and each row's
 * display type selects how it looks: heading rows, charges, an amount-due row, minimum rows and a
 * credit book header. Later callbacks and click handling read the loaded statement and properties,
 * and a local broadcast restarts the statement load while the view exists.
 */
package com.normevo.whispering.fragments.statements;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normevo.whispering.R;
import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.customviews.CustomTopBar;
import com.normevo.whispering.dao.Configuration;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dao.Response;
import com.normevo.whispering.dao.appconfigurations.AppConfigurationManager;
import com.normevo.whispering.dao.statement.MemberCreditBook;
import com.normevo.whispering.dao.statement.MemberCreditBookSearchCriteria;
import com.normevo.whispering.dao.statement.Statement;
import com.normevo.whispering.dao.statement.StatementManager;
import com.normevo.whispering.dao.statement.StatementTransaction;
import com.normevo.whispering.fragments.abstracts.BaseFragment;
import com.normevo.whispering.fragments.statements.creditbook.MemberCreditBookFragment;
import com.normevo.whispering.fragments.statements.transactiondetails.StatementTransactionDetailView;
import com.normevo.whispering.model.MinimumService;
import com.normevo.whispering.model.payment.MinimumProperties;
import com.normevo.whispering.model.payment.StatementProperties;
import com.normevo.whispering.utils.Utilities;
import com.normevo.whispering.utils.VerticalSpaceItemDecoration;
import com.normevo.whispering.viewbinders.recyclerviews.StatementsRecyclerBinder;

import java.util.ArrayList;

/**
 * Handed to the list adapter as its click listener; onClick expects the tapped view's tag to hold
 * that row's StatementTransaction.
 */
public class RecentStatementFragment extends BaseFragment implements View.OnClickListener {


    /**
     * Context value sent with the statement properties request for this screen.
     */
    private static final Integer RECENT_ACTIVITY_CONTEXT = 2;
    StatementManager statementManager;
    View view;
    @BindView(R.id.viewScroll)
    ImageView viewScroll;
    /**
     * Null until the properties request succeeds; showStatements, handleMinimum and the click
     * handlers all read it.
     */
    private StatementProperties statementProperties;
    private StatementsRecyclerBinder adapterStatements;
    /**
     * Rebuilt from the statement on each showStatements call. The row helper methods append to
     * this list, so it must be assigned before they run.
     */
    private ArrayList<StatementTransaction> statementTransactions;
    private AppConfigurationManager appConfigurationManager;
    private Statement statement;
    @BindView(R.id.listData)
    RecyclerView listData;
    private ArrayList<MemberCreditBook> memberCreditBooks;
    /**
     * Reloads the statement whenever a local broadcast with the refresh action arrives. It is
     * registered in onViewCreated and removed in onDestroyView, so it fires only while the view
     * exists.
     */
    private BroadcastReceiver refreshBroadCastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getRecentStatement();
        }
    };

    public static BaseFragment newInstance(){
        return new RecentStatementFragment();
    }

    @Override
    protected void applyFragmentTheme() {
        ArrayList<ViewGroup> layoutH2List = new ArrayList<>();

        themeManager.applyGroupH2View(layoutH2List);

        ArrayList<Object> h2List = new ArrayList<>();
        themeManager.applyGroupH2TextStyle(h2List);

    }

    @Override
    protected void setEventListeners() {

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both managers are created here, before the view exists, because onViewCreated starts
        // requests through them.
        statementManager = new StatementManager(getActivity());
        appConfigurationManager = new AppConfigurationManager(getActivity());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.recent_statement_layout, container, false);
        // Binding fills listData and viewScroll; both stay null until this line runs.
        ButterKnife.bind(this, view);
        return view;
    }

    private void initViews(){

    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        // Starts the request chain; the statement is requested only after the properties arrive.
        loadStatementProperties();
        setEventListeners();
        registerBroadCastReceiver();
    }



    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        customTopBar.hideRightIcon();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unRegisterBroadCastReceiver();
    }

    /**
     * Requests credit books for the member and dependents, issued from issueFromOption, which is
     * an empty string when no option is configured. A valid, non-empty result is turned into JSON
     * and handed to MemberCreditBookFragment under KEY_CREDITBOOKS. A valid but null or empty
     * result shows an info dialog. An invalid response only hides the loader.
     */
    private void getCreditBooks(String issueFromOption) {
        showLoader();
        MemberCreditBookSearchCriteria searchCritiera = new MemberCreditBookSearchCriteria();
        searchCritiera.setMemberId(getMember().getMemberId());
        searchCritiera.setIncludeDependentsBooks(true);
        searchCritiera.setIssueDate(issueFromOption);
        searchCritiera.setDetails("");
        statementManager.loadCreditBooks(searchCritiera, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                if (response.isValid()) {
                    // Stored on the fragment before the size check, so the getter reflects the
                    // latest result even when the dialog is shown instead.
                    setMemberCreditBooks((ArrayList<MemberCreditBook>) response.getResponse());
                    if (getMemberCreditBooks() != null && getMemberCreditBooks().size() > 0) {
                        Bundle extra = new Bundle();
                        extra.putString("KEY_CREDITBOOKS", gson.toJson(getMemberCreditBooks()));
                        MemberCreditBookFragment fragment = new MemberCreditBookFragment();
                        fragment.setArguments(extra);
                        replaceFragment(fragment);
                    } else
                        showInfoDialog("Credit Book is not available.");
                }

            }
        });
    }

    /**
     * Called from each showStatements, so every reload installs a new adapter over the freshly
     * built rows and passes this fragment as the click listener.
     */
    private void initRecyclerView(ArrayList<StatementTransaction> statementTransactions) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listData.setLayoutManager(layoutManager);
        listData.addItemDecoration(new VerticalSpaceItemDecoration(1));
        adapterStatements = new StatementsRecyclerBinder(getActivity(), this, true, prefHelper, statementTransactions);
        listData.setAdapter(adapterStatements);
    }

    /**
     * Fetches recent activity for the configured member and stores it with setStatement before
     * deciding how to show it. If statementProperties is still null, showStatements returns early
     * and starts another properties load. The properties callback then shows the stored statement
     * once it arrives.
     */
    private void getRecentStatement() {
        showLoader();
        statementManager.loadRecentActivity(Configuration.getInstance().getMember().getMemberId(), new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                if (response.isValid()) {
                    setStatement((Statement) response.getResponse());
                    // When the minimum panel is enabled, the list is shown only after the second
                    // request for minimums returns; an invalid minimums response shows the
                    // statement without them.
                    if(statementProperties != null && statementProperties.getMinimumProperties().isShowMemberMinimumPanel()){
                        //Load Minimum Service
                        statementManager.loadRecentMinimums(Configuration.getInstance().getMember().getMemberId(), new OnFetchData() {
                            @Override
                            public void receivedData(Response response) {
                                hideLoader();
                                if(response.isValid()){
                                    if(getStatement()!=null){
                                        ArrayList<MinimumService> minimumServices = (ArrayList<MinimumService>) response.getResponse();
                                        if(minimumServices!=null && !minimumServices.isEmpty()){
                                            // Minimums are attached only when the list is
                                            // non-empty; an empty list leaves the statement's
                                            // existing minimums as they were.
                                            getStatement().setMinimums(minimumServices);
                                        }
                                        showStatements(getStatement());
                                    }
                                }
                                else if(getStatement()!=null){
                                    showStatements(getStatement());
                                }
                            }
                        });
                    }
                    else{
                        if(getStatement()!=null){
                            showStatements(getStatement());
                        }

                    }

                }


            }
        });
    }

    /**
     * Wraps the transactions in display rows. The three inserts at index 0 push each other down,
     * so the final order is the balance-forward row (type 10), the RECENT CHARGES label (type 9),
     * the column headings (type 8), the original transactions, then the amount-due row (type 11)
     * appended last. For transactions [A, B] the list becomes [10, 9, 8, A, B, 11].
     */
    private void loadAdditionalTransactions(ArrayList<StatementTransaction> statementTransactions) {
        try {
            StatementTransaction firstRow = new StatementTransaction();
            firstRow.setRowDisplayType(8);
            firstRow.setTransDesc1("Date");
            firstRow.setTransDesc2("Description");
            firstRow.setTransDesc3("Total Charges");
            statementTransactions.add(0, firstRow);

            StatementTransaction secondRows = new StatementTransaction();
            secondRows.setRowDisplayType(9);
            secondRows.setTransDesc1("RECENT CHARGES");
            statementTransactions.add(0, secondRows);

            StatementTransaction thirdRow = new StatementTransaction();
            // Reads the statement field rather than a parameter, so that field must be set before
            // this runs. If a step fails, the error is logged and any rows already inserted
            // remain.
            thirdRow.setTotalAmount(statement.getBalanceForward());
            thirdRow.setRowDisplayType(10);
            statementTransactions.add(0, thirdRow);

            StatementTransaction fourthRow = new StatementTransaction();
            fourthRow.setTotalAmount(statement.getAmountDue());
            fourthRow.setRowDisplayType(11);
            statementTransactions.add(fourthRow);

        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
        }
    }

    /**
     * Attaches the current properties to the transaction before requesting its detail view. On
     * success it opens TransactionDetailsFragment with the detail and the properties, each passed
     * as a JSON string under KEY_STATEMENT_DETAIL and KEY_STATEMENT_PROPERTIES.
     */
    private void loadStatementDetails(StatementTransaction statementTransaction) {
        showLoader();
        statementTransaction.setStatementProperties(getStatementProperties());
        statementManager.loadStatementTransactionDetailView(statementTransaction, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                // A null response is ignored apart from hiding the loader.
                if (response == null) return;
                if (response.isValid()) {
                    StatementTransactionDetailView statementTransactionDetailView = (StatementTransactionDetailView) response.getResponse();
                    Bundle extra = new Bundle();
                    extra.putString("KEY_STATEMENT_DETAIL", gson.toJson(statementTransactionDetailView));
                    extra.putString("KEY_STATEMENT_PROPERTIES", gson.toJson(getStatementProperties()));
                    TransactionDetailsFragment detailFragment = new TransactionDetailsFragment();
                    detailFragment.setArguments(extra);

                    replaceFragment(detailFragment);

                }

            }
        });
    }

    /**
     * On a valid response the properties are stored, and the statement is either shown from memory
     * or requested for the first time. An invalid response leaves the properties null and requests
     * nothing more; only the refresh broadcast can still start a statement load.
     */
    private void loadStatementProperties() {
        showLoader();
        appConfigurationManager.getStatementProperties(RECENT_ACTIVITY_CONTEXT, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                if (response.isValid()) {
                    statementProperties = (StatementProperties) response.getResponse();
                    // A statement that arrived while the properties were still missing is shown
                    // directly here instead of being fetched again.
                    if(getStatement()!=null){
                        showStatements(getStatement());
                    }
                    else
                        getRecentStatement();
                }

            }
        });
    }

    /**
     * Starts a properties request when none are loaded. The request is asynchronous, so this call
     * still returns null, and callers must handle that.
     */
    private StatementProperties getStatementProperties() {
        if (statementProperties == null)
            loadStatementProperties();
        return statementProperties;
    }


    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    private void registerBroadCastReceiver() {

        // Listens through the app-local broadcast manager, so only broadcasts sent inside this app
        // with exactly this action string trigger a reload.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(
                refreshBroadCastReceiver, new IntentFilter("com.whispering.refresh"));
    }

    private void unRegisterBroadCastReceiver() {

        if (refreshBroadCastReceiver != null) {
            // Unregister since the view is being destroyed.
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(refreshBroadCastReceiver);
        }
    }

    public Statement getStatement() {
        return statement;
    }

    public void setStatement(Statement statement) {
        this.statement = statement;
    }

    /**
     * Rebuilds the display rows from scratch and replaces the list adapter. Order matters here:
     * the heading and amount-due rows go around the transactions first, and then the minimum rows
     * and the credit book header are appended after the amount-due row. Any exception is logged,
     * and the previously shown list stays on screen.
     */
    private void showStatements(Statement statement) {
        try {
            // Returns without drawing until both the properties and the statement exist; the
            // properties callback calls this method again once they load.
            if (getStatementProperties() == null || statement == null)
                return;
            Utilities.getCurrencyWithAmount(Double.toString(statement.getBalanceForward()));
            // Copied into a new list so the inserted display rows leave the statement's own
            // transaction list unchanged.
            statementTransactions = new ArrayList<>(statement.getStatementTransactions());
            if (statementTransactions != null && statementTransactions.size() > 0)
                loadAdditionalTransactions(statementTransactions);
            if(statement.getMinimums()!=null && statement.getMinimums().size()>0)
                handleMinimum(statement.getMinimums());
            // The empty-string value passes the non-null check in addMinimumSectionHeader, so this
            // header row is always added when credit books are enabled.
            if (getStatementProperties().isShowCreditBook()) {
                //Add Credit Book Header
                addMinimumSectionHeader("Credit Book Details","");
            }
            // Minimum and credit book rows can make the list non-empty even when the statement had
            // no transactions. In that case the list shows only those rows, without the heading
            // rows.
            if (statementTransactions != null && statementTransactions.size() > 0)
                initRecyclerView(statementTransactions);

        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Tapping a transaction row opens details only for row display type 4; other tagged rows are
     * ignored. A row with no tag falls through to the credit book case.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linThreeSections: {
                StatementTransaction statementTransaction = (StatementTransaction) v.getTag();
                if (statementTransaction != null) {
                    switch (statementTransaction.getRowDisplayType()) {
                        case 4:
                            loadStatementDetails(statementTransaction);
                            break;
                    }
                    return;
                }
            }
            // A row without a transaction tag falls through to the credit book action
            case R.id.linTopThreeH1:
                // A null or empty issued-from setting is sent to the credit book request as an
                // empty string.
                if(getStatementProperties().getCreditIssuedFrom() == null ||  getStatementProperties().getCreditIssuedFrom().isEmpty() )
                    getCreditBooks("");
                else
                    getCreditBooks(getStatementProperties().getCreditIssuedFrom() );
                break;
        }
    }

    /**
     * Adds the Member Minimum label and then, for each service, one row per enabled flag: a name
     * header (type 13), then type, start period, end period, spent, unspent and total amounts
     * (each type 12). With two services and all seven flags on, that is 1 + 2 × 7 = 15 rows
     * appended after the amount-due row.
     */
    private void handleMinimum(ArrayList<MinimumService> minimumServices) {
        if(minimumServices == null || minimumServices.size() <=0) return;
        MinimumProperties minimumProperties = getStatementProperties().getMinimumProperties();
        if(minimumProperties.isShowMemberMinimumPanel()){
            //Add Member Minimum label
            addMinimumUILabel("Member Minimum");
            for(MinimumService minimumService : minimumServices) {
                if(minimumProperties.isShowMinimumName())
                    addMinimumSectionHeader("Name",minimumService.getName());
                if(minimumProperties.isShowMinimumType())
                    addMinimumSection("Type",minimumService.getType());
                if(minimumProperties.isShowMinimumStartPeriod()){
                    // Start and end dates are parsed as MM/dd/yyyy and reformatted to the back
                    // office date format from settings.
                    String date= Utilities.getFormattedDate(minimumService.getStartDate(), "MM/dd/yyyy", prefHelper.getSettingsConfiguration().getBackOfficeDateFormat());
                    addMinimumSection("Start Period",date);
                }
                if(minimumProperties.isShowMinimumEndPeriod()){
                    String date= Utilities.getFormattedDate(minimumService.getEndDate(), "MM/dd/yyyy", prefHelper.getSettingsConfiguration().getBackOfficeDateFormat());
                    addMinimumSection("End Period",date);
                }
                // Amounts go through Double.toString before currency formatting, so a used value
                // of 12.5 is passed as the string 12.5.
                if(minimumProperties.isShowSpentMinimumAmount())
                    addMinimumSection("Spend Amount",Utilities.getCurrencyWithAmount(Double.toString(minimumService.getUsed())));
                if(minimumProperties.isShowUnspentMinimumAmount())
                    addMinimumSection("Unspent Amount",Utilities.getCurrencyWithAmount(Double.toString(minimumService.getRemaining())));
                if(minimumProperties.isShowTotalMinimumAmount())
                    addMinimumSection("Total Amount",Utilities.getCurrencyWithAmount(Double.toString(minimumService.getObligation())));
            }
        }
    }

    /**
     * Appends a type 9 label row, the same row type as the RECENT CHARGES label; a null message
     * adds nothing.
     */
    private void addMinimumUILabel(String message) {
        if(message!=null){
            try {
                StatementTransaction secondRow = new StatementTransaction();
                secondRow.setRowDisplayType(9);
                secondRow.setTransDesc1(message);
                statementTransactions.add(secondRow);
            }
            catch(Exception ex){
                try {
                    Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());

                }
                catch(Exception e){
                    Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
                }
            }

        }
    }

    /**
     * Appends a label and value row of type 12. A null value skips the row entirely rather than
     * showing an empty one.
     */
    private void addMinimumSection(String lab,String val) {
        if(val!=null){
            try {
                StatementTransaction secondRow = new StatementTransaction();
                secondRow.setRowDisplayType(12);
                secondRow.setTransDesc1(lab);
                secondRow.setTransDesc2(val);
                statementTransactions.add(secondRow);
            }
            catch(Exception ex){
                Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
            }

        }
    }

    /**
     * Works like addMinimumSection but with row type 13; it is used for each minimum's name and
     * for the credit book header.
     */
    private void addMinimumSectionHeader(String lab,String val) {
        if(val!=null){
            try {
                StatementTransaction minimumRow = new StatementTransaction();
                minimumRow.setRowDisplayType(13);
                minimumRow.setTransDesc1(lab);
                minimumRow.setTransDesc2(val);
                statementTransactions.add(minimumRow);
            }
            catch(Exception ex){
                Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
            }

        }
    }



    public ArrayList<MemberCreditBook> getMemberCreditBooks() {
        return memberCreditBooks;
    }

    public void setMemberCreditBooks(ArrayList<MemberCreditBook> memberCreditBooks) {
        this.memberCreditBooks = memberCreditBooks;
    }
}
