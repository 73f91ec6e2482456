/*
 * While its view exists it subscribes to the event bus, asks for the invitation list over the web
 * socket and opens the recent tab unless a tab was restored. Tab buttons swap the child fragment
 * in frameChatContent and leave only the pressed button selected. onMessageEvent gets socket
 * traffic on the main thread. Invitation actions trigger a new list request, and the list reply is
 * recounted into buddy and group totals. Bus registration lasts from onViewCreated to
 * onDestroyView.
 */
package com.normevo.whispering.fragments.buddy.abstractchat;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.normevo.websockets.WebSocketEvent;
import com.normevo.whispering.R;
import com.normevo.whispering.dao.Configuration;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.fragments.abstracts.BaseFragment;
import com.normevo.whispering.fragments.buddy.buddies.BuddiesFragment;
import com.normevo.whispering.fragments.buddy.buddies.GroupsFragment;
import com.normevo.whispering.fragments.buddy.recentchats.RecentChatsFragment;
import com.normevo.whispering.model.chat.InvitationResponse;
import com.normevo.whispering.model.chat.SocketEvents;
import com.normevo.whispering.model.chat.SocketResponse;
import com.normevo.whispering.utils.NorthstarJSON;
import com.normevo.whispering.utils.Utilities;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

/**
 * Host of the chat tabs: recent chats, buddies and groups, shown one at a time as child
 * fragments. It keeps the counts of pending buddy and group invitations and tells the tabs
 * (NOTIFICATION_COUNT) when they change.
 */
public class ChatAbstractFragment extends BaseFragment implements View.OnClickListener {

    public View imgRecent;
    public View imgBuddies;
    public View imgGroups;
    public TextView txtUnReadCountRecent;
    /**
     * Last counts seen, compared with each new list so a NOTIFICATION_COUNT goes out only on
     * change; both start at zero, so an empty first list posts nothing.
     */
    private int buddiesInvitationsCount;
    private int groupsInvitationsCount;
    /**
     * Serialises outgoing socket events and parses incoming replies.
     */
    private final Gson socketGson = new Gson();

    public static BaseFragment newInstance() {
        return new ChatAbstractFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat_abstract, container, false);
        imgRecent = view.findViewById(R.id.imgRecent);
        imgBuddies = view.findViewById(R.id.imgBuddies);
        imgGroups = view.findViewById(R.id.imgGroups);
        txtUnReadCountRecent = (TextView) view.findViewById(R.id.txtUnReadCountRecent);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered before the request goes out, so the subscriber is in place when the 1005
        // reply comes back.
        registerEventBus();
        getInvitations();
        // After a recreation the child manager restores the last tab, so the recent tab is opened
        // only when the frame is empty; performClick goes through onClick, so its button is marked
        // selected as well.
        if (getChildFragmentManager().findFragmentById(R.id.frameChatContent) == null) {
            imgRecent.performClick();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onViewCreated, so no events reach a fragment whose views
        // are gone.
        unRegisterBus();
    }

    @Override
    protected void setEventListeners() {
        imgRecent.setOnClickListener(this);
        imgBuddies.setOnClickListener(this);
        imgGroups.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Fragment tab;
        // Any other id, imgRecent included, opens the recent chats tab.
        switch (v.getId()) {
            case R.id.imgBuddies:
                tab = BuddiesFragment.newInstance();
                break;
            case R.id.imgGroups:
                tab = GroupsFragment.newInstance();
                break;
            default:
                tab = RecentChatsFragment.newInstance();
                break;
        }
        // Each button is compared with the clicked view, so exactly one stays selected.
        imgRecent.setSelected(v == imgRecent);
        imgBuddies.setSelected(v == imgBuddies);
        imgGroups.setSelected(v == imgGroups);
        // replace drops the current tab, so pressing the same button again builds a fresh child
        // fragment.
        getChildFragmentManager().beginTransaction().replace(R.id.frameChatContent, tab).commit();
    }

    /**
     * Counts from the latest invitation list reply, zero until the first one arrives.
     */
    public int getBuddiesInvitationsCount() {
        return buddiesInvitationsCount;
    }

    public int getGroupsInvitationsCount() {
        return groupsInvitationsCount;
    }

    private void getInvitations() {
        try {
            // The request is posted on the bus as a SEND event with the client validation code,
            // and action 1005 asks for the invitation list whose reply onMessageEvent handles.
            EventBus.getDefault().post(new WebSocketEvent(com.normevo.websockets.utils.Constants.MESSAGE_TYPES.SEND,
                    socketGson.toJson(new SocketEvents.GetChatEvent(123, Configuration.getInstance().getClient().getValidationCode(), 1005))));
        } catch (Exception e) {
            // Any failure building or posting the event is only logged, and the counts keep their
            // old values.
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * A new, answered or withdrawn invitation asks for the list again; the list gives the counts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WebSocketEvent webSocketEvent) {
        try {
            // Only RECEIVED frames with a body are parsed; the SEND and NOTIFICATION_COUNT events
            // this class posts on the same bus also reach this subscriber and stop here.
            if (webSocketEvent == null || webSocketEvent.getMessage() == null
                    || webSocketEvent.getMessageType() != com.normevo.websockets.utils.Constants.MESSAGE_TYPES.RECEIVED) {
                return;
            }
            SocketResponse socketResponse = Utilities.getParsedSocketResponse(socketGson, webSocketEvent.getMessage());
            // Four actions only trigger a refresh; the counts change only on the 1005 list reply.
            switch (socketResponse.getAction()) {
                case 1001:
                case 1002:
                case 1003:
                case 1004:
                    getInvitations();
                    break;
                case 1005:
                    int buddies = 0;
                    int groups = 0;
                    // A null list counts as no invitations, which sets both counts to zero.
                    ArrayList<InvitationResponse> invitations = (ArrayList<InvitationResponse>) NorthstarJSON.getJsonEncodedObjectGson(socketResponse.getResponse(), InvitationResponse.class);
                    if (invitations != null) {
                        for (InvitationResponse invitation : invitations) {
                            // Group id 0 marks a buddy invitation and any other id a group one.
                            // Example: group ids 0, 0 and 12 give 2 buddies and 1 group.
                            if (invitation.getGroupId() == 0) {
                                buddies++;
                            } else {
                                groups++;
                            }
                        }
                    }
                    // The posted value is the sum as text, so 2 buddies and 1 group post "3"; an
                    // unchanged list posts nothing.
                    if (buddies != buddiesInvitationsCount || groups != groupsInvitationsCount) {
                        buddiesInvitationsCount = buddies;
                        groupsInvitationsCount = groups;
                        EventBus.getDefault().post(new WebSocketEvent(com.normevo.websockets.utils.Constants.MESSAGE_TYPES.NOTIFICATION_COUNT, Integer.toString(buddies + groups)));
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }
}
