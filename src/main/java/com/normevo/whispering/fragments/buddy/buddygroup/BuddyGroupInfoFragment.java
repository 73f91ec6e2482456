/*
 * Shows one buddy group's details: the participant list, a participant count, HTML-formatted info
 * text and an optional exit action. When the view is created, it decodes the group from the
 * "KEY_GROUP" JSON argument, creates the presenter, builds the participant list and asks the
 * presenter for group info. The presenter answers through the BuddyGroupInfoVOperations methods,
 * which set the count text, the info text and whether the exit label shows. The order matters,
 * because initViews reads the decoded group and calls the presenter.
 */
package com.normevo.whispering.fragments.buddy.buddygroup;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.normevo.whispering.R;
import com.normevo.whispering.adapters.BuddyGroupParticipantsAdapter;
import com.normevo.whispering.callbacks.OnItemClickCallback;
import com.normevo.whispering.customviews.AnyTextView;
import com.normevo.whispering.customviews.CustomTopBar;
import com.normevo.whispering.dao.buddy.BuddyGroup;
import com.normevo.whispering.dao.buddy.Participant;
import com.normevo.whispering.fragments.abstracts.BaseFragment;
import com.normevo.whispering.fragments.buddy.buddygroup.groupinfo.BuddyGroupInfoPImpl;

import java.util.ArrayList;

public class BuddyGroupInfoFragment extends BaseFragment implements View.OnClickListener, BuddyGroupInfoVOperations {
    @BindView(R.id.txtParticipantsCount)
    AnyTextView txtParticipantsCount;
    @BindView(R.id.linParticipantsCount)
    LinearLayout linParticipantsCount;
    @BindView(R.id.recyclerViewBuddies)
    RecyclerView recyclerViewBuddies;
    @BindView(R.id.txtExit)
    AnyTextView txtExit;
    @BindView(R.id.txtCreationDate)
    AnyTextView txtCreationDate;
    @BindView(R.id.linExit)
    LinearLayout linExit;
    @BindView(R.id.rootView)
    RelativeLayout rootView;
    View view;
    private BuddyGroup buddyGroup;
    private BuddyGroupInfoPImpl presenter;
    private ArrayList<Participant> participants = new ArrayList<>();
    private BuddyGroupParticipantsAdapter adapter;

    /**
     * Returns a fragment with no arguments. The caller must set a bundle holding "KEY_GROUP"
     * before the view is created, as BuddyGroupsFragment does.
     */
    public static BaseFragment newInstance() {
        BuddyGroupInfoFragment chatFragment = new BuddyGroupInfoFragment();
        return chatFragment;
    }

    @Override
    protected void applyFragmentTheme() {
        // The participant count label takes the primary colour and primary font colour, while the
        // exit label takes the accent pair.
        themeManager.applyPrimaryColor(txtParticipantsCount);
        themeManager.applyPrimaryFontColor(txtParticipantsCount);
        themeManager.applyAccentColor(txtExit);
        themeManager.applyAccentFontColor(txtExit);
    }

    /**
     * Requires arguments to be set. The "KEY_GROUP" string must be the Gson JSON of a BuddyGroup,
     * because it is decoded back with the same class.
     */
    public void getArgumentsData() {
        String json = getArguments().getString("KEY_GROUP");
        // If the key is absent, Gson gets a null string and returns null. The group is then null,
        // and initViews would fail on its first getBuddyGroup() call.
        BuddyGroup buddyGroup = new Gson().fromJson(json, BuddyGroup.class);
        setBuddyGroup(buddyGroup);
    }

    public BuddyGroup getBuddyGroup() {
        return buddyGroup;
    }

    @Override
    public void hideLoaders() {
        hideLoader();
    }


    public void initPresenters() {
        presenter = new BuddyGroupInfoPImpl(getActivity(), this);
    }

    public void initViews() {
        // Attaches the participant adapter only when the list is non-null and non-empty. With no
        // participants the RecyclerView has no adapter and shows nothing, but group info is still
        // requested below.
        if (getBuddyGroup().getParticipants() != null && !getBuddyGroup().getParticipants().isEmpty()) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            recyclerViewBuddies.setLayoutManager(linearLayoutManager);
            adapter = new BuddyGroupParticipantsAdapter(getActivity(), getBuddyGroup().getParticipants(), this);
            recyclerViewBuddies.setAdapter(adapter);
            // Tells RecyclerView that adapter changes do not alter its own size, so it can skip
            // re-measuring itself when items change.
            recyclerViewBuddies.setHasFixedSize(true);
        }
        // Results arrive asynchronously through showGroupCount, showGroupInfo, showExitLabel and
        // the loader methods.
        presenter.getGroupInfo(getBuddyGroup());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    /**
     * Only txtExit is registered in setEventListeners; the participant adapter also receives this
     * fragment.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtExit:
                // Confirming only calls onBackPressed, and no group change is made in this code.
                // The cancel callback is empty.
                showInfoDialog("", "Do you want to leave this group?", "Okay", "Cancel", new OnItemClickCallback() {
                    @Override
                    public void onItemClicked(Object data) {
                        onBackPressed();
                    }
                }, new OnItemClickCallback() {
                    @Override
                    public void onItemClicked(Object data) {

                    }
                });
                break;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_buddy_group_info, container, false);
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
        getArgumentsData();
        initPresenters();
        initViews();

    }

    public void setBuddyGroup(BuddyGroup buddyGroup) {
        this.buddyGroup = buddyGroup;
    }


    @Override
    public void setCustomTopBar(CustomTopBar topBar) {
        super.setCustomTopBar(topBar);
        topBar.hideRightIcons();
        topBar.setTitle("Group Info");
        topBar.hideRightIcons();
    }

    @Override
    protected void setEventListeners() {
        txtExit.setOnClickListener(this);
    }

    @Override
    public void showExitLabel(boolean showExit) {
        // GONE also removes the label from layout, so nothing below it keeps its space.
        if (showExit) {
            txtExit.setVisibility(View.VISIBLE);
        } else {
            txtExit.setVisibility(View.GONE);
        }
    }

    @Override
    public void showGroupCount(String count) {
        txtParticipantsCount.setText(count);
    }

    @Override
    public void showGroupInfo(String info) {
        // On API 24 and later, passes flag 0, the legacy mode, to the two-argument fromHtml. Older
        // releases only have the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            txtCreationDate.setText(Html.fromHtml(info, 0));
        } else {
            txtCreationDate.setText(Html.fromHtml(info));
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

}
