/*
 * Shows buddy invitations in a vertical RecyclerView, in a fragment that also acts as the view for
 * BuddyInvitationsPImpl. ButterKnife binds the list in onCreateView. onViewCreated then sets up
 * the list, and only after that builds the presenter and asks it for the member's invitations,
 * which come back through the BuddyInvitationsVOperations callbacks. Loader and message callbacks
 * are passed on to the BaseFragment helpers.
 */
package com.normevo.whispering.fragments.buddy.buddyinvitations;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normevo.whispering.R;
import com.normevo.whispering.adapters.BuddiesInvitationsAdapter;
import com.normevo.whispering.customviews.CustomTopBar;
import com.normevo.whispering.dao.buddy.Invitation;
import com.normevo.whispering.fragments.abstracts.BaseFragment;

import java.util.List;

@Deprecated
public class BuddyInvitationsFragment extends BaseFragment implements View.OnClickListener, BuddyInvitationsVOperations {
    View view;
    @BindView(R.id.recyclerBuddiesInviatations)
    RecyclerView recyclerBuddiesInviatations;
    BuddyInvitationsPImpl presenter;

    private BuddiesInvitationsAdapter buddiesAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
         view = inflater.inflate(R.layout.fragment_buddy_invitations, container, false);
        // Must run before onViewCreated touches recyclerBuddiesInviatations, since until then that
        // field is still null.
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters: the presenter calls back on this same thread inside initPresenters,
        // so the list has to have its layout manager first.
        iniViews();
        initPresenters();

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        customTopBar.hideRightIcons();
        customTopBar.setTitle("Buddy Invitations");
        customTopBar.hideRightIcons();
    }

    public void initPresenters() {
        // getActivity() supplies the Context, and the presenter rejects a null one, so this only
        // works while the fragment is attached.
        presenter = new BuddyInvitationsPImpl(getActivity(), this);
        presenter.getAllInvitations(getMemberId());
    }

    private void iniViews() {
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerBuddiesInviatations.setLayoutManager(mLinearLayoutManager);
        recyclerBuddiesInviatations.setAdapter(buddiesAdapter);
        // Tells RecyclerView that adapter changes won't change its own size, so it can skip
        // relaying itself out.
        recyclerBuddiesInviatations.setHasFixedSize(true);
    }
    @Override
    public void showMessage(String message) {
        showInfoDialog(message);
    }

    @Override
    public void showAllInvitations(List<Invitation> aLlInvitations) {
    }

    @Override
    public void showLoaders() {
        showLoader();
    }

    @Override
    public void hideLoaders() {
        hideLoader();
    }
    @Override
    protected void setEventListeners() {

    }

    @Override
    protected void applyFragmentTheme() {

    }

    @Override
    public void onClick(View v) {

    }
}
