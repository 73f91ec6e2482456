/*
 * Builds a scrolling list of a member's school affiliations, one two-line card each: school name
 * on top, and education level with undergraduate year below. The constructor stores its inputs,
 * creates an EducationViewOperationsImpl over a new MemberManager, inflates the scroll layout into
 * itself and asks the presenter for memberId's educations. The presenter answers through
 * showLoader, hideLoader and showEducations. The loader calls are forwarded to the owning
 * fragment, and the list fills linChilds.
 */
package com.normevo.whispering.fragments.user.educationmvp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.normevo.whispering.R;
import com.normevo.whispering.customviews.AnyTextView;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dao.member.MemberManager;
import com.normevo.whispering.dao.member.model.SchoolAffiliation;
import com.normevo.whispering.fragments.abstracts.BaseFragment;
import com.normevo.whispering.theme.ThemeManager;
import com.normevo.whispering.utils.Utilities;

import java.util.ArrayList;

public class EducationView extends LinearLayout implements EducationViewOperations{
    Context context;
    private View mainView;
    LinearLayout linRootTopBar;
    private ScrollView scrollView;
    BaseFragment fragment;
    private LinearLayout linChilds;
    /**
     * Education presenter created in initSettings; loadInfo asks it for this member's school
     * affiliations.
     */
    EducationViewOperationsImpl committeeViewOperations;
    private ThemeManager themeManager;
    int memberId;

    public EducationView(Context context, BaseFragment baseFragment,int memberId,ThemeManager themeManager) {
        super(context);
        this.context=context;
        this.fragment=baseFragment;
        this.memberId=memberId;
        this.themeManager=themeManager;
        initSettings();
    }

    private void initSettings() {

        committeeViewOperations=new EducationViewOperationsImpl(this,new MemberManager(context));
        // This has to run before loadInfo, because rows are appended to linChilds, which initView
        // looks up.
        initView();
        loadInfo();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mainView = inflater.inflate(R.layout.scrollview_layout, this,true);
        linRootTopBar=(LinearLayout)mainView.findViewById(R.id.linRootTopBar);
        scrollView=(ScrollView)mainView.findViewById(R.id.scrollView);
        linChilds=(LinearLayout)mainView.findViewById(R.id.linChilds);
    }


    /**
     * Adds one card per affiliation in list order, without clearing rows left by an earlier call.
     */
    private void loadEdcations(ArrayList<SchoolAffiliation> schoolAffiliations) {

        try{
           for (SchoolAffiliation affiliation :schoolAffiliations) {
            LayoutInflater infalInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = infalInflater.inflate(R.layout.card_double_lines_layout, null);
            AnyTextView textView1=(AnyTextView)v.findViewById(R.id.textView1);
            AnyTextView textView2=(AnyTextView)v.findViewById(R.id.textView2);
            View itemDivider=v.findViewById(R.id.itemDivider);
            themeManager.applyDividerColor(itemDivider);
            themeManager.applyBoldStyle(textView1);
            // A null entry still gets a card, left with the layout's own text, since only the
            // styling above touches it.
            if(affiliation!=null){
                if(affiliation.getSchoolName()!=null){
                    textView1.setText(affiliation.getSchoolName());
                }
                else {
                    // A missing school name hides the first line instead of showing empty text.
                    // The education level does the same for the second line.
                    textView1.setVisibility(GONE);
                }

                if(affiliation.getEducationLevel()!=null){
                    // Joins level and undergraduate year with a comma: level BSc with year value Y
                    // gives "BSc, Y".
                    textView2.setText(affiliation.getEducationLevel()+", "+affiliation.getUnderGradYear());
                }
                else {
                    textView2.setVisibility(GONE);
                }
            }

            linChilds.addView(v);
        }
        }
        catch (Exception ex){
            // Any exception ends the loop: cards already added stay, and only the message is
            // logged.
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    private void loadInfo() {
        committeeViewOperations.loadEducations(memberId);
    }

    public ThemeManager getThemeManager() {
        return themeManager;
    }

    @Override
    public void hideLoader() {
        fragment.hideLoader();
    }

    public void setThemeManager(ThemeManager themeManager) {
        this.themeManager = themeManager;
    }

    @Override
    public void showEducations(ArrayList<SchoolAffiliation> committees) {
        // A null list is ignored and nothing is added.
        if(committees!=null){
            loadEdcations(committees);
        }
    }

    @Override
    public void showLoader() {
        fragment.showLoader();
    }
}
