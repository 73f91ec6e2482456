/*
 * Shows a surcharge breakdown for a payment and lets the user approve it. newInstance stores a
 * payment group, a surcharges wrapper and a payment instrument as JSON arguments, and
 * onViewCreated parses them back into fields. A SurchargePImpl presenter is created only when all
 * three come back non-null, and it is asked at once to handle the surcharge. The presenter then
 * calls back through the SurchargeVOperations methods; each show* call inflates one row and
 * appends it to linTransactionDetailsRoot, so rows appear in the order the presenter calls them.
 * The Approve row passes the stored payment group back to the presenter for processing.
 */
package com.normevo.whispering.fragments.statements;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.whispering.R;
import com.normevo.whispering.customviews.CustomTopBar;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dao.statement.SurchargeHolder;
import com.normevo.whispering.dao.statement.SurchargesWrapper;
import com.normevo.whispering.fragments.abstracts.BaseFragment;
import com.normevo.whispering.fragments.statements.surcharge.SurchargePImpl;
import com.normevo.whispering.fragments.statements.surcharge.SurchargeVOperations;
import com.normevo.whispering.model.payment.PaymentGroup;
import com.normevo.whispering.model.payment.PaymentInstrument;
import com.normevo.whispering.utils.Utilities;

@Instrumented
public class SurchargeDetailsFragment extends BaseFragment implements View.OnClickListener, SurchargeVOperations {

    /**
     * Built from the canonical class name; only the catch block in showSummary logs it.
     */
    private final String TAG = SurchargeDetailsFragment.class.getCanonicalName();
    /**
     * Instance parser used by getArgumentsData; the static newInstance cannot reach it and builds
     * its own.
     */
    Gson gson = new Gson();
    /**
     * Container that every row-building method appends to. The view binding assigns it during
     * onCreateView, so it is null before that runs.
     */
    @BindView(R.id.lin_transaction_details_root)
    LinearLayout linTransactionDetailsRoot;
    @BindView(R.id.scroll_root)
    ScrollView scrollRoot;

    private SurchargePImpl presenter;
    /**
     * Root view kept from onCreateView so that enablePaymentButton can look the button up again
     * later.
     */
    View view;

    /**
     * Filled by getArgumentsData; read by initPresenters and by the Approve click handler.
     */
    private PaymentGroup paymentGroup;
    private SurchargesWrapper surchargesWrapper;
    private PaymentInstrument paymentInstrument;

    public SurchargeDetailsFragment() {
        // Required empty public constructor
    }

    /**
     * Each model goes in as a JSON string under its own key, and getArgumentsData must read the
     * same keys. The local gson is a non-null Gson, so each !(gson instanceof Gson) test is false
     * and every value is written through GsonInstrumentation.toJson.
     */
    public static BaseFragment newInstance(PaymentGroup paymentGroup, SurchargesWrapper surchargesWrapper,PaymentInstrument paymentInstrument) {
        SurchargeDetailsFragment fragment = new SurchargeDetailsFragment();
        Bundle bundle = new Bundle();
        Gson gson=new Gson();
        bundle.putString("KEY_PAYMENT_GROUP",!(gson instanceof Gson) ? gson.toJson(paymentGroup) : GsonInstrumentation.toJson(gson,paymentGroup));
        bundle.putString("KEY_PAYMENT_SURCHARGES",!(gson instanceof Gson) ? gson.toJson(surchargesWrapper) : GsonInstrumentation.toJson(gson,surchargesWrapper));
        bundle.putString("KEY_PAYMENT_INSTRUMENT",!(gson instanceof Gson) ? gson.toJson(paymentInstrument) : GsonInstrumentation.toJson(gson,paymentInstrument));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void setEventListeners() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void applyFragmentTheme() {

    }

    /**
     * After the base setup this hides the right icons and sets a fixed title. A null bar throws
     * inside the try and is only logged.
     */
    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        try {
            CustomTopBar topBar = customTopBar;
            topBar.hideRightIcons();
            topBar.setTitle("Surcharge Breakdown");
        } catch (Exception exception) {
            Utilities.log(Constants.KEY_PACKAGE, exception.getMessage());
        }
    }

    /**
     * The Approve handler calls this before processPayments, so a second tap cannot send the
     * payment again until enablePaymentButton re-enables the button.
     */
    public void disablePaymentButton(View v) {
        try {
            v.setEnabled(false);
        } catch (Exception exception) {
            Utilities.log(exception);
        }

    }

    /**
     * Looks the button up by id in the root view rather than holding a reference. If
     * showPaymentButton has not added the row yet, btn is null and the NullPointerException is
     * caught and logged.
     */
    @Override
    public void enablePaymentButton() {
        try {
            Button btn = (Button) view.findViewById(R.id.btn_process_payment);
            btn.setEnabled(true);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Reads the three JSON strings and parses each into its field. If getArguments() returns null,
     * or any parse throws, the remaining setters are skipped and their fields stay null, so the
     * null check in onViewCreated will not start the presenter.
     */
    public void getArgumentsData() {
        try {
            String jsonStringPaymentGroup = getArguments().getString("KEY_PAYMENT_GROUP");
            String surchargeWrapperString = getArguments().getString("KEY_PAYMENT_SURCHARGES");
            String paymentInstrument = getArguments().getString("KEY_PAYMENT_INSTRUMENT");


            // As in newInstance, gson is a non-null Gson, so each of these parses goes through
            // GsonInstrumentation.fromJson.
            PaymentGroup paymentGroup=!(gson instanceof Gson) ? gson.fromJson(jsonStringPaymentGroup, PaymentGroup.class) : GsonInstrumentation.fromJson(gson,jsonStringPaymentGroup,PaymentGroup.class);
            setPaymentGroup(paymentGroup);

            SurchargesWrapper surchargesWrapper=!(gson instanceof Gson) ? gson.fromJson(surchargeWrapperString, SurchargesWrapper.class) : GsonInstrumentation.fromJson(gson,surchargeWrapperString,SurchargesWrapper.class);
            setSurchargesWrapper(surchargesWrapper);

            setPaymentInstrument(!(gson instanceof Gson) ? gson.fromJson(paymentInstrument, PaymentInstrument.class) : GsonInstrumentation.fromJson(gson,paymentInstrument,PaymentInstrument.class));

        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }

    }

    public PaymentGroup getPaymentGroup() {
        return paymentGroup;
    }

    public PaymentInstrument getPaymentInstrument() {
        return paymentInstrument;
    }

    public SurchargesWrapper getSurchargesWrapper() {
        return surchargesWrapper;
    }

    /**
     * Lets the presenter leave the screen through the base fragment's back handling; a failure is
     * logged instead of thrown.
     */
    @Override
    public void goBack() {
        try {
            onBackPressed();
        } catch (Exception exception) {

            Utilities.log(Constants.KEY_PACKAGE, exception.getMessage());
        }

    }

    /**
     * hideLoaders and showLoaders map the presenter's interface onto the base fragment's loader
     * methods.
     */
    @Override
    public void hideLoaders() {
        hideLoader();
    }

    /**
     * The presenter receives the activity, this fragment as its view, the inherited prefHelper and
     * the stored instrument. handleSurcharge then drives the show* callbacks that build the rows.
     * The presenter field has to be set before the Approve button exists, because its click
     * handler calls presenter.processPayments.
     */
    public void initPresenters() {
        try {
            presenter = new SurchargePImpl(getActivity(), this, prefHelper, this.getPaymentInstrument());
            presenter.handleSurcharge(this.getPaymentGroup(), this.getSurchargesWrapper());
        } catch (Exception exception) {
            Utilities.log(Constants.KEY_PACKAGE, exception.getMessage());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Inflates the layout without attaching it; the fragment framework attaches the returned view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_surcharge_details_fragment, container, false);
        // Binding has to happen here, before onViewCreated starts the presenter, because every row
        // method adds views to linTransactionDetailsRoot.
        ButterKnife.bind(SurchargeDetailsFragment.this, view);


        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Runs after binding, so the container exists when the presenter starts adding rows.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getArgumentsData();
        // If any model is missing, no presenter is created, no rows are added and no Approve
        // button ever appears.
        if (this.getPaymentGroup() != null && this.getSurchargesWrapper() != null && this.getPaymentInstrument() != null) {
            initPresenters();
        }

    }

    public void setPaymentGroup(PaymentGroup paymentGroup) {
        this.paymentGroup = paymentGroup;
    }

    public void setPaymentInstrument(PaymentInstrument paymentInstrument) {
        this.paymentInstrument = paymentInstrument;
    }

    public void setSurchargesWrapper(SurchargesWrapper surchargesWrapper) {
        this.surchargesWrapper = surchargesWrapper;
    }

    /**
     * The row is inflated whether or not message is null, but it is added only when message is
     * non-null. contentOne goes into the first child of header_layout.
     */
    @Override
    public void showHeading(SurchargeHolder message) {
        try {
            // Inflating with a null parent means the root layout params from the row XML are not
            // applied; addView then uses the container's defaults.
            LayoutInflater binder = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
            View convertView = binder.inflate(R.layout.row_transaction_text_blue, null);
            if (message != null) {
                linTransactionDetailsRoot.addView(convertView);
                LinearLayout headerLayout = (LinearLayout) convertView.findViewById(R.id.header_layout);
                TextView tvText = (TextView) headerLayout.getChildAt(0);
                tvText.setText(message.getContentOne());
                themeManager.applyH2ViewStyle(headerLayout);
                themeManager.applyH2TextStyle(tvText);
                Utilities.applyMarquee(tvText);
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    @Override
    public void showLoaders() {
        showLoader();
    }

    @Override
    public void showMessage(String message) {
        showInfoDialog(message);
    }

    /**
     * Each call appends another button row labelled Approve. A click disables that button and
     * hands the paymentGroup field to the presenter.
     */
    @Override
    public void showPaymentButton() {
        try {
            LayoutInflater binder = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
            View convertView = binder.inflate(R.layout.row_process_payment_btn_white, null);
            linTransactionDetailsRoot.addView(convertView);
            Button btn = (Button) convertView.findViewById(R.id.btn_process_payment);
            btn.setText("Approve");
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // btn is effectively final, so the anonymous listener can capture it and
                    // disable the same button that was tapped.
                    disablePaymentButton(btn);
                    presenter.processPayments(paymentGroup);
                }
            });
        } catch (Exception exeption) {
            Utilities.log(Constants.KEY_PACKAGE, exeption.getMessage());
        }
    }

    /**
     * Adds a label and value total row, but only when message and both of its texts are non-null;
     * otherwise nothing is added.
     */
    @Override
    public void showSummary(SurchargeHolder message) {
        try {
            if (message != null && message.getContentOne() != null && message.getContentTwo() != null) {

                LayoutInflater binder = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
                View convertView = binder.inflate(R.layout.row_surcharge_total, null);
                linTransactionDetailsRoot.addView(convertView);
                // The row just added is the container's last child. For example, with three rows
                // already present the count becomes 4 after addView, and index 3 is the new row.
                LinearLayout surchargeLayout = (LinearLayout) linTransactionDetailsRoot.getChildAt(linTransactionDetailsRoot.getChildCount() - 1);
                TextView tvTitle = (TextView) surchargeLayout.getChildAt(0);
                TextView tvValue = (TextView) surchargeLayout.getChildAt(1);
                tvTitle.setText(message.getContentOne());
                tvValue.setText(message.getContentTwo());

                themeManager.applyH2TextStyle(tvTitle);
                themeManager.applyH2TextStyle(tvValue);
                themeManager.applySecondaryFontColor(tvValue);
                themeManager.applySecondaryFontColor(tvTitle);
                themeManager.applySecondaryColor(surchargeLayout);

                Utilities.applyMarquee(tvValue);

            }
        } catch (Exception e) {
            // Logs TAG as both tag and message, then logs the exception message under the package
            // key.
            Utilities.log(TAG, TAG);
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Header-styled row with three columns: contentOne, contentTwo and contentThree go into the
     * order number, type and date views. The row also gets H2 view styling and a themed divider.
     */
    @Override
    public void showThreeHeadings(SurchargeHolder message) {
        if (message != null) {
            try {
                LayoutInflater binder = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
                View convertView = binder.inflate(R.layout.row_transactions_header, null);

                // If inflation yields null, nothing is added and no exception is logged.
                if (convertView != null) {
                    linTransactionDetailsRoot.addView(convertView);
                    LinearLayout transactionHeaderLayout = (LinearLayout) linTransactionDetailsRoot.getChildAt(linTransactionDetailsRoot.getChildCount() - 1);
                    TextView tvOrderNumber = (TextView) transactionHeaderLayout.findViewById(R.id.tv_order_num);
                    TextView tvOrderType = (TextView) transactionHeaderLayout.findViewById(R.id.tv_order_type);
                    TextView tvOrderDate = (TextView) transactionHeaderLayout.findViewById(R.id.tv_order_date);
                    View divider=transactionHeaderLayout.findViewById(R.id.middle_divider);

                    tvOrderNumber.setText(message.getContentOne());
                    tvOrderType.setText(message.getContentTwo());
                    tvOrderDate.setText(message.getContentThree());

                    themeManager.applyH2TextStyle(tvOrderNumber);
                    themeManager.applyH2TextStyle(tvOrderType);
                    themeManager.applyH2TextStyle(tvOrderDate);

                    themeManager.applyH2ViewStyle(transactionHeaderLayout);

                    themeManager.applyDividerColor(divider);


                }
            } catch (Exception e) {
                Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
            }

        }
    }

    /**
     * Uses the same layout as showThreeHeadings but with B1 body text, a background-coloured
     * divider and no H2 view styling, so these rows read as content under such a header.
     */
    @Override
    public void showThreeHeadingsContent(SurchargeHolder message) {
        if (message != null) {
            try {
                LayoutInflater binder = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
                View convertView = binder.inflate(R.layout.row_transactions_header, null);

                if (convertView != null) {
                    linTransactionDetailsRoot.addView(convertView);
                    LinearLayout transactionHeaderLayout = (LinearLayout) linTransactionDetailsRoot.getChildAt(linTransactionDetailsRoot.getChildCount() - 1);
                    TextView tvOrderNumber = (TextView) transactionHeaderLayout.findViewById(R.id.tv_order_num);
                    TextView tvOrderType = (TextView) transactionHeaderLayout.findViewById(R.id.tv_order_type);
                    TextView tvOrderDate = (TextView) transactionHeaderLayout.findViewById(R.id.tv_order_date);
                    View divider=transactionHeaderLayout.findViewById(R.id.middle_divider);

                    tvOrderNumber.setText(message.getContentOne());
                    tvOrderType.setText(message.getContentTwo());
                    tvOrderDate.setText(message.getContentThree());

                    themeManager.applyB1TextStyle(tvOrderNumber);
                    themeManager.applyB1TextStyle(tvOrderType);
                    themeManager.applyB1TextStyle(tvOrderDate);

                    themeManager.applyBackgroundColor(divider);
                }
            } catch (Exception e) {
                Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
            }

        }
    }

    /**
     * Adds a two-column totals row. Both text views are children of the row's first child layout:
     * index 0 gets contentOne and index 1 gets contentTwo. Unlike showSummary, it does not check
     * the two texts for null.
     */
    @Override
    public void showTwoHeadings(SurchargeHolder message) {
        if (message != null) {
            try {
                LayoutInflater binder = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
                View convertView = binder.inflate(R.layout.row_transaction_totaldue, null);
                linTransactionDetailsRoot.addView(convertView);
                LinearLayout transactionHeaderLayout = (LinearLayout) linTransactionDetailsRoot.getChildAt(linTransactionDetailsRoot.getChildCount() - 1);
                LinearLayout tvLayout = (LinearLayout) transactionHeaderLayout.getChildAt(0);

                TextView tvTotalLabel = (TextView) tvLayout.getChildAt(0);
                TextView tvTotalValue = (TextView) tvLayout.getChildAt(1);

                tvTotalLabel.setText(message.getContentOne());
                tvTotalValue.setText(message.getContentTwo());

                themeManager.applyH2TextStyle(tvTotalLabel);
                themeManager.applyH2TextStyle(tvTotalValue);
                themeManager.applyH2ViewStyle(transactionHeaderLayout);
            } catch (Exception e) {
                Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
            }
        }
    }

}
