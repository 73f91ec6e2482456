/*
 * Lists buddy groups and buddies, and routes every tap on this screen. On view creation it creates
 * the presenter, attaches the adapter and requests data, which comes back through showGroups. One
 * onClick switches on view id to open a chat, open the options panel for a group, or run the
 * panel's info, mute, delete and cancel actions. Panel actions work on selectedGroup, which the
 * panel-opening case sets. The top bar's add icon opens CreateBuddyGroupFragment.
 */
package com.normevo.whispering.fragments.buddy.buddygroup;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.whispering.R;
import com.normevo.whispering.adapters.BuddyGroupsAdapter;
import com.normevo.whispering.callbacks.OnItemClickCallback;
import com.normevo.whispering.customviews.AnyTextView;
import com.normevo.whispering.customviews.CustomTopBar;
import com.normevo.whispering.dao.buddy.BuddyGroup;
import com.normevo.whispering.fragments.abstracts.BaseFragment;
import com.normevo.whispering.fragments.apiai.ApiAiChatFragment;
import com.normevo.whispering.fragments.buddy.buddygroup.creategroup.CreateBuddyGroupFragment;
import com.normevo.whispering.fragments.user.buddiesroaster.BuddiesRosterFragment;

import java.util.ArrayList;

@Instrumented
public class BuddyGroupsFragment extends BaseFragment implements View.OnClickListener, BuddyGroupVOperations {
    @BindView(R.id.recyclerChats_recentChatFrag)
    RecyclerView recyclerViewBuddies;
    @BindView(R.id.relGroup_recentChatFrag)
    RelativeLayout rootView;
    @BindView(R.id.img_add_buddies_recentChatFrag)
    ImageView addBuddies;
    @BindView(R.id.txtAddGuests)
    AnyTextView txtAddGuests;
    @BindView(R.id.linHeader_recentChatFrag)
    LinearLayout linHeader;
    @BindView(R.id.txtContactInfoChat)
    AnyTextView txtContactInfo;
    @BindView(R.id.txtMuteGC)
    AnyTextView txtMute;
    @BindView(R.id.txtDeleteGroup)
    AnyTextView txtDeleteChat;
    @BindView(R.id.txtCancel)
    AnyTextView txtCancel;
    @BindView(R.id.linGroupInfo)
    LinearLayout linGroupInfo;
    View view;
    private ArrayList<Object> buddyGroups;
    private BuddyGroupsAdapter adapter;
    BuddyGroupPImpl presenter;
    /**
     * Group whose options panel was last opened. The info action checks it for null; the mute
     * action assumes the panel was opened first.
     */
    private BuddyGroup selectedGroup;

    @Override
    protected void applyFragmentTheme() {
        themeManager.applySecondaryColor(linHeader);
        themeManager.applyBoldStyle(txtAddGuests);
        // Tints the add-buddies icon with the theme's secondary font colour code.
        themeManager.applyIconsColorFilter(addBuddies, theme.getTypography().getFontColor().getFontSecondaryColor().getColorCode());
        themeManager.applyPrimaryFontColor(txtAddGuests);
        themeManager.applySecondaryColor(linGroupInfo);
        themeManager.applySecondaryFontColor(txtContactInfo);
        // The delete label takes the palette's accent colour code instead of a font colour.
        themeManager.applyCustomFontColor(txtDeleteChat, theme.getPalette().getAccentColor().getColorCode());
        themeManager.applySecondaryFontColor(txtCancel);
        themeManager.applySecondaryFontColor(txtMute);
    }


    public ArrayList<Object> getBuddyGroups() {
        return buddyGroups;
    }

    @Override
    public void hideLoaders() {
        hideLoader();
    }

    public void initPresenters() {
        presenter = new BuddyGroupPImpl(getActivity(), this);
    }

    public void initViews() {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerViewBuddies.setLayoutManager(linearLayoutManager);
        // The adapter receives this fragment. The parentLayout and numeric-id cases in onClick
        // handle item views that setEventListeners never registers.
        adapter = new BuddyGroupsAdapter(getActivity(), getBuddyGroups(), this);
        recyclerViewBuddies.setAdapter(adapter);
        recyclerViewBuddies.setHasFixedSize(true);
        // Requests with type 1. The reply lands in showGroups through the presenter.
        presenter.getGroups(1, 1);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.parentLayout:
                Bundle bundle = new Bundle();
                // The tag decides KEY_TYPE: 1 when it is a BuddyGroup and 2 for anything else. For
                // example, a row tagged with a BuddyGroup sends KEY_TYPE 1 plus that group as
                // JSON.
                if (v.getTag() instanceof BuddyGroup) {
                    bundle.putInt("KEY_TYPE", 1);
                } else {
                    bundle.putInt("KEY_TYPE", 2);
                }
                BaseFragment fragment = ApiAiChatFragment.newInstance();
                // Serialises whatever object the tag holds under "KEY_GROUP". The chat fragment
                // has to read it according to KEY_TYPE.
                bundle.putString("KEY_GROUP", gson.toJson(v.getTag()));
                fragment.setArguments(bundle);
                replaceFragment(fragment);
                break;
            case 2131361800:
                // Views with this id must carry a BuddyGroup tag, or the cast throws.
                selectedGroup = (BuddyGroup) v.getTag();
                // The label offers the opposite of the current state: status 1 shows "Un Mute",
                // and any other value shows "Mute".
                if (selectedGroup.getMuteStatus() == 1) {
                    txtMute.setText("Un Mute");
                } else {
                    txtMute.setText("Mute");
                }
                expand(linGroupInfo);
                break;
            case R.id.txtCancel:
                collapse(linGroupInfo);
                break;
            case R.id.txtContactInfoChat:
                // Without a selected group, the info action only collapses the panel.
                if (selectedGroup != null) {
                    bundle = new Bundle();
                    BaseFragment baseFragment = BuddyGroupInfoFragment.newInstance();
                    bundle.putString("KEY_GROUP", gson.toJson(selectedGroup));
                    baseFragment.setArguments(bundle);
                    replaceFragment(baseFragment);
                }
                collapse(linGroupInfo);
                break;
            case R.id.txtDeleteGroup:
                showInfoDialog("", "Do you want to delete the chat?", "Okay", "Cancel", new OnItemClickCallback() {
                    @Override
                    public void onItemClicked(Object data) {
                        // Confirming only collapses the panel and shows a notice; no delete
                        // request is made here.
                        collapse(linGroupInfo);
                        showInfoDialog("Group Chat Deleted");
                    }
                }, new OnItemClickCallback() {
                    @Override
                    public void onItemClicked(Object data) {

                    }
                });
                break;
            case R.id.txtMuteGC:
                // toggles between muted (1) and unmuted (2)
                if (selectedGroup.getMuteStatus() == 1) {
                    selectedGroup.setMuteStatus(2);
                } else {
                    selectedGroup.setMuteStatus(1);
                }
                // The status change is made on the selected object itself. notifyDataSetChanged
                // makes the adapter rebind every row afterwards.
                collapse(linGroupInfo);
                adapter.notifyDataSetChanged();
                break;
            case R.id.linHeader_recentChatFrag:
                replaceFragment(BuddiesRosterFragment.newInstance(0,0));
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_buddy_groups, container, false);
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
        initPresenters();
        initViews();
    }


    @Override
    public void setCustomTopBar(CustomTopBar topBar) {
        super.setCustomTopBar(topBar);
        topBar.hideRightIcons();
        topBar.setTitle("Group Info");
        // Replaces the top bar's right action with an add icon. The icon opens group creation,
        // passing null to newInstance.
        topBar.setRightMenuClickListener(R.drawable.icon_add, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseFragment baseFragment = CreateBuddyGroupFragment.newInstance(null);
                replaceFragment(baseFragment);
            }
        });
    }

    @Override
    protected void setEventListeners() {
        // Registers only the header and panel views. List rows reach onClick through the adapter.
        linHeader.setOnClickListener(this);
        txtMute.setOnClickListener(this);
        txtContactInfo.setOnClickListener(this);
        txtCancel.setOnClickListener(this);
        txtDeleteChat.setOnClickListener(this);
    }

    @Override
    public void showGroups(ArrayList<Object> buddyGroups) {
        // A null or empty result is ignored, so existing items stay. Otherwise the list goes to
        // adapter.addAll.
        if (buddyGroups == null || buddyGroups.isEmpty())
            return;
        adapter.addAll(buddyGroups);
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
