/*
 * Shows a member's education records inside the profile screen by adding an EducationView to the
 * lin_root container of a shared linear layout. The member is read from the parent
 * ProfileAbstractFragment only in onViewCreated, just before its id is used. So the parent must
 * hold a member by the time this fragment's view is created.
 */
package com.normevo.whispering.fragments.user.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normevo.whispering.R;
import com.normevo.whispering.coredata.MemberDetails;
import com.normevo.whispering.customviews.CustomTopBar;
import com.normevo.whispering.fragments.abstracts.BaseFragment;
import com.normevo.whispering.fragments.user.educationmvp.EducationView;

public class EducationFragment extends BaseFragment implements View.OnClickListener{

    @BindView(R.id.lin_root)
    LinearLayout linRoot;
    View view;
    /**
     * Stays null until onViewCreated reads it from the parent fragment.
     */
    private MemberDetails member;
    private EducationView educationView;
    public static BaseFragment newInstance() {
        return new EducationFragment();
    }

    @Override
    protected void applyFragmentTheme() {

    }

    @Override
    public void onClick(View v) {

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.layout_linear_child, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // If the parent is not a ProfileAbstractFragment, or there is no parent, this line throws.
        member=((ProfileAbstractFragment)getParentFragment()).getMember();
        educationView=new EducationView(getActivity(),this, member.getMemberId(),themeManager);
        // The view is added to lin_root as it is; nothing is removed from lin_root first.
        linRoot.addView(educationView);
    }

    @Override
    protected void setEventListeners() {

    }


    @Override
    public void setCustomTopBar(CustomTopBar topBar) {
        super.setCustomTopBar(topBar);
        // Hides all right-side icons on the top bar that is passed in.
        topBar.hideRightIcons();
    }
}
