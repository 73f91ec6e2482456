/*
 * Shows a member's committees inside the profile screen by placing one CommitteeView in the
 * lin_root container of a shared linear layout. In onCreate the member is read from the parent
 * fragment, so this fragment must be nested in a ProfileAbstractFragment that already holds its
 * member. onViewCreated then builds the view from that member's id and the inherited themeManager.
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
import com.normevo.whispering.coredata.Member;
import com.normevo.whispering.customviews.CustomTopBar;
import com.normevo.whispering.fragments.abstracts.BaseFragment;
import com.normevo.whispering.fragments.user.committeemvp.CommitteeView;

public class CommitteeFragment extends BaseFragment implements View.OnClickListener{

    @BindView(R.id.lin_root)
    LinearLayout linRoot;
    View view;
    Member member;
    private CommitteeView committeeView;
    /**
     * Takes no arguments, because everything the fragment needs is read from its parent fragment.
     */
    public static BaseFragment newInstance() {
        return new CommitteeFragment();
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
        // If the parent is missing or is not a ProfileAbstractFragment, this line throws, and the
        // fragment cannot be created.
        member=((ProfileAbstractFragment)getParentFragment()).getMember();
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
        // member was set in onCreate, which always runs before onViewCreated, so its id is ready
        // here.
        committeeView=new CommitteeView(getActivity(),this,member.getMemberId(),themeManager);
        // Clears whatever lin_root already holds, so only this one committee view is shown.
        linRoot.removeAllViews();
        linRoot.addView(committeeView);
    }

    @Override
    protected void setEventListeners() {

    }

    @Override
    public void setCustomTopBar(CustomTopBar topBar) {
        super.setCustomTopBar(topBar);
        // Hides all right-side icons on the top bar that is passed in, while this tab's top bar is
        // being set.
        topBar.hideRightIcons();
    }
}
