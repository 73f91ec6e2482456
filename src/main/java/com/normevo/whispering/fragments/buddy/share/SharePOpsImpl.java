/*
 * Loads buddies and groups over the chat socket, merges them under section headers for the share
 * screen, tracks which rows are selected, and sends the shared item to each selected id.
 * getGroupsFriends sends both requests. Replies arrive through the EventBus subscriber on the main
 * thread and are parsed by action code in handleBuddyActions. checkForCompletion publishes the
 * merged list only once both loaded flags are set. manageItem toggles selection on the row object
 * and in the id maps, and share reads only the maps.
 */
package com.normevo.whispering.fragments.buddy.share;

import android.content.Context;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.websockets.WebSocketEvent;
import com.normevo.whispering.dao.Configuration;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.fragments.buddy.buddies.BuddiesPOpsImpl;
import com.normevo.whispering.fragments.buddy.recentchats.ChatsAbstractOpsImpl;
import com.normevo.whispering.model.chat.BuddyResponse;
import com.normevo.whispering.model.chat.GroupResponse;
import com.normevo.whispering.model.chat.HeadResponse;
import com.normevo.whispering.model.chat.SocketEvents;
import com.normevo.whispering.model.chat.SocketResponse;
import com.normevo.whispering.model.chat.SocketResponseObj;
import com.normevo.whispering.model.event.EventChat;
import com.normevo.whispering.utils.NorthstarJSON;
import com.normevo.whispering.utils.Utilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@Instrumented
public class SharePOpsImpl extends ChatsAbstractOpsImpl {

    private final ShareVOps vOps;
    /**
     * Holds the merged list handed to the view; it is cleared and rebuilt on each completion.
     */
    private ArrayList<SocketResponseObj> list = new ArrayList<>();
    /**
     * Each flag is set when its reply arrives, even if parsing failed, so one failed list does not
     * hold back the other. Nothing resets them, so any later reply rebuilds the list at once.
     */
    private boolean groupsLoaded, friendsLoaded;
    private ArrayList<BuddyResponse> buddiesList;
    private ArrayList<GroupResponse> groupsList;
    /**
     * Selected buddy ids mapped to false; selected group ids are kept apart in listOfGroupIds,
     * mapped to true, so a buddy and a group with the same id do not collide.
     */
    private HashMap<Integer, Boolean> listOfids = new HashMap<>();
    private HashMap<Integer, Boolean> listOfGroupIds = new HashMap<>();

    public ArrayList<BuddyResponse> getBuddiesList() {
        return buddiesList;
    }

    public ArrayList<GroupResponse> getGroupsList() {
        return groupsList;
    }

    public SharePOpsImpl(Context context, ShareVOps vOps) {
        super(context);
        this.vOps = vOps;
    }

    /**
     * Returns null if construction throws, and the callers skip a null header.
     */
    private HeadResponse addHeader(String headerTitle) {
        HeadResponse response = null;
        try {
            response = new HeadResponse(headerTitle);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
        return response;
    }

    /**
     * Builds the Friends header and buddies, then the Groups header and groups. A null or empty
     * list adds neither a header nor rows. Example: 2 buddies and 1 group give [Friends, b1, b2,
     * Groups, g1]; 0 buddies and 1 group give [Groups, g1].
     */
    private void checkForCompletion() {
        try {
            if (isFriendsLoaded() && isGroupsLoaded()) {
                list.clear();
                if (getBuddiesList() != null && !getBuddiesList().isEmpty()) {
                    HeadResponse headResponse = addHeader("Friends");
                    if (headResponse != null)
                        list.add(0, headResponse);
                    list.addAll(getBuddiesList());
                }

                if (getGroupsList() != null && !getGroupsList().isEmpty()) {
                    HeadResponse headResponse = addHeader("Groups");
                    if (headResponse != null) {
                        // On an empty list, inserting at 0 and appending both put the header
                        // first.
                        if (list.size() == 0)
                            list.add(0, headResponse);
                        else list.add(headResponse);
                    }

                    list.addAll(getGroupsList());
                }
                vOps.showGroupsList(list);
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Other action codes are ignored. A parse failure leaves the previous list (null at first) in
     * place but still marks that list as loaded.
     */
    private void handleBuddyActions(SocketResponse socketResponse) {
        if (socketResponse != null) {
            try {
                switch (socketResponse.getAction()) {
                    // buddy list
                    case 2001:
                        try {
                            buddiesList = (ArrayList<BuddyResponse>) NorthstarJSON.getJsonEncodedObjectGson(socketResponse.getResponse(), BuddyResponse.class);
                        } catch (Exception e) {
                            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
                        }
                        setFriendsLoaded(true);
                        checkForCompletion();
                        break;
                    // groups list
                    case 4007:
                        try {
                            groupsList = (ArrayList<GroupResponse>) NorthstarJSON.getJsonEncodedObjectGson(socketResponse.getResponse(), GroupResponse.class);
                        } catch (Exception e) {
                            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
                        }
                        setGroupsLoaded(true);
                        checkForCompletion();
                        break;

                }
            } catch (Exception e) {
                Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
            }
        }
    }

    @Override
    public void getBuddies() {
        super.getBuddies();
    }

    @Override
    public void getGroups() {
        super.getGroups();
    }

    /**
     * The two replies can arrive in either order, which is why completion waits on both flags.
     */
    public void getGroupsFriends() {
        getBuddies();
        getGroups();
    }

    public boolean isFriendsLoaded() {
        return friendsLoaded;
    }

    public boolean isGroupsLoaded() {
        return groupsLoaded;
    }

    /**
     * An unselected item is added to its map and a selected one removed, then its flag is flipped,
     * so map and flag stay in step over repeated taps. Example: two taps on buddy 5 add key 5 and
     * then remove it. Other types, such as headers, change nothing but are still passed to update.
     */
    public void manageItem(SocketResponseObj socketResponseObj1) {
        try {
            if (socketResponseObj1 instanceof BuddyResponse) {
                BuddyResponse buddyResponse = (BuddyResponse) socketResponseObj1;
                if (!buddyResponse.isSelected()) {
                    listOfids.put(buddyResponse.getMemberId(), false);
                } else {
                    listOfids.remove(buddyResponse.getMemberId());
                }
                buddyResponse.setSelected(!buddyResponse.isSelected());
            } else if (socketResponseObj1 instanceof GroupResponse) {
                GroupResponse groupResponse = ((GroupResponse) socketResponseObj1);
                if (!groupResponse.isSelected()) {
                    listOfGroupIds.put(groupResponse.getGroupId(), true);
                } else {
                    listOfGroupIds.remove(groupResponse.getGroupId());
                }
                groupResponse.setSelected(!groupResponse.isSelected());
            }
            vOps.update(socketResponseObj1);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }


    }

    /**
     * The subscription runs on the main thread, so the view callbacks it triggers run there too.
     * Only RECEIVED messages are parsed and routed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WebSocketEvent socketEvent) {
        if (socketEvent != null) {
            if (socketEvent.getMessage() != null) {
                Utilities.log(BuddiesPOpsImpl.class.getSimpleName(), socketEvent.getMessage());
            }
        }
        if (socketEvent.getMessage() != null) {
            switch (socketEvent.getMessageType()) {
                case RECEIVED:
                    SocketResponse socketResponse = Utilities.getParsedSocketResponse(gson, socketEvent.getMessage());
                    handleBuddyActions(socketResponse);
                    break;
                default:
                    break;
            }
        }
    }

    public void setFriendsLoaded(boolean friendsLoaded) {
        this.friendsLoaded = friendsLoaded;
    }

    public void setGroupsLoaded(boolean groupsLoaded) {
        this.groupsLoaded = groupsLoaded;
    }

    /**
     * Merges buddy entries (value false) and group entries (value true) and sends one SendMessage
     * per id, using the value as the group flag and the reservation as JSON. Each send is followed
     * by an UPDATE_FEED bus event carrying the same JSON. The confirmation depends on whether
     * getFeedId is non-zero, and it shows even when nothing is selected. A null reservation throws
     * at getFeedId, after any sends, and no message shows.
     */
    public void share(EventChat reservation, int messageType) {
        try {
            ArrayList<Map.Entry<Integer, Boolean>> entries = new ArrayList<>(listOfids.entrySet());
            entries.addAll(listOfGroupIds.entrySet());
            for (Map.Entry<Integer, Boolean> entry : entries) {
                Utilities.logSystem(entry.getKey() + " = " + entry.getValue());
                boolean isGroup = entry.getValue();
                int id = entry.getKey();
                SocketEvents.SendMessage sendMessage = new SocketEvents.SendMessage(123, Configuration.getInstance().getClient().getValidationCode(), 3001, gson.toJson(reservation), id, messageType, isGroup);
                sendEvent(sendMessage);
                EventBus.getDefault().post(new WebSocketEvent(com.normevo.websockets.utils.Constants.MESSAGE_TYPES.UPDATE_FEED, gson.toJson(reservation)));
            }
            if (reservation.getFeedId() != 0) {
                vOps.showMessage("Feed shared with selected Buddies/Groups");
            } else {
                vOps.showMessage("Reservation shared with selected Buddies/Groups");
            }
        } catch (Exception e) {
            try {
                Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
            } catch (Exception e1) {
                Utilities.log(Constants.KEY_PACKAGE, e1.getMessage());
            }
        }
    }
}
