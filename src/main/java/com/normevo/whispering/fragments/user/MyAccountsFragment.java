/*
 * Runs a three-tab account screen (recent, statements, pay) in which the selected tab decides
 * which child fragment fills frameChildContent. onCreate builds the managers and may replace the
 * date format with one from saved settings. onViewCreated then opens the statements tab, wires the
 * click and swipe listeners, and asks for payment properties; when the payment option is 0, the
 * pay tab is hidden. Tab clicks pass through onClick to handleTabs. Swipe-to-refresh and item
 * clicks reload nothing here and only send local broadcasts for other components.
 */
package com.normevo.whispering.fragments.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normevo.whispering.R;
import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.callbacks.OnItemClickCallback;
import com.normevo.whispering.customviews.AnyTextView;
import com.normevo.whispering.customviews.CustomTopBar;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dao.Response;
import com.normevo.whispering.dao.appconfigurations.AppConfigurationManager;
import com.normevo.whispering.dao.payment.PaymentManager;
import com.normevo.whispering.dao.statement.StatementManager;
import com.normevo.whispering.dialogs.ConfirmationDialog;
import com.normevo.whispering.fragments.abstracts.BaseFragment;
import com.normevo.whispering.fragments.statements.MonthStatementFragment;
import com.normevo.whispering.fragments.statements.PayStatementFragment;
import com.normevo.whispering.fragments.statements.RecentStatementFragment;
import com.normevo.whispering.model.payment.PaymentProperties;
import com.normevo.whispering.utils.Utilities;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MyAccountsFragment extends BaseFragment implements View.OnClickListener,OnItemClickCallback {

    /**
     * Root view inflated in onCreateView and handed back to the framework.
     */
    View view;

    @BindView(R.id.sw_refresh)
    public SwipeRefreshLayout swipeToRefresh;

    @BindView(R.id.txt_recent_tab)
    AnyTextView txtRecentTab;
    @BindView(R.id.txt_statements_tab)
    AnyTextView txtStatementsTab;
    @BindView(R.id.txt_pay_tab)
    AnyTextView txtPayTab;
    @BindView(R.id.view_scroll)
    ImageView viewScroll;
    @BindView(R.id.viewChildContent)
    FrameLayout frameChildContent;
    /**
     * The tab last chosen through onClick, used only to skip clicks on the tab already shown. It
     * starts at 1 to match the statements tab opened first.
     */
    private int selectedFragmentIndex = 1;
    private final String LABEL_TOPBAR = "My Account";
    @BindView(R.id.viewTab)
    View viewTab;
    @BindView(R.id.linH1Bg)
    LinearLayout linH1Bg;

    @BindView(R.id.view_recent_tab)
    View viewRecentTab;
    @BindView(R.id.view_txt_statements_tab)
    View viewTxtStatementsTab;

    @BindView(R.id.view_payment_tab)
    View viewPaymentTab;

    @BindView(R.id.rel_payment)
    RelativeLayout relPayment;

    private PaymentManager paymentManager;


    /**
     * The index last passed to handleTabs. onCreate sets it to 1 so that onViewCreated opens the
     * statements tab.
     */
    private int selectedIndex;
    /**
     * Defaults to "MM/dd" and is replaced in onCreate by the settings' trimmed back-office date
     * when one exists.
     */
    private String dateFormat = "MM/dd";
    /**
     * The last item received by onItemClicked.
     */
    public Object object;
    /**
     * Null until payment properties arrive, then set by showHidePaymentTab.
     */
    public PaymentProperties paymentProperties;



    StatementManager statementManager;
    AppConfigurationManager appConfigurationManager;

    /**
     * Loads payment properties asynchronously. The callback always hides the loader, but it acts
     * only on a valid response; on an invalid one the pay tab keeps its layout visibility.
     */
    private void getPaymentProperties() {
        showLoader();
        paymentManager.loadPaymentProperties(new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                if (response.isValid()) {
                    showHidePaymentTab((PaymentProperties) response.getResponse());
                }
            }
        });
    }

    public static BaseFragment newInstance() {
        BaseFragment fragment = new MyAccountsFragment();
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        view = inflater.inflate(R.layout.my_acc_layout, container, false);
        // Fills every @BindView field through the generated MyAccountsFragment_ViewBinding;
        // onViewCreated relies on these fields being set.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selectedIndex = 1;
        statementManager = new StatementManager(getActivity());
        paymentManager =new PaymentManager(getActivity());
        appConfigurationManager=new AppConfigurationManager(getActivity());
        // The format is overridden only when both the settings and their back-office date format
        // are non-null.
        if( prefHelper.getSettingsConfiguration()!= null && prefHelper.getSettingsConfiguration().getBackOfficeDateFormat() != null) {
            setDateFormat( prefHelper.getSettingsConfiguration().getBackOfficeTrimmedDate());
        }
    }

    /**
     * Stores the properties before the check, so the field is set even when payment is off. Option
     * 0 hides the pay tab, its container and viewTab. Any other value leaves them unchanged, and
     * nothing here ever makes them visible again.
     */
    private void showHidePaymentTab(PaymentProperties data) {
        setPaymentProperties(data);
        if(data.getPaymentOption() == 0){
            //payment is off
            relPayment.setVisibility(View.GONE);
            txtPayTab.setVisibility(View.GONE);
            viewTab.setVisibility(View.GONE);
        }

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The child fragment is placed first. The payment request finishes later, so the pay tab
        // can be on screen briefly before it is hidden.
        handleTabs(selectedIndex);

        setEventListeners();
        getPaymentProperties();

        initViews();

    }

    @Override
    protected void applyFragmentTheme() {
        // The header gets the secondary color, and each tab's indicator view gets the accent
        // color.
        themeManager.applySecondaryColor(linH1Bg);
        themeManager.applyAccentColor(viewRecentTab);
        themeManager.applyAccentColor(viewPaymentTab);
        themeManager.applyAccentColor(viewTxtStatementsTab);

        // The three tab labels get the group H2 style together, then each is recolored with the
        // secondary font color.
        ArrayList<Object> list = new ArrayList<>();
        list.add(txtRecentTab);
        list.add(txtPayTab);
        list.add(txtStatementsTab);
        themeManager.applyGroupH2TextStyle(list);

        themeManager.applySecondaryFontColor(txtRecentTab);
        themeManager.applySecondaryFontColor(txtPayTab);
        themeManager.applySecondaryFontColor(txtStatementsTab);
    }

    private void initViews() {

    }

    @Override
    public void onClick(View view) {
        // A tab click that matches selectedFragmentIndex does nothing, so repeated taps don't
        // recreate the child fragment. For example, at start (index 1), tapping statements does
        // nothing, while tapping recent sets 0 and loads RecentStatementFragment.
        switch (view.getId()) {
            case R.id.txt_recent_tab:
                if (selectedFragmentIndex != 0) {
                    selectedFragmentIndex = 0;
                    handleTabs(selectedFragmentIndex);
                }
                break;
            case R.id.txt_statements_tab:
                if (selectedFragmentIndex != 1) {
                    selectedFragmentIndex = 1;
                    handleTabs(selectedFragmentIndex);
                }
                break;
            case R.id.txt_pay_tab:
                if (selectedFragmentIndex != 2) {
                    selectedFragmentIndex = 2;
                    handleTabs(selectedFragmentIndex);
                }
                break;
            // txt_cancel opens a confirmation dialog instead of switching tabs.
            case R.id.txt_cancel:
                showDialog();
                break;
        }
    }


    /**
     * Each index 0, 1 or 2 shows its own indicator, hides the other two, and puts a new child
     * fragment into frameChildContent. Any other index changes nothing on screen but is still
     * recorded in selectedIndex.
     */
    public void handleTabs(int selectedIndex) {
        switch (selectedIndex) {
            case 0:
                viewRecentTab.setVisibility(View.VISIBLE);
                viewTxtStatementsTab.setVisibility(View.GONE);
                viewPaymentTab.setVisibility(View.GONE);
                replaceFragment(RecentStatementFragment.newInstance(), frameChildContent.getId(), false);
                break;
            case 1:
                viewRecentTab.setVisibility(View.GONE);
                viewPaymentTab.setVisibility(View.GONE);
                viewTxtStatementsTab.setVisibility(View.VISIBLE);
                replaceFragment(MonthStatementFragment.newInstance(), frameChildContent.getId(), false);
                break;
            case 2:
                viewRecentTab.setVisibility(View.GONE);
                viewPaymentTab.setVisibility(View.VISIBLE);
                viewTxtStatementsTab.setVisibility(View.GONE);
                replaceFragment(PayStatementFragment.newInstance(), frameChildContent.getId(), false);
                break;
        }
        this.selectedIndex = selectedIndex;
    }

    @Override
    protected void setEventListeners() {
        txtPayTab.setOnClickListener(this);
        txtRecentTab.setOnClickListener(this);
        txtStatementsTab.setOnClickListener(this);

        // The spinner is stopped at once, and any actual reload is left to receivers of the
        // refresh broadcast.
        swipeToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeToRefresh.setRefreshing(false);
                sendRefreshBroadCast();
            }
        });
    }

    /**
     * These two methods switch the swipe gesture off and on without changing the refresh listener.
     */
    public void disableSwipeToRefresh() {
        swipeToRefresh.setEnabled(false);
    }

    public void enableSwipeToRefresh() {
        swipeToRefresh.setEnabled(true);
    }

    public String getDateFormat() {
        return dateFormat;
    }

    public void setDateFormat(String dateFormat) {
        this.dateFormat = dateFormat;
    }

    /**
     * Returns the first MonthStatementFragment among the child fragments. It returns null when the
     * list is null or empty, or when no child of that type is present, such as while the recent or
     * pay tab is shown.
     */
    public BaseFragment getStatementFragments(){
        List<Fragment> fragmentList= getChildFragmentManager().getFragments();
        if(fragmentList!=null && !fragmentList.isEmpty()){
            Iterator<Fragment> myFragment = fragmentList.iterator();
            while (myFragment.hasNext()){
                Fragment fragment=myFragment.next();
                if(fragment instanceof MonthStatementFragment){
                    return (BaseFragment) fragment;
                }
            }
        }
        return null;
    }
    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        try {
            // Expands the top bar and hides its right icon. The title comes from the main
            // activity, or "My Accounts" when that title is null.
            expand(getCustomTopBar());
            customTopBar.hideRightIcon();

            if(getMainActivity().getTitleText()!=null){
                customTopBar.setTitle(getMainActivity().getTitleText());
            }else{
                customTopBar.setTitle("My Accounts");
            }
            // The top bar is forwarded to a month statement child, when one exists, so the child
            // can set up the bar as well.
            BaseFragment baseFragment=getStatementFragments();
            if(baseFragment!=null){

            baseFragment.setCustomTopBar(getCustomTopBar());
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
        }
    }

    public void showDialog(){
        ConfirmationDialog dialog=new ConfirmationDialog();
        // Shown through the activity's support fragment manager, tagged with the dialog's simple
        // class name.
        dialog.show(getActivity().getSupportFragmentManager(),dialog.getClass().getSimpleName());
    }

    @Override
    public void onItemClicked(Object object) {
        try {
            // The item is stored before broadcasting, so it is kept even if the broadcast throws.
            this.object=object;
            sendCardBroadCast(object);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
        }
    }

    public void sendCardBroadCast(Object object){
        // The broadcast carries only its action string; the clicked item is not attached to the
        // intent.
        Intent intent = new Intent("com.whispering.cards");
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }
    public void sendRefreshBroadCast(){
        // Tells local receivers to reload their data; it is sent from the swipe-to-refresh
        // listener.
        Intent intent = new Intent("com.whispering.refresh");
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }

    public void setPaymentProperties(PaymentProperties paymentProperties) {
        this.paymentProperties = paymentProperties;
    }
}
