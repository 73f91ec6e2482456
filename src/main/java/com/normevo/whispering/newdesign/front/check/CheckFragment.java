/*
 * Screen listing a member's open checks. It owns the list and the RecyclerView adapter, hands
 * loading and payment to CheckPOpsImpl, and gets results back through the CheckVOps callbacks.
 * Views are bound in onCreateView, and the adapter is built in onViewCreated before the presenter
 * starts the first fetch. Later fetches come from pull-to-refresh or follow a successful payment.
 * A row's Details button toggles that check's expanded state, and Pay Now opens a
 * CheckPaymentDialog whose PaymentRequest is passed back to the presenter.
 */
package com.normevo.whispering.newdesign.front.check;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.whispering.R;
import com.normevo.whispering.adapters.ChecksAdapter;
import com.normevo.whispering.callbacks.OnItemClickCallback;
import com.normevo.whispering.customviews.CustomTopBar;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dialogs.CheckPaymentDialog;
import com.normevo.whispering.fragments.abstracts.BaseFragment;
import com.normevo.whispering.model.member.SettingsConfiguration;
import com.normevo.whispering.model.newdesign.openchecks.MemberCheck;
import com.normevo.whispering.model.newdesign.openchecks.PaymentRequest;
import com.normevo.whispering.utils.Utilities;

import java.util.ArrayList;

@Instrumented
public class CheckFragment extends BaseFragment implements CheckVOps, View.OnClickListener {
    @BindView(R.id.recycleCheckView)
    RecyclerView recycleCheckView;
    @BindView(R.id.swipeToRefresh)
    SwipeRefreshLayout swipeToRefresh;
    @BindView(R.id.txtEmptyView)
    TextView txtEmptyView;
    SettingsConfiguration settingsConfiguration;
    private LinearLayoutManager verticalManager;
    /**
     * Given to the adapter in initViews and refilled in place by showMemberChecks; the field
     * itself is never reassigned.
     */
    private ArrayList<MemberCheck> memberChecks = new ArrayList<>();
    private ChecksAdapter memberChecksAdapter;
    View view;
    /**
     * Null until initPresenters runs, which is why the refresh listener checks it.
     */
    private CheckPOpsImpl presenter;

    private void initViews() {
        try {
            verticalManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            recycleCheckView.setLayoutManager(verticalManager);
            recycleCheckView.setNestedScrollingEnabled(false);
            // This fragment is handed to the adapter as a listener; onClick expects the tapped
            // button's tag to hold its MemberCheck.
            memberChecksAdapter = new ChecksAdapter(memberChecks, getMainActivity(), this);
            recycleCheckView.setAdapter(memberChecksAdapter);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    public static BaseFragment newInstance() {
        CheckFragment fragment = new CheckFragment();
        return fragment;
    }

    @Override
    protected void applyFragmentTheme() {

    }

    @Override
    public void hideLoaders() {
        hideLoader();
    }

    public void initPresenters() {
        try {
            // A new presenter is created on each view creation and immediately fetches open
            // checks, showing the loader until the response arrives.
            presenter = new CheckPOpsImpl(getMainActivity(), this, getMember());
            presenter.getOpenChecks();
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Flips the check's details flag and redraws only that row, whose position comes from
            // indexOf on the list the adapter was given.
            case R.id.btnDetails:
                try {
                    MemberCheck memberCheck = (MemberCheck) view.getTag();
                    memberCheck.setDetails(!memberCheck.isDetails());
                    memberChecksAdapter.notifyItemChanged(memberChecks.indexOf(memberCheck));
                } catch (Exception e) {
                    Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
                }
                break;
            case R.id.btnPayNow:
                showQuickPaymentDialog((MemberCheck) view.getTag());
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read here so that showQuickPaymentDialog can pass on the tip UI setting.
        settingsConfiguration = prefHelper.getSettingsConfiguration();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_check, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: the adapter must exist before initPresenters, because the first fetch's
        // result goes to showMemberChecks, which notifies memberChecksAdapter.
        initViews();
        setEventListeners();
        initPresenters();
    }

    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        try {
            customTopBar.hideRightIcons();
            // Each time the top bar is attached to this screen, it gets the title set and its
            // right-side icons hidden.
            customTopBar.setTitle("Open Checks");
            expand(customTopBar);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }


    @Override
    protected void setEventListeners() {
        swipeToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                try {
                    // The swipe spinner is stopped at once; the presenter's own loader covers the
                    // reload.
                    swipeToRefresh.setRefreshing(false);

                    if (presenter != null) {
                        presenter.getOpenChecks();
                    }

                } catch (Exception e) {
                    Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
                }
            }
        });
    }

    /**
     * Called by the presenter only after an empty or missing result; only showMemberChecks with a
     * non-empty list hides it again.
     */
    @Override
    public void showEmptyView() {
        try {
            txtEmptyView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    @Override
    public void showLoaders() {
        showLoader();
    }

    /**
     * Replaces the list contents with the presenter's result and redraws every row; an empty
     * result clears old rows but leaves the empty view as it was, since showEmptyView is called
     * separately.
     */
    @Override
    public void showMemberChecks(ArrayList<MemberCheck> memberChecks) {
        try {
            if (!Utilities.isObjectNullOrEmpty(this.memberChecks)) {
                this.memberChecks.clear();
            }
            this.memberChecks.addAll(memberChecks);
            if (!this.memberChecks.isEmpty()) {
                txtEmptyView.setVisibility(View.GONE);
            }
            memberChecksAdapter.notifyDataSetChanged();
        } catch (Exception e) {
        }
    }

    @Override
    public void showMessage(String message) {
        showInfoDialog(message);
    }

    public void showQuickPaymentDialog(final MemberCheck memberCheck) {
        try {
            if (memberCheck != null) {
                final CheckPaymentDialog checkPaymentDialog = new CheckPaymentDialog();

                Bundle data = new Bundle();
                // The dialog receives the check as a JSON string under CHECK_PAYMENT, and whether
                // to show the tip UI under SHOW_TIP_DIALOG.
                data.putString("CHECK_PAYMENT", gson.toJson(memberCheck));
                data.putBoolean("SHOW_TIP_DIALOG", settingsConfiguration.isShowTipUI());

                checkPaymentDialog.setArguments(data);
                checkPaymentDialog.setCallback(new OnItemClickCallback() {
                    @Override
                    public void onItemClicked(Object userSelectedObject) {
                        // A null selection sends nothing; otherwise the object is cast to
                        // PaymentRequest, and the presenter submits it and reloads checks on
                        // success.
                        if (userSelectedObject != null) {
                            PaymentRequest paymentRequest = (PaymentRequest) userSelectedObject;
                            presenter.addPaymentRequest(paymentRequest);
                        }
                    }
                });
                checkPaymentDialog.show(getActivity().getSupportFragmentManager(), checkPaymentDialog.getClass().getSimpleName());
            }
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }



}
