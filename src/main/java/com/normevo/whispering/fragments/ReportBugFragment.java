/*
 * Collects a bug subject and description, checks that both are non-empty, and submits a BugReport
 * through a BugReportManager created in onCreate. The report adds the client admin email and an
 * HTML trace of client and member details read from the Configuration singleton. The submit button
 * reaches the no-argument onClick through the view binding. On success an info dialog is shown,
 * and dismissing it clears the stack and opens HomeFragment.
 */
package com.normevo.whispering.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.normevo.whispering.R;
import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.callbacks.OnItemClickCallback;
import com.normevo.whispering.customviews.AnyButtonView;
import com.normevo.whispering.customviews.AnyEditTextView;
import com.normevo.whispering.customviews.CustomTopBar;
import com.normevo.whispering.dao.Configuration;
import com.normevo.whispering.dao.Response;
import com.normevo.whispering.dao.bugreport.BugReport;
import com.normevo.whispering.dao.bugreport.BugReportManager;
import com.normevo.whispering.dialogs.ConfirmationDialog;
import com.normevo.whispering.fragments.abstracts.BaseFragment;
import com.normevo.whispering.utils.Utilities;

public class ReportBugFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.edtBugSubject)
    AnyEditTextView edtBugSubject;
    @BindView(R.id.edtBugDescription)
    AnyEditTextView edtBugDescription;
    @BindView(R.id.btnSubmit)
    AnyButtonView btnSubmit;
    View view;
    BugReportManager bugReportManager;
    public ReportBugFragment() {
        // Required empty public constructor
    }

    /**
     * Builds lines separated by <br/> from Configuration's client and member, so both must be set
     * before a report is filed. The version and build numbers are fixed strings.
     */
    private String getTrace()
    {
        String trace="";
        trace+="<br/> Club Id : "+ Configuration.getInstance().getClient().getClientId();
        trace+="<br/> Club Name : "+ Configuration.getInstance().getClient().getClientName();
        trace+="<br/> Member Id : "+ Configuration.getInstance().getMember().getMemberId();
        trace+="<br/> Member Number : "+ Configuration.getInstance().getMember().getMemberNumber();
        trace+="<br/> Version Number : 1.0.29";
        trace+="<br/> Build Number : 30";
        return trace;
    }

    /**
     * Only the first empty field gets focus, the subject before the description; the method
     * returns true only when both have text.
     */
    private boolean validateFields() {
        boolean isValid = false;
        String subjectString = getText(edtBugSubject).toString();
        String descriptionString = getText(edtBugDescription).toString();

        if (subjectString.isEmpty())
            edtBugSubject.requestFocus();
        else if(descriptionString.isEmpty()){
            edtBugDescription.requestFocus();
        } else {
            isValid = true;
        }

        return isValid;
    }

    @Override
    protected void applyFragmentTheme() {
         // Tints the description field's background shape with the theme's secondary font color.
         themeManager.setShapeBackgroundColorEditText(edtBugDescription.getBackground(),theme.getTypography().getFontColor().getFontSecondaryColor().getColorCode());
    }

    /**
     * Only a success callback is given, and the loader shown here is hidden inside it.
     */
    public void fileABugReport(){
        BugReport bugReport = new BugReport();
        bugReport.setSubject(getText(edtBugSubject));
        bugReport.setDescription(getText(edtBugDescription));
        // The email is the club admin address from Configuration, not one the user enters.
        bugReport.setEmail(Configuration.instance.getClient().getClientAdminEmail());
        bugReport.setTrace(getTrace());

        showLoader();
        bugReportManager.fileBugReport(bugReport, new OnFetchData(){

            @Override
            public void receivedData(Response response) {
                hideLoader();
                showInfoDialog("Your request has been submitted.", new OnItemClickCallback() {
                    @Override
                    public void onItemClicked(Object object) {
                        // The stack is cleared first, then HomeFragment replaces this screen.
                        clearStack();
                        replaceFragment(HomeFragment.newInstance());
                    }
                });
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here so it exists before any submit tap reaches fileABugReport.
        bugReportManager = new BugReportManager(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_report_bug, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //Hide Key Board
        Utilities.hideKeyboard(getActivity());
    }

    @Override
    public void onClick(View view) {
        // R.id.imbInfo opens the confirmation dialog; all other ids are ignored.
        switch (view.getId()){
            case R.id.imbInfo:
                showDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Bound to btnSubmit by the view binding; it files a report only when validateFields passes.
     */
    @OnClick(R.id.btnSubmit)
    public void onClick(){
        if (validateFields())
            fileABugReport();
    }

    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        customTopBar.hideRightIcon();
        customTopBar.hideNotificationIcon();
        customTopBar.setTitle("Report a Problem");
    }

    @Override
    protected void setEventListeners() {
    }

    /**
     * Shows a ConfirmationDialog on the activity's fragment manager, tagged with its class name.
     */
    public void showDialog() {
        ConfirmationDialog dialog = new ConfirmationDialog();
        dialog.show(getActivity().getSupportFragmentManager(), dialog.getClass().getSimpleName());
    }

}
