/*
 * Presenter logic for the recent-chats list: it requests data over a websocket, reacts to replies
 * delivered through the EventBus, and drives the RecentChatVOps view. Replies enter at
 * onMessageEvent, are parsed into a SocketResponse and dispatched by action code in
 * handleRecentChatCases, which either requests the list again, stores and shows a fresh list, or
 * forwards typing updates. The last list received is kept in recentMessages and reused by search()
 * for local filtering and by checkForUnReadMessage for the unread total. The overridden chat
 * actions delegate to the parent class, then call hideAllPickers.
 */
package com.normevo.whispering.fragments.buddy.recentchats;

import android.content.Context;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.websockets.WebSocketEvent;
import com.normevo.whispering.dao.Configuration;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.model.chat.GroupResponse;
import com.normevo.whispering.model.chat.RecentMessage;
import com.normevo.whispering.model.chat.SocketEvents;
import com.normevo.whispering.model.chat.SocketResponse;
import com.normevo.whispering.utils.NorthstarJSON;
import com.normevo.whispering.utils.Utilities;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Instrumented
public class RecentChatsPOpsImpl extends ChatsAbstractOpsImpl {

    Gson gson = new Gson();
    private Context context;
    private RecentChatVOps recentChatVOps;
    /**
     * Holds the rows from the last 3004 reply; starts empty and is replaced by each such reply,
     * and its readers check for null.
     */
    private ArrayList<RecentMessage> recentMessages = new ArrayList<>();
    /**
     * Flipped by each managePicker() call to choose between showing and hiding on the next call.
     */
    private boolean showingPicker = false;

    public RecentChatsPOpsImpl(Context context, RecentChatVOps recentChatVOps) {
        super(context);
        this.context = context;
        this.recentChatVOps = recentChatVOps;

    }

    /**
     * Adds up the positive unread counts and hands the total to the view; counts 2, 0 and 5 give
     * 7. A null or empty list makes no call, so the view keeps its previous total.
     */
    private void checkForUnReadMessage(ArrayList<RecentMessage> messages) {
        try {
            if (messages != null && !messages.isEmpty()) {
                int unreadCount = 0;
                for (RecentMessage message : messages) {
                    if (message.getUnreadMsgCount() > 0) {
                        unreadCount = unreadCount + message.getUnreadMsgCount();
                    }
                }
                recentChatVOps.showRecentCountImage(unreadCount);
            }

        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Routes a parsed reply by action code; a null response or an unlisted code does nothing.
     */
    private void handleRecentChatCases(SocketResponse payloadResponse) {
        try {
            if (payloadResponse != null) {
                switch (payloadResponse.getAction()) {
                    // These replies only trigger a fresh list request with action 3004, whose
                    // reply is handled by the next case.
                    case 2002:
                    case 2003:
                    case 2004:
                    case 3003:
                    case 3006:
                    case 5001:
                    case 5002:
                    case 5003:
                        getRecentChats();
                        break;
                    case 3004:
                        // check to clear the existing data and show new chats
                        if (recentMessages != null) {
                            // The old list is emptied in place before the field is pointed at the
                            // newly decoded one.
                            recentMessages.clear();
                        }
                        recentMessages = (ArrayList<RecentMessage>) NorthstarJSON.getJsonEncodedObjectGson(payloadResponse.getResponse(), RecentMessage.class);
                        // An empty reply leaves the previous rows on screen instead of refreshing
                        // the view.
                        if (recentMessages != null && !recentMessages.isEmpty()) {
                            recentChatVOps.showRecentChats(recentMessages);
                        }
                        checkForUnReadMessage(recentMessages);
                        break;
                    // A 1004 reply leads to an invitations request with code 1005, not a list
                    // refresh.
                    case 1004:
                        getInvitations();
                        break;
                    case 5004:
                        recentChatVOps.showTyping(payloadResponse);

                }

            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    @Override
    public void block(RecentMessage recentMessage) {
        try {
            // If the parent call throws, the exception is only logged and hideAllPickers() is
            // skipped, so the pickers stay open.
            super.block(recentMessage);
            recentChatVOps.hideAllPickers();
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    public void changeGroupName(GroupResponse groupResponse, String groupName, String groupPicture) {
        try {
            if (groupResponse != null) {
                // Sends the group id with the new name and the group's picture. Nothing is sent
                // when groupResponse is null, and in that case the pickers stay open.
                SocketEvents.UpdateGroupName getChatEvents = new SocketEvents.UpdateGroupName(123, Configuration.getInstance().getClient().getValidationCode(), 4002, groupResponse.getGroupId(), groupName, groupPicture);
                sendEvent(getChatEvents);
                this.recentChatVOps.hideAllPickers();
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    @Override
    public void deleteChat(RecentMessage recentMessage) {
        try {
            super.deleteChat(recentMessage);
            recentChatVOps.hideAllPickers();
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    @Override
    public void deleteGroup(RecentMessage recentMessage) {
        // With no try block here, an exception from the parent call reaches the caller and the
        // pickers are not hidden.
        super.deleteGroup(recentMessage);
        recentChatVOps.hideAllPickers();
    }

    public void getInvitations() {
        try {
            SocketEvents.GetChatEvent getChatEvents = new SocketEvents.GetChatEvent(123, Configuration.getInstance().getClient().getValidationCode(), 1005);
            // Built and posted directly rather than through sendEvent(): serialized with this
            // class's Gson and sent as a SEND message on the default EventBus.
            WebSocketEvent webSocketEvent = new WebSocketEvent(com.normevo.websockets.utils.Constants.MESSAGE_TYPES.SEND, gson.toJson(getChatEvents));
            EventBus.getDefault().post(webSocketEvent);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }

    }


    public void getRecentChats() {
        try {
            // The answer arrives asynchronously through onMessageEvent and is handled by the 3004
            // case above.
            SocketEvents.GetChatEvent getChatEvents = new SocketEvents.GetChatEvent(123, Configuration.getInstance().getClient().getValidationCode(), 3004);
            sendEvent(getChatEvents);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }

    }

    public boolean isShowingPicker() {
        return showingPicker;
    }

    @Override
    public void leaveGroup(RecentMessage recentMessage) {
        super.leaveGroup(recentMessage);
        recentChatVOps.hideAllPickers();
    }

    /**
     * Group messages use the group picker and all others the friend picker; the shared flag picks
     * show or hide, and an exception before the toggle leaves the flag unchanged.
     */
    public void managePicker(RecentMessage message) {
        try {
            if (message.getMessage().isGroupMsg()) {
                if (isShowingPicker()) {
                    recentChatVOps.hideGroupPicker();
                } else {
                    recentChatVOps.showGroupPicker(message);
                }
            } else {
                if (isShowingPicker()) {
                    recentChatVOps.hideFriendPicker();
                } else {
                    recentChatVOps.showFriendPicker(message);
                }
            }
            setShowingPicker(!isShowingPicker());
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    @Override
    public void mute(RecentMessage recentMessage) {
        try {
            super.mute(recentMessage);
            recentChatVOps.hideAllPickers();
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * EventBus delivers these events on the main thread, so the view calls made from here run on
     * the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WebSocketEvent webSocketEvent) {
        if (webSocketEvent != null && webSocketEvent.getMessage() != null) {
            Utilities.log(RecentChatsPOpsImpl.class.getSimpleName(), webSocketEvent.getMessage());
        }
        // An event without a message hides the list; with one, only RECEIVED is parsed and routed,
        // REFRESH_SCREEN re-requests the list and other types are ignored.
        if (webSocketEvent.getMessage() != null) {
            switch (webSocketEvent.getMessageType()) {
                case RECEIVED:
                    SocketResponse payloadResponse = Utilities.getParsedSocketResponse(gson, webSocketEvent.getMessage());
                    handleRecentChatCases(payloadResponse);
                    break;
                case REFRESH_SCREEN:
                    getRecentChats();
                    break;
                default:
                    break;
            }
        } else {
            recentChatVOps.hideRecentChats();
        }

    }

    /**
     * Filters the stored list by a case-insensitive substring, so "alp" matches a group named
     * "Team Alpha". Empty text restores the full stored list, while null text or an empty stored
     * list leaves the view as it is.
     */
    public void search(String text) {
        try {
            if (text != null) {
                if (text.isEmpty()) {
                    recentChatVOps.showRecentChats(recentMessages);
                } else {
                    if (recentMessages != null && !recentMessages.isEmpty()) {
                        ArrayList<RecentMessage> filteredRecents = new ArrayList<>();
                        for (RecentMessage recentMessage : recentMessages) {
                            if (recentMessage != null) {
                                // A row with a buddy name is matched only on that name; the group
                                // name is tried only when the buddy or its name is null, and rows
                                // with neither are skipped.
                                if (recentMessage.getBuddy() != null && recentMessage.getBuddy().getName() != null) {
                                    String name = recentMessage.getBuddy().getName().toLowerCase();
                                    if (name.contains(text.toLowerCase())) {
                                        filteredRecents.add(recentMessage);
                                    }
                                } else if (recentMessage.getGroup() != null && recentMessage.getGroup().getGroupName() != null) {
                                    String name = recentMessage.getGroup().getGroupName().toLowerCase();
                                    if (name.contains(text.toLowerCase())) {
                                        filteredRecents.add(recentMessage);
                                    }
                                }
                            }
                        }
                        // Shown even with no matches, so the view can end up with an empty list.
                        recentChatVOps.showRecentChats(filteredRecents);
                    }
                }
            }
        }catch (Exception e){
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    public void setShowingPicker(boolean showingPicker) {
        this.showingPicker = showingPicker;
    }

    @Override
    public void unBlock(RecentMessage recentMessage) {
        try {
            super.unBlock(recentMessage);
            recentChatVOps.hideAllPickers();
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    @Override
    public void unFriend(RecentMessage recentMessage) {
        try {
            // Same pattern as block(): the pickers close only when the parent call returns
            // normally.
            super.unFriend(recentMessage);
            recentChatVOps.hideAllPickers();
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }
}
