/*
 * Shows a checkable list of buddies and groups and sends a reservation or feed item to the ones
 * the user ticks. onViewCreated runs getArgumentsData, initViews and initPresenters in that order:
 * the arguments restore the EventChat and message type, the view setup builds the adapter over
 * friendsGroupsList, and only then does the presenter request both lists. The presenter calls back
 * showGroupsList with the merged list, and calls update after each row tap. The top bar's done
 * icon hands the stored reservation and type to the presenter's share, and the presenter is
 * unregistered from the bus when the view is destroyed.
 */
package com.normevo.whispering.fragments.buddy.share;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DividerItemDecoration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.whispering.R;
import com.normevo.whispering.adapters.ShareChatAdapter;
import com.normevo.whispering.callbacks.OnItemClickCallback;
import com.normevo.whispering.customviews.CustomTopBar;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.fragments.abstracts.BaseFragment;
import com.normevo.whispering.model.chat.BuddyResponse;
import com.normevo.whispering.model.chat.GroupResponse;
import com.normevo.whispering.model.chat.SocketResponseObj;
import com.normevo.whispering.model.event.EventChat;
import com.normevo.whispering.utils.Utilities;

import java.util.ArrayList;

@Instrumented
public class ChatShareFragment extends BaseFragment implements View.OnClickListener, ShareVOps {


    @BindView(R.id.linRoot)
    LinearLayout linRoot;
    @BindView(R.id.linContainerSection)
    LinearLayout linContainerSection;
    @BindView(R.id.listRecyclerSettings)
    RecyclerView listRecyclerSettings;
    @BindView(R.id.img_empty)
    ImageView imgEmpty;
    View view;
    SharePOpsImpl presenter;
    private EventChat reservation;
    /**
     * The adapter is built over this list, and showGroupsList refills it in place rather than
     * reassigning it.
     */
    private ArrayList<SocketResponseObj> friendsGroupsList = new ArrayList<>();
    private ShareChatAdapter adapterMembers;
    private int messageType;

    /**
     * Tints the unchecked icon with the primary color and the checked icon with the disabled font
     * color, then passes both to the adapter; the section container is hidden and the list is
     * vertical with dividers.
     */
    private void initViews() {
        Drawable iconUnchecked = getDrawable(R.drawable.unchecked);
        themeManager.getColoredDrawable(iconUnchecked, theme.getPrimaryColor());
        Drawable iconChecked = getDrawable(R.drawable.checked);
        themeManager.getColoredDrawable(iconChecked, theme.getFontDisabledColor());
        linContainerSection.setVisibility(View.GONE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listRecyclerSettings.setLayoutManager(layoutManager);
        listRecyclerSettings.addItemDecoration(new DividerItemDecoration(getMainActivity(), LinearLayout.VERTICAL));
        // This must run before initPresenters, since showGroupsList and update use adapterMembers
        // and would otherwise throw, which is caught and logged.
        adapterMembers = new ShareChatAdapter(getActivity(), friendsGroupsList, this, getMainActivity().getChatConfigurations(), transferUtility, iconChecked, iconUnchecked);
        listRecyclerSettings.setAdapter(adapterMembers);
    }

    /**
     * The EventChat is serialized to JSON under KEY_RESERVATION and the type stored under
     * KEY_TYPE, so both are in the fragment arguments where getArgumentsData reads them back.
     */
    public static BaseFragment newInstance(EventChat reservationObject, int messageType) {
        BaseFragment baseFragment = new ChatShareFragment();
        Bundle bundle = new Bundle();
        bundle.putString("KEY_RESERVATION", new Gson().toJson(reservationObject));
        bundle.putInt("KEY_TYPE", messageType);
        baseFragment.setArguments(bundle);
        return baseFragment;
    }

    @Override
    protected void applyFragmentTheme() {

    }

    /**
     * Parses the JSON back into an EventChat with the base class's gson. If the arguments are
     * missing or parsing fails, the exception is logged, reservation stays null, and messageType
     * keeps its default of 0.
     */
    public void getArgumentsData() {
        try {
            String reservation = getArguments().getString("KEY_RESERVATION");
            this.reservation = gson.fromJson(reservation, EventChat.class);
            setMessageType(getArguments().getInt("KEY_TYPE"));
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    public int getMessageType() {
        return messageType;
    }

    @Override
    public void hideLoaders() {
        hideLoader();
    }

    /**
     * Creates the presenter with this fragment as its view and at once asks for both buddies and
     * groups. setCustomTopBar comes after, so the done button's listener finds presenter already
     * set.
     */
    public void initPresenters() {
        try {
            presenter = new SharePOpsImpl(getMainActivity(), this);
            presenter.getGroupsFriends();
            setCustomTopBar(getCustomTopBar());
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Row clicks carry the tapped SocketResponseObj in the view tag, and the presenter flips its
     * selection and calls back update. A tag of another type throws ClassCastException, which is
     * logged.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgArrowRight:
            case R.id.linRoot:
                try {
                    SocketResponseObj socketResponseObj1 = (SocketResponseObj) v.getTag();
                    presenter.manageItem(socketResponseObj1);
                } catch (Exception e) {
                    Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
                }
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_share_chat, container, false);
        // Binding fills the @BindView fields through ChatShareFragment_ViewBinding; initViews uses
        // them later, in onViewCreated.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // presenter stays null if initPresenters threw before assigning it.
        if (presenter != null) {
            presenter.unRegisterBus();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getArgumentsData();
        initViews();
        initPresenters();
    }


    /**
     * Called from initPresenters and again on every update, so the right-menu listener is set
     * repeatedly. Each call hides the default right icon and installs the done icon, whose click
     * shares the current reservation and messageType.
     */
    @Override
    public void setCustomTopBar(CustomTopBar topBar) {
        super.setCustomTopBar(topBar);
        topBar.hideRightIcon();
        int doneRes = R.drawable.done;
        topBar.setRightMenuClickListener(doneRes, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    presenter.share(reservation, getMessageType());
                } catch (Exception e) {
                    Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
                }
            }
        });

        topBar.setTitle("Buddies/Groups");
    }


    @Override
    protected void setEventListeners() {

    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    /**
     * Replaces the shown rows, so a later delivery of the merged list does not duplicate rows.
     */
    @Override
    public void showGroupsList(ArrayList<SocketResponseObj> groupsFriends) {
        try {
            friendsGroupsList.clear();
            friendsGroupsList.addAll(groupsFriends);
            // Every row is redrawn, since the new list can differ in size and order from the old
            // one.
            adapterMembers.notifyDataSetChanged();
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }

    }

    @Override
    public void showLoaders() {
        showLoader();
    }

    /**
     * The presenter calls this after sharing, and dismissing the dialog pops this fragment.
     */
    @Override
    public void showMessage(String message) {
        showInfoDialog(message, new OnItemClickCallback() {
            @Override
            public void onItemClicked(Object object) {
                ChatShareFragment.this.onBackPressed();
            }
        });

    }

    /**
     * Finds the row for the toggled item by type and id and redraws only that row. Groups match on
     * getGroupId and buddies on getMemberId, each only against rows of the same class, so headers
     * and a group with a buddy's id are skipped. The first match returns. Example: toggling buddy
     * 7 in [Friends header, buddy 7, ...] notifies position 1. A header passed here fails the
     * BuddyResponse cast, and the exception is logged.
     */
    @Override
    public void update(SocketResponseObj socketResponseObj) {
        try {
            if (socketResponseObj != null) {
                setCustomTopBar(getCustomTopBar());
                GroupResponse groupResponse = null;
                BuddyResponse buddyResponse = null;
                boolean isGroupObject = false;
                if (socketResponseObj instanceof GroupResponse) {
                    groupResponse = (GroupResponse) socketResponseObj;
                    isGroupObject = true;
                } else {
                    buddyResponse = (BuddyResponse) socketResponseObj;
                }

                for (int i = 0; i < friendsGroupsList.size(); i++) {
                    if (isGroupObject) {
                        if (friendsGroupsList.get(i) instanceof GroupResponse && ((GroupResponse) friendsGroupsList.get(i)).getGroupId() == groupResponse.getGroupId()) {
                            adapterMembers.notifyItemChanged(i);
                            return;
                        }
                    } else {
                        if (friendsGroupsList.get(i) instanceof BuddyResponse && ((BuddyResponse) friendsGroupsList.get(i)).getMemberId() == buddyResponse.getMemberId()) {
                            adapterMembers.notifyItemChanged(i);
                            return;
                        }
                    }
                }
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

}
