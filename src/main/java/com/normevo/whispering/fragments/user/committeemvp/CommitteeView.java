/*
 * Builds a scrolling list of a member's committees, with one two-line card per committee showing
 * its name and post. The constructor stores its inputs, then creates a CommitteeViewOperationsImpl
 * over a new MemberManager, inflates the scroll layout into itself and asks that presenter to load
 * committees for memberId. The presenter calls back through showLoader, hideLoader and
 * showCommittees. The loader calls go to the owning fragment, and the list fills linChilds.
 */
package com.normevo.whispering.fragments.user.committeemvp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.normevo.whispering.R;
import com.normevo.whispering.customviews.AnyTextView;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dao.member.MemberManager;
import com.normevo.whispering.dao.member.model.Committee;
import com.normevo.whispering.fragments.abstracts.BaseFragment;
import com.normevo.whispering.theme.ThemeManager;
import com.normevo.whispering.utils.Utilities;

import java.util.ArrayList;

public class CommitteeView extends LinearLayout implements CommitteeViewOperations{

    Context context;
    private View mainView;
    LinearLayout linRootTopBar;
    private ScrollView scrollView;
    BaseFragment fragment;
    private LinearLayout linChilds;
    CommitteeViewOperationsImpl committeeViewOperations;
    private ThemeManager themeManager;
    int memberId;

    public CommitteeView(Context context,BaseFragment baseFragment,int memberId,ThemeManager themeManager) {
        super(context);
        this.context=context;
        this.fragment=baseFragment;
        this.memberId=memberId;
        this.themeManager=themeManager;
        initSettings();
    }

    private void initSettings() {

        committeeViewOperations=new CommitteeViewOperationsImpl(this,new MemberManager(context));
        // This has to run before loadInfo, because fetched rows are appended to linChilds, which
        // stays null until initView looks it up.
        initView();
        loadInfo();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching to this LinearLayout makes the inflated scroll layout its child, so the ids
        // below are found inside it.
        mainView = inflater.inflate(R.layout.scrollview_layout, this,true);
        linRootTopBar=(LinearLayout)mainView.findViewById(R.id.linRootTopBar);
        scrollView=(ScrollView)mainView.findViewById(R.id.scrollView);
        linChilds=(LinearLayout)mainView.findViewById(R.id.linChilds);
    }


    /**
     * Appends one card per committee in list order. Nothing clears linChilds first, so a second
     * call adds its rows below the first set.
     */
    private void loadCommittees(ArrayList<Committee> committees) {

        try{
        for (Committee committee :committees) {
            LayoutInflater infalInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent, so the card takes linChilds' default layout parameters
            // when it is added.
            View v = infalInflater.inflate(R.layout.card_double_lines_layout, null);
            AnyTextView textView1=(AnyTextView)v.findViewById(R.id.textView1);
            AnyTextView textView2=(AnyTextView)v.findViewById(R.id.textView2);
            View itemDivider=v.findViewById(R.id.itemDivider);
            themeManager.applyDividerColor(itemDivider);
            themeManager.applyBoldStyle(textView1);
            textView1.setText(committee.getName());
            textView2.setText(committee.getPost());
            linChilds.addView(v);
        }
        }
        catch (Exception ex){
            // Any exception ends the loop: cards added before it stay on screen, and only the
            // message is logged under the package key.
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    private void loadInfo() {
        committeeViewOperations.loadCommittees(memberId);
    }

    public ThemeManager getThemeManager() {
        return themeManager;
    }

    public void setThemeManager(ThemeManager themeManager) {
        this.themeManager = themeManager;
    }

    @Override
    public void hideLoader() {
     fragment.hideLoader();
    }



    @Override
    public void showCommittees(ArrayList<Committee> committees) {
      // A null list is ignored and the container is left as it is.
      if(committees!=null){
          loadCommittees(committees);
      }
    }

    @Override
    public void showLoader() {
        fragment.showLoader();
    }
}
