/*
 * Turns user actions on recent-chat entries into outgoing socket events and stores chat lists
 * through preferences. Each action reads the buddy or group from a RecentMessage and builds a
 * SocketEvents object carrying 123, the client's validation code and a numeric code. It then hands
 * that object to sendEvent, which serializes it to JSON and posts a SEND WebSocketEvent on the
 * default EventBus. The constructor registers the instance on that bus, so unRegisterBus must be
 * called when the owner is finished. Deleting a chat also clears local message history on a
 * separate thread through the shared MessagesDao.
 */
package com.normevo.whispering.fragments.buddy.recentchats;

import android.content.Context;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.websockets.WebSocketEvent;
import com.normevo.whispering.dao.Configuration;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dao.chat.MessagesDao;
import com.normevo.whispering.dao.sqlitedb.AppDatabase;
import com.normevo.whispering.model.chat.BuddyResponse;
import com.normevo.whispering.model.chat.GroupResponse;
import com.normevo.whispering.model.chat.RecentMessage;
import com.normevo.whispering.model.chat.SocketEvents;
import com.normevo.whispering.utils.BasePreferenceHelper;
import com.normevo.whispering.utils.Utilities;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Abstract, so only subclasses are created; because the constructor registers this on EventBus,
 * those subclasses are the objects the bus delivers to.
 */
@Instrumented
public abstract class ChatsAbstractOpsImpl {
    private static final String TAG = ChatsAbstractOpsImpl.class.getSimpleName();
    /**
     * Used by getJson for every outgoing event, and public so subclasses and callers can reuse it.
     */
    public Gson gson = new Gson();
    protected Context context;
    /**
     * Fetched once in the constructor from AppDatabase.getDatabase and used by the background
     * delete threads.
     */
    public final MessagesDao messagesDao;
    private final BasePreferenceHelper prefHelper;
    private final AppDatabase db;

    public ChatsAbstractOpsImpl(Context context)
    {
        this.context = context;
        prefHelper = new BasePreferenceHelper(context);
        db = AppDatabase.getDatabase(context);
        messagesDao = db.messagesDao();
        // Runs after messagesDao is assigned, so every instance is subscribed from creation and
        // must later be paired with unRegisterBus.
        registerEventBus();
    }

    private void registerEventBus() {
        try {
            // The isRegistered check stops a repeated call from registering twice, which EventBus
            // rejects with an exception.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (Exception e) {
            // EventBus also throws when the subscriber class declares no @Subscribe methods; that
            // case ends here and leaves the instance unregistered.
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Sends a BuddyActions event with code 2003, keyed by getBuddyId; unBlock and unFriend differ
     * only in the code (2004 and 2002). An entry without a buddy sends nothing.
     */
    public void block(RecentMessage recentMessage) {
        try {
            if (recentMessage.getBuddy() != null) {
                BuddyResponse buddyResponse = recentMessage.getBuddy();
                sendEvent(new SocketEvents.BuddyActions(123,
                        Configuration.getInstance().getClient().getValidationCode(),
                        buddyResponse.getBuddyId(), 2003));
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    public void deleteChat(RecentMessage recentMessage) {
        try {
            // Branches on the message's group flag rather than on whether group or buddy is set; a
            // null getMessage() throws and is logged by the outer catch.
            if (recentMessage.getMessage().isGroupMsg()) {
                if (recentMessage.getGroup() != null) {
                    // The server event is posted first and the local purge starts right after,
                    // without waiting for any reply; the group branch passes 8 and the buddy
                    // branch 7, as in mute.
                    sendEvent(new SocketEvents.GeneralChatEvent(123,
                            Configuration.getInstance().getClient().getValidationCode(),
                            3006, recentMessage.getGroup().getGroupId(),
                            8));
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Utilities.log(TAG, "Deleting Group Local History from DB");
                                messagesDao.deleteGroupHistoryLocally(
                                        recentMessage.getGroup().getGroupId());
                            } catch (Exception e) {
                                Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
                            }
                        }
                    };
                    // The purge runs on a new thread so the caller does not wait on database work;
                    // its failures are logged inside the runnable, because the outer catch has
                    // already returned by then.
                    new Thread(runnable).start();
                }
            } else {
                if (recentMessage.getBuddy() != null) {
                    // This branch identifies the buddy by getMemberId, whereas block, mute and the
                    // other buddy actions use getBuddyId.
                    sendEvent(new SocketEvents.GeneralChatEvent(123,
                            Configuration.getInstance().getClient().getValidationCode(),
                            3006,
                            recentMessage.getBuddy().getMemberId(),
                            7));
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Utilities.log(TAG, "Deleting Local History from DB");
                                // Configuration is read on the worker thread, so the client and
                                // member ids used are the ones current when the thread runs, not
                                // when deleteChat was called.
                                messagesDao.deleteBuddyChatHistoryLocally(
                                        Configuration.getInstance().getClient().getClientId(),
                                        Configuration.getInstance().getMember().getMemberId(),
                                        false,
                                        recentMessage.getBuddy().getMemberId());
                            } catch (Exception e) {
                                Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
                            }
                        }
                    };
                    new Thread(runnable).start();
                }
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * deleteGroup and leaveGroup send the same GroupEvents shape for the group id, with codes 4003
     * and 4006; neither removes anything locally.
     */
    public void deleteGroup(RecentMessage recentMessage) {
        try {
            if (recentMessage.getGroup() != null) {
                GroupResponse response = recentMessage.getGroup();
                sendEvent(new SocketEvents.GroupEvents(123,
                        Configuration.getInstance().getClient().getValidationCode(),
                        4003, response.getGroupId()));
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Requests with code 2001; any exception is swallowed without logging, unlike getGroups, which
     * uses 4007 and logs.
     */
    public void getBuddies() { //GetChatEvent
        try {
            sendEvent(new SocketEvents.GetChatEvent(123,
                    Configuration.getInstance().getClient().getValidationCode(),
                    2001));
        } catch (Exception ignored) {

        }

    }

    public void getGroups() {//GetChatEvent
        try {
            sendEvent(new SocketEvents.GetChatEvent(123,
                    Configuration.getInstance().getClient().getValidationCode(),
                    4007));
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Serializes with the shared gson through GsonInstrumentation.toJson whenever gson is set;
     * sendEvent relies on it for every outgoing event.
     */
    protected String getJson(Object object) {
        return gson instanceof Gson ? GsonInstrumentation.toJson(gson, object) :
                gson.toJson(object);
    }

    public void leaveGroup(RecentMessage recentMessage) {
        try {
            if (recentMessage.getGroup() != null) {
                GroupResponse response = recentMessage.getGroup();
                sendEvent(new SocketEvents.GroupEvents(123,
                        Configuration.getInstance().getClient().getValidationCode(),
                        4006, response.getGroupId()));
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Flips notify on the in-memory group or buddy before sending, so the event carries the new
     * value and the caller's RecentMessage already shows it; for example, notify true becomes
     * false and false is sent. The local flag stays flipped even if the send fails.
     */
    public void mute(RecentMessage recentMessage) {
        try {
            if (recentMessage.getMessage().isGroupMsg()) {
                if (recentMessage.getGroup() != null) {
                    recentMessage.getGroup().setNotify(!recentMessage.getGroup().isNotify());
                    sendEvent(new SocketEvents.ToggleMuteGeneral(
                            123,
                            Configuration.getInstance().getClient().getValidationCode(),
                            5001,
                            recentMessage.getGroup().getGroupId(),
                            8,
                            recentMessage.getGroup().isNotify()));
                }
            } else {
                if (recentMessage.getBuddy() != null) {
                    recentMessage.getBuddy().setNotify(!recentMessage.getBuddy().isNotify());
                    sendEvent(new SocketEvents.ToggleMuteGeneral(
                            123,
                            Configuration.getInstance().getClient().getValidationCode(),
                            5001,
                            recentMessage.getBuddy().getBuddyId(),
                            7,
                            recentMessage.getBuddy().isNotify()));
                }
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    public void saveBuddies(ArrayList<BuddyResponse> buddyResponses) {
        try {
            prefHelper.putBuddies(buddyResponses);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    public void saveGroups(ArrayList<GroupResponse> groupResponses) {
        try {
            prefHelper.putGroups(groupResponses);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    public void saveRecentChats(ArrayList<RecentMessage> recentMessages) {
        try {
            if (recentMessages == null || recentMessages.isEmpty()) {
                return;
            }
            ArrayList<BuddyResponse> buddyResponses = new ArrayList<>();
            ArrayList<GroupResponse> groupResponses = new ArrayList<>();
            // An entry with a buddy contributes only its buddy, even if it also has a group; an
            // entry with neither still goes into the recent chats written below.
            for (RecentMessage recentMessage : recentMessages) {
                if (recentMessage.getBuddy() != null) {
                    buddyResponses.add(recentMessage.getBuddy());
                } else if (recentMessage.getGroup() != null) {
                    groupResponses.add(recentMessage.getGroup());
                }
            }
            // Each list is written only when it is non-empty, so three group-only chats lead to
            // one putGroups call and no putBuddies call.
            if (!buddyResponses.isEmpty()) {
                prefHelper.putBuddies(buddyResponses);
            }
            if (!groupResponses.isEmpty()) {
                prefHelper.putGroups(groupResponses);
            }
            // The full list is stored last; an exception in an earlier put skips this write.
            prefHelper.putRecentChats(recentMessages);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Every action passes through here: the object becomes JSON and is posted as a SEND
     * WebSocketEvent, so delivery depends on some WebSocketEvent subscriber being registered, and
     * no reply is awaited.
     */
    protected void sendEvent(Object mSendEvent) {
        try {
            EventBus.getDefault().post(new WebSocketEvent(com.normevo.websockets.utils.Constants.MESSAGE_TYPES.SEND, getJson(mSendEvent)));
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    public void unBlock(RecentMessage recentMessage) {
        try {
            if (recentMessage.getBuddy() != null) {
                BuddyResponse buddyResponse = recentMessage.getBuddy();
                sendEvent(new SocketEvents.BuddyActions(123,
                        Configuration.getInstance().getClient().getValidationCode(),
                        buddyResponse.getBuddyId(),
                        2004));
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    public void unFriend(RecentMessage recentMessage) {
        try {
            if (recentMessage.getBuddy() != null) {
                BuddyResponse buddyResponse = recentMessage.getBuddy();
                sendEvent(new SocketEvents.BuddyActions(
                        123,
                        Configuration.getInstance().getClient().getValidationCode(),
                        buddyResponse.getBuddyId(),
                        2002));
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Undoes the constructor's registration; otherwise the default EventBus keeps a reference to
     * this instance and keeps delivering to it. A second call does nothing because of the
     * isRegistered check.
     */
    public void unRegisterBus() {
        try {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }
}
