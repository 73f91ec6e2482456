/*
 * Drives a buddies screen with tabs for buddies, blocked buddies, groups and buddy or group
 * invitations. Each request method sets the current tab in selection, marks it on the view and
 * posts a SEND WebSocketEvent on the default EventBus. Replies come back through onMessageEvent as
 * RECEIVED events, and handleBuddyActions routes them by action code. It filters each reply
 * against the tab selected when the reply arrives, caches the result in the list fields and pushes
 * it to BuddiesVOps. Change notifications trigger a reload of the tab in view. search only filters
 * the cached lists, so it shows what the last reply left.
 */
package com.normevo.whispering.fragments.buddy.buddies;

import android.content.Context;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.websockets.WebSocketEvent;
import com.normevo.whispering.dao.ChatConstants.BUDDY_OPTION;
import com.normevo.whispering.dao.Configuration;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.fragments.buddy.recentchats.ChatsAbstractOpsImpl;
import com.normevo.whispering.model.chat.BuddyResponse;
import com.normevo.whispering.model.chat.GroupResponse;
import com.normevo.whispering.model.chat.InvitationResponse;
import com.normevo.whispering.model.chat.RecentMessage;
import com.normevo.whispering.model.chat.SocketEvents;
import com.normevo.whispering.model.chat.SocketEvents.GetChatEvent;
import com.normevo.whispering.model.chat.SocketEvents.InvitationEvent;
import com.normevo.whispering.model.chat.SocketResponse;
import com.normevo.whispering.model.member.ChatConfigurations;
import com.normevo.whispering.utils.NorthstarJSON;
import com.normevo.whispering.utils.Utilities;

import java.util.ArrayList;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Instrumented
public class BuddiesPOpsImpl extends ChatsAbstractOpsImpl {

    private BuddiesVOps buddiesVOps;
    private Context context;
    private int memberId;
    /**
     * Tab in view. It is null until a get method, reject or accept sets it, and every reply
     * handler and search read it at the moment they run.
     */
    private BUDDY_OPTION selection;
    /**
     * Holds either the unblocked or the blocked buddies, depending on which tab was selected when
     * the last 2001 reply was handled. The BUDDY and BLOCKED tabs and search share it.
     */
    private ArrayList<BuddyResponse> buddies = new ArrayList<>();
    private ArrayList<BuddyResponse> blockedBuddies = new ArrayList<>();
    /**
     * Replaced on each 1005 reply with the filtered list for the current tab, and read by search.
     */
    private ArrayList<InvitationResponse> invitationResponses = new ArrayList<>();
    private ArrayList<GroupResponse> groupResponses = new ArrayList<>();
    /**
     * May be null; configureInvitations checks for that before use.
     */
    private final ChatConfigurations chatConfigurations;

    /**
     * Stores the collaborators only and sends nothing. A get method must run before replies can be
     * sorted into a tab.
     */
    public BuddiesPOpsImpl(Context context, BuddiesVOps buddiesVOps, ChatConfigurations chatConfigurations, int memberId) {
        super(context);
        setContext(context);
        setBuddiesVOps(buddiesVOps);
        this.chatConfigurations = chatConfigurations;
        setMemberId(memberId);
    }

    public void setBuddiesVOps(BuddiesVOps buddiesVOps) {
        this.buddiesVOps = buddiesVOps;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    /**
     * Dispatches one parsed reply by its action code. A null response and unknown codes do
     * nothing, and any exception is logged and not rethrown.
     */
    private void handleBuddyActions(SocketResponse socketResponse) {
        try {
            if (socketResponse != null) {
                switch (socketResponse.getAction()) {
                    // invitation list received
                    case 1005:
                        try {
                            invitationResponses.clear();
                            // The parsed list may be null, which the else branch below turns into
                            // an empty list.
                            invitationResponses = (ArrayList<InvitationResponse>) NorthstarJSON.getJsonEncodedObjectGson(socketResponse.getResponse(), InvitationResponse.class);
                            if (invitationResponses != null && !invitationResponses.isEmpty()) {
                                Iterator<InvitationResponse> invitationResponseIterator = invitationResponses.iterator();
                                while (invitationResponseIterator.hasNext()) {
                                    // Buddy-side tabs (INVITATIONS, BUDDY, BLOCKED) drop group
                                    // invitations (groupId > 0), and any other tab drops those
                                    // with groupId 0. For example, groupIds 0, 7, 0 leave the two
                                    // zeros on INVITATIONS and only 7 on GROUP_INVITATIONS. next()
                                    // is called once in each branch, so every element is visited
                                    // once.
                                    if (selection == BUDDY_OPTION.INVITATIONS || selection == BUDDY_OPTION.BUDDY || selection == BUDDY_OPTION.BLOCKED) {
                                        InvitationResponse invitationResponse = invitationResponseIterator.next();
                                        if (invitationResponse != null && invitationResponse.getGroupId() > 0) {
                                            invitationResponseIterator.remove();
                                        }
                                    } else {
                                        InvitationResponse invitationResponse = invitationResponseIterator.next();
                                        if (invitationResponse != null && invitationResponse.getGroupId() == 0) {
                                            invitationResponseIterator.remove();
                                        }
                                    }
                                }
                                // Only the two invitation tabs get the list itself; the other tabs
                                // receive only its size.
                                if (selection == BUDDY_OPTION.INVITATIONS || selection == BUDDY_OPTION.GROUP_INVITATIONS)
                                    buddiesVOps.showInvitations(invitationResponses);
                                else
                                    buddiesVOps.showInvitationsCount(invitationResponses.size());
                            } else {
                                // A null or empty reply becomes a fresh empty list, so search and
                                // the view never get null and the count shown is 0.
                                invitationResponses = new ArrayList<>();
                                if (selection == BUDDY_OPTION.INVITATIONS || selection == BUDDY_OPTION.GROUP_INVITATIONS)
                                    buddiesVOps.showInvitations(invitationResponses);
                                else
                                    buddiesVOps.showInvitationsCount(invitationResponses.size());
                            }
                        } catch (Exception e) {
                            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
                        }
                        break;

                    // group changes: reload the group list
                    case 4001:
                    case 4002:
                    case 4003:
                    case 4005:
                    case 4006:
                    case 4008:
                        // Only the GROUPS tab reloads on these codes; every other tab ignores
                        // them.
                        if (selection == BUDDY_OPTION.GROUPS)
                            getGroups();
                        break;

                    // invitation changes: reload the invitations of the current tab
                    case 1001:
                    case 1002:
                    case 1003:
                    case 1004:
                    case 1006:
                        // Both reload paths request action 1005 without changing selection, so the
                        // reply is filtered for the tab still in view.
                        switch (selection) {
                            case INVITATIONS:
                            case BUDDY:
                            case BLOCKED:
                                getInvitationsWithoutSelection();
                                break;
                            case GROUPS:
                            case GROUP_INVITATIONS:
                                getGroupInvitationsWithoutMark();
                                break;
                        }
                        break;

                    // buddy list received
                    case 2001: {
                        // Cleared before parsing, so a reply that parses to null leaves the cache
                        // empty and the view untouched.
                        buddies.clear();
                        ArrayList<BuddyResponse> buddyResponses = (ArrayList<BuddyResponse>) NorthstarJSON.getJsonEncodedObjectGson(socketResponse.getResponse(), BuddyResponse.class);
                        boolean containsBlocked = false;
                        if (buddyResponses != null) {
                            for (BuddyResponse buddyResponse : buddyResponses) {
                                // One 2001 reply serves both tabs, split by isYouBlockedBuddy. On
                                // BUDDY, containsBlocked notes whether any blocked entry was seen.
                                // For example, A unblocked and B blocked gives [A] plus the
                                // blocked panel on BUDDY, and [B] on BLOCKED.
                                switch (selection) {
                                    case BLOCKED:
                                        if (buddyResponse.isYouBlockedBuddy()) {
                                            buddies.add(buddyResponse);
                                        }
                                        break;
                                    case BUDDY:
                                        if (!buddyResponse.isYouBlockedBuddy()) {
                                            buddies.add(buddyResponse);
                                        } else if (buddyResponse.isYouBlockedBuddy()) {
                                            containsBlocked = true;
                                        }
                                        break;
                                }
                            }
                            switch (selection) {
                                case BUDDY:
                                    buddiesVOps.showBuddies(buddies);
                                    if (containsBlocked)
                                        buddiesVOps.showBlockedPanel();
                                    else
                                        buddiesVOps.hideBlocked();
                                    break;
                                case BLOCKED:
                                    // With no blocked buddies left, getBuddies switches selection
                                    // to BUDDY and requests again. That reply then finds no
                                    // blocked entry and hides the blocked panel.
                                    if (buddies != null && !buddies.isEmpty())
                                        buddiesVOps.showBlocked(buddies);
                                    else
                                        getBuddies();
                                    break;
                            }
                        }
                    }
                    break;

                    // buddy or group changes: reload the list of the current tab
                    case 1007:
                    case 2002:
                    case 2003:
                    case 2004:
                    case 2006:
                    case 5001:
                    case 5002:
                    case 5003:
                    case 5006:
                        // Reloads the list of the current tab; the two invitation tabs do nothing
                        // for these codes.
                        switch (selection) {
                            case BUDDY:
                                getBuddies();
                                break;
                            case BLOCKED:
                                getBlocked();
                                break;
                            case GROUPS:
                                getGroups();
                                break;
                        }
                        break;

                    // group list received
                    case 4007: {
                        try {
                            groupResponses.clear();
                            // Like the invitation reply, a null or empty parse becomes an empty
                            // list, so showGroups runs on every successful parse.
                            groupResponses = (ArrayList<GroupResponse>) NorthstarJSON.getJsonEncodedObjectGson(socketResponse.getResponse(), GroupResponse.class);
                            if (groupResponses != null && !groupResponses.isEmpty()) {
                                buddiesVOps.showGroups(groupResponses);
                            } else {
                                groupResponses = new ArrayList<>();
                                buddiesVOps.showGroups(groupResponses);
                            }
                        } catch (Exception e) {
                            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
                        }
                    }
                    break;

                    default:
                        break;
                }
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Chooses the picker by runtime type; null or any other type shows nothing.
     */
    public void managePicker(Object obj) {
        try {
            if (obj instanceof GroupResponse) {
                buddiesVOps.showGroupPicker((GroupResponse) obj);

            } else if (obj instanceof BuddyResponse) {
                buddiesVOps.showFriendPicker((BuddyResponse) obj);
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * A null string does nothing. An empty string restores the cached list of the current tab.
     * Otherwise it filters that cached list without a new request, matching sender name, group
     * name or buddy name by case-insensitive substring. An empty cache leaves the view as it was.
     */
    public void search(String searchString) {
        if (searchString != null) {
            try {
                if (searchString.isEmpty()) {
                    switch (selection) {
                        case BLOCKED: {
                            buddiesVOps.showBlocked(buddies);
                        }
                        break;
                        case BUDDY: {
                            buddiesVOps.showBuddies(buddies);
                        }
                        break;
                        case GROUPS: {
                            buddiesVOps.showGroups(groupResponses);
                        }
                        break;
                        case INVITATIONS:
                        case GROUP_INVITATIONS: {
                            buddiesVOps.showInvitations(invitationResponses);
                        }
                        break;
                    }
                } else {
                    if (selection == BUDDY_OPTION.INVITATIONS || selection == BUDDY_OPTION.GROUP_INVITATIONS) {
                        if (invitationResponses != null && !invitationResponses.isEmpty()) {
                            ArrayList<InvitationResponse> tempInvitations = new ArrayList<>();
                            for (InvitationResponse invitationResponse : invitationResponses) {
                                // Both sides are lowercased before contains, so "ann" matches
                                // "Joanna".
                                if (invitationResponse.getSenderName().toLowerCase().contains(searchString.toLowerCase())) {
                                    tempInvitations.add(invitationResponse);
                                }
                            }
                            buddiesVOps.showInvitations(tempInvitations);
                        }

                    } else if (selection == BUDDY_OPTION.GROUPS) {
                        if (groupResponses != null && !groupResponses.isEmpty()) {
                            ArrayList<GroupResponse> tempGroups = new ArrayList<>();
                            for (GroupResponse groupResponse : groupResponses) {
                                if (groupResponse.getGroupName().toLowerCase().contains(searchString.toLowerCase())) {
                                    tempGroups.add(groupResponse);
                                }
                            }
                            buddiesVOps.showGroups(tempGroups);
                        }

                    } else if (buddies != null && !buddies.isEmpty()) {
                        ArrayList<BuddyResponse> tempBuddies = new ArrayList<>();
                        for (BuddyResponse buddyResponse : buddies) {
                            if (buddyResponse != null && buddyResponse.getName().toLowerCase().contains(searchString.toLowerCase())) {
                                tempBuddies.add(buddyResponse);
                            }
                        }
                        switch (selection) {
                            case BUDDY: {
                                buddiesVOps.showBuddies(tempBuddies);
                            }
                            break;
                            case BLOCKED: {
                                buddiesVOps.showBlocked(tempBuddies);
                            }
                            break;

                        }
                    }
                }

            } catch (Exception e) {
                Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
            }
        }
    }

    /**
     * Only hides the invitations; nothing here shows them again when invitations are enabled.
     */
    public void configureInvitations() {
        try {
            if (chatConfigurations != null) {
                if (!chatConfigurations.isInvitationsEnabled()) {
                    buddiesVOps.hideInvitations();
                }
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Calls super first, then closes pickers and passes the view the index of the first cached
     * group with the same id. The view's group rows must therefore be in groupResponses order. The
     * cache itself is not changed here.
     */
    @Override
    public void deleteGroup(RecentMessage customRecentMessage) {
        try {
            super.deleteGroup(customRecentMessage);
            buddiesVOps.hideAllPickers();
            if (groupResponses != null && !groupResponses.isEmpty()) {
                if (customRecentMessage.getGroup() != null) {
                    for (int i = 0; i < groupResponses.size(); i++) {
                        if (groupResponses.get(i).getGroupId() == customRecentMessage.getGroup().getGroupId()) {
                            buddiesVOps.deleteGroup(i);
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Sends the same action 1005 request as getInvitations. The tab set here decides which
     * invitations survive the filter when the reply arrives.
     */
    public void getGroupInvitations() {
        try {
            selection = BUDDY_OPTION.GROUP_INVITATIONS;
            buddiesVOps.showMarked(BUDDY_OPTION.GROUP_INVITATIONS);
            SocketEvents.GetChatEvent getChatEvent = new SocketEvents.GetChatEvent(123, Configuration.getInstance().getClient().getValidationCode(), 1005);
            EventBus.getDefault().post(new WebSocketEvent(com.normevo.websockets.utils.Constants.MESSAGE_TYPES.SEND, gson.toJson(getChatEvent)));
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * The same request without touching selection or the marked tab, for reloads started by change
     * notifications.
     */
    public void getGroupInvitationsWithoutMark() {
        try {
            SocketEvents.GetChatEvent getChatEvent = new SocketEvents.GetChatEvent(123, Configuration.getInstance().getClient().getValidationCode(), 1005);
            EventBus.getDefault().post(new WebSocketEvent(com.normevo.websockets.utils.Constants.MESSAGE_TYPES.SEND, gson.toJson(getChatEvent)));
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Sets the tab before sending, so the 1005 reply keeps only invitations with groupId 0.
     */
    public void getInvitations() {
        try {
            selection = BUDDY_OPTION.INVITATIONS;
            buddiesVOps.showMarked(BUDDY_OPTION.INVITATIONS);
            sendEvent(new GetChatEvent(123, Configuration.getInstance().getClient().getValidationCode(), 1005));
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Re-requests invitations while leaving selection and the view's marked tab as they are.
     */
    public void getInvitationsWithoutSelection() {
        try {
            sendEvent(new GetChatEvent(123, Configuration.getInstance().getClient().getValidationCode(), 1005));
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Requests action 4007, whose reply the handler caches in groupResponses and shows.
     */
    @Override
    public void getGroups() {
        try {
            selection = BUDDY_OPTION.GROUPS;
            buddiesVOps.showMarked(BUDDY_OPTION.GROUPS);
            GetChatEvent getChatEvent = new GetChatEvent(123, Configuration.getInstance().getClient().getValidationCode(), 4007);
            EventBus.getDefault().post(new WebSocketEvent(com.normevo.websockets.utils.Constants.MESSAGE_TYPES.SEND, getJson(getChatEvent)));
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Sends the same 2001 request as getBlocked; only the selection set here decides whether the
     * reply keeps the unblocked or the blocked buddies.
     */
    @Override
    public void getBuddies() {
        try {
            selection = BUDDY_OPTION.BUDDY;
            buddiesVOps.showMarked(BUDDY_OPTION.BUDDY);
            GetChatEvent getChatEvent = new GetChatEvent(123, Configuration.getInstance().getClient().getValidationCode(), 2001);
            EventBus.getDefault().post(new WebSocketEvent(com.normevo.websockets.utils.Constants.MESSAGE_TYPES.SEND, gson.toJson(getChatEvent)));
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Selecting BLOCKED makes the 2001 reply keep only the buddies you blocked, or fall back to
     * getBuddies when there are none.
     */
    public void getBlocked() {
        try {
            selection = BUDDY_OPTION.BLOCKED;
            buddiesVOps.showMarked(BUDDY_OPTION.BLOCKED);
            GetChatEvent getChatEvent = new GetChatEvent(123, Configuration.getInstance().getClient().getValidationCode(), 2001);
            EventBus.getDefault().post(new WebSocketEvent(com.normevo.websockets.utils.Constants.MESSAGE_TYPES.SEND, gson.toJson(getChatEvent)));
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * After super, reloads the list on the BUDDY or BLOCKED tab so the change shows; other tabs
     * are not reloaded.
     */
    @Override
    public void unBlock(RecentMessage customRecentMessage) {
        super.unBlock(customRecentMessage);
        switch (selection) {

            case BUDDY: {
                getBuddies();
            }
            break;

            case BLOCKED: {
                getBlocked();
            }
            break;
        }
    }

    /**
     * Mirrors unBlock: super first, then a reload only on the BUDDY or BLOCKED tab.
     */
    @Override
    public void block(RecentMessage customRecentMessage) {
        super.block(customRecentMessage);
        switch (selection) {

            case BUDDY: {
                getBuddies();
            }
            break;

            case BLOCKED: {
                getBlocked();
            }
            break;
        }
    }

    /**
     * Always reloads groups, which also switches selection and the marked tab to GROUPS.
     */
    @Override
    public void leaveGroup(RecentMessage customRecentMessage) {
        super.leaveGroup(customRecentMessage);
        getGroups();
    }

    /**
     * A null group does nothing. Otherwise it sends action 4002 with the group id, name and
     * picture as given, then closes the pickers without waiting for a reply. A 4002 code arriving
     * back reloads groups if that tab is in view.
     */
    public void changeGroupName(GroupResponse group, String groupName, String groupPicture) {
        if (group != null) {
            try {
                sendEvent(new SocketEvents.UpdateGroupName(123, Configuration.getInstance().getClient().getValidationCode(), 4002, group.getGroupId(), groupName, groupPicture));
                buddiesVOps.hideAllPickers();
            } catch (Exception e) {
                Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
            }
        }
    }

    /**
     * EventBus delivers this on the main thread. RECEIVED messages are parsed and dispatched,
     * NOTIFICATION_COUNT asks the view to refresh the count, and any other type, including SEND,
     * falls through the switch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WebSocketEvent webSocketEvent) {
        if (webSocketEvent != null && webSocketEvent.getMessage() != null)
            Utilities.log("B&Ds Presenter:  ", webSocketEvent.getMessage());

        if (webSocketEvent.getMessage() != null) {
            switch (webSocketEvent.getMessageType()) {
                case RECEIVED:
                    handleBuddyActions(Utilities.getParsedSocketResponse(gson, webSocketEvent.getMessage()));
                    break;
                case NOTIFICATION_COUNT:
                    try {
                        buddiesVOps.showInvitationsCountForBuddies();
                    } catch (Exception e) {
                        Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
                    }
                    break;
            }
        }
    }

    /**
     * Sets selection first, so replies that follow are handled for the given tab, then sends
     * action 1003 with the invitation id. A null invitation does nothing.
     */
    public void reject(InvitationResponse invitationResponse, BUDDY_OPTION buddy) {
        if (invitationResponse != null) {
            try {
                selection = buddy;
                InvitationEvent invitationEvent = new InvitationEvent(123, Configuration.getInstance().getClient().getValidationCode(), 1003, invitationResponse.getInvitationId());
                EventBus.getDefault().post(new WebSocketEvent(com.normevo.websockets.utils.Constants.MESSAGE_TYPES.SEND, getJson(invitationEvent)));
            } catch (Exception e) {
                Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
            }
        }
    }

    /**
     * Same as reject but sends action 1002; the 1002 change code that comes back reloads the
     * invitations of that tab.
     */
    public void accept(InvitationResponse invitationResponse, BUDDY_OPTION buddy) {
        if (invitationResponse != null) {
            try {
                selection = buddy;
                InvitationEvent invitationEvent = new InvitationEvent(123, Configuration.getInstance().getClient().getValidationCode(), 1002, invitationResponse.getInvitationId());
                EventBus.getDefault().post(new WebSocketEvent(com.normevo.websockets.utils.Constants.MESSAGE_TYPES.SEND, getJson(invitationEvent)));
            } catch (Exception e) {
                Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
            }
        }
    }
}
