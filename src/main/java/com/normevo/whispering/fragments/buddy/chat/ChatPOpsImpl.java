/*
 * All state belongs to one open chat. The first getMessages fixes the chat target, and history is
 * paged backward by oldestMessageId, with loading and allLoaded stopping repeated or useless
 * requests. Every request goes out through sendEvent as a socket event. Replies and pushes arrive
 * on the main thread in onMessageEvent, and handleChatActions dispatches them by action code,
 * keeping only those for this chat. File messages show first as temporary rows and are matched to
 * the server's stored copy when it returns. Typing signals are debounced on a main-looper handler.
 */
package com.normevo.whispering.fragments.buddy.chat;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.kbeanie.imagechooser.api.ChosenFile;
import com.kbeanie.imagechooser.api.ChosenImage;
import com.normevo.websockets.WebSocketEvent;
import com.normevo.whispering.callbacks.OnReceivedCallBack;
import com.normevo.whispering.dao.Configuration;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.fragments.buddy.abstractchat.AbstractChatPOpsImpl;
import com.normevo.whispering.model.ImageInfo;
import com.normevo.whispering.model.chat.BuddyResponse;
import com.normevo.whispering.model.chat.GroupRecipient;
import com.normevo.whispering.model.chat.GroupResponse;
import com.normevo.whispering.model.chat.MessageResponse;
import com.normevo.whispering.model.chat.ReferenceTypes;
import com.normevo.whispering.model.chat.SocketEvents;
import com.normevo.whispering.model.chat.SocketResponse;
import com.normevo.whispering.model.member.ChatConfigurations;
import com.normevo.whispering.utils.AWSUtil;
import com.normevo.whispering.utils.EncryptionDecryption;
import com.normevo.whispering.utils.NorthstarJSON;
import com.normevo.whispering.utils.Utilities;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Presenter of one open chat with a buddy or a group: pages its history in from the chat server,
 * sends messages and typing signals, and puts what the server pushes for this chat (new messages,
 * read and delete notices, typing, online state, group changes) on the screen.
 */
public class ChatPOpsImpl extends AbstractChatPOpsImpl {
    private static final String TAG = ChatPOpsImpl.class.getSimpleName();
    /**
     * How long after the last keystroke typing counts as stopped.
     */
    private static final long TYPING_HOLD = 3 * 1000;

    private final ChatVOperations chatVOperations;
    private final int memberId;
    private final int clientId;
    private final String nskey;
    private final ChatConfigurations chatConfigurations;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Written from worker threads (getDeletedMessages, deleteForMe) and read in showHistory on the
     * main thread, so every access holds its lock.
     */
    private final HashSet<Integer> deletedForMe = new HashSet<>();
    /**
     * Rows shown before the server stored them (file messages), by their index in the chat.
     */
    private final Map<MessageResponse, Integer> tempMessages = new LinkedHashMap<>();
    /**
     * The buddy or group of this screen: null until the first getMessages and replaced only by
     * handleGroupUpdate; socket events are ignored while it is null.
     */
    private Object chat;
    /**
     * Paging cursor sent with each history request; 0 means nothing has loaded yet, so the first
     * request gets the latest messages.
     */
    private int oldestMessageId;
    /**
     * loading blocks a second request until showHistory sees the reply; allLoaded stops paging for
     * good once an empty page arrives.
     */
    private boolean loading;
    private boolean allLoaded;
    private boolean pickerShown;
    /**
     * typing is true between a sent start signal and its stop; online mirrors the buddy's presence
     * for the status bar.
     */
    private boolean typing;
    private boolean online;
    /**
     * The pending stop task on handler, kept so the next keystroke or a send can cancel it.
     */
    private Runnable stopTyping;

    public ChatPOpsImpl(Context context, ChatVOperations chatVOperations, int memberId, int clientId, String nskey, ChatConfigurations chatConfigurations) {
        super(context);
        this.chatVOperations = chatVOperations;
        this.memberId = memberId;
        this.clientId = clientId;
        this.nskey = nskey;
        this.chatConfigurations = chatConfigurations;
    }

    /**
     * Read from the shared client configuration for every event rather than kept.
     */
    private String getValidationCode() {
        return Configuration.getInstance().getClient().getValidationCode();
    }

    /**
     * Loads the ids of the messages this member deleted for himself; history shows them as
     * deleted.
     */
    public void getDeletedMessages() {
        // The database read runs on its own thread, and the set is filled only under its lock.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    List<MessageResponse> deleted = messagesDao.getAllDeletedMessagesForMe(clientId, memberId);
                    synchronized (deletedForMe) {
                        for (MessageResponse messageResponse : deleted) {
                            deletedForMe.add(messageResponse.getMessageId());
                        }
                    }
                } catch (Exception e) {
                    Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
                }
            }
        }).start();
    }

    /**
     * Asks for the page of history before the oldest message shown (the newest page first).
     */
    public void getMessages(Object buddyOrGroup) {
        try {
            // Only the first call sets the chat, and later calls page that same chat whatever they
            // pass. A group starts offline, and a buddy takes its own online flag.
            if (chat == null) {
                chat = buddyOrGroup;
                online = buddyOrGroup instanceof BuddyResponse && ((BuddyResponse) buddyOrGroup).isOnline();
            }
            // Stops repeats while a page is pending and any request after an empty page.
            if (loading || allLoaded) {
                return;
            }
            loading = true;
            // Action 3002 asks for this chat's messages older than the cursor; the reply comes
            // back as 3002 and goes to showHistory.
            sendEvent(new SocketEvents.GetMessages(123, getValidationCode(), 3002,
                    getChatId(chat), getChatType(chat), oldestMessageId));
        } catch (Exception e) {
            // Reset so a later call can retry after a failed send.
            loading = false;
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Locks the chat box when the group was left or closed, or when either side blocked the
     * other.
     */
    public void configureChat() {
        try {
            if (chat instanceof GroupResponse) {
                GroupResponse group = (GroupResponse) chat;
                // Any recipient status other than 1, or a group status of 2, locks the group chat.
                if (group.getRecipientStatus() != 1 || group.getStatus() == 2) {
                    chatVOperations.disableGroupChat();
                }
            } else if (chat instanceof BuddyResponse) {
                BuddyResponse buddy = (BuddyResponse) chat;
                if (buddy.isYouBlockedBuddy() || buddy.isBuddyBlockedYou()) {
                    chatVOperations.disableSendMessage();
                }
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    public void clearSelection(ArrayList<MessageResponse> chats) {
        try {
            chatVOperations.dismissPopUp();
            // Only rows that were selected are redrawn, each by its index in the list.
            for (int i = 0; i < chats.size(); i++) {
                if (chats.get(i).isSelected()) {
                    chats.get(i).setSelected(false);
                    chatVOperations.notifyChatUpdate(i);
                }
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Fetches a picture, video or document message's file, then shows the picture in the image
     * viewer, plays the video or opens the document.
     */
    public void handlePreview(MessageResponse messageResponse) {
        try {
            // Only types 2 to 4 (picture, video, document in the branches below) carry a file;
            // anything else returns without a download.
            if (messageResponse.getMessageType() < 2 || messageResponse.getMessageType() > 4) {
                return;
            }
            // The message body is JSON with the stored file name and, for pictures, a caption
            // decrypted with nskey.
            final JSONObject object = new JSONObject(messageResponse.getMessage());
            final int type = messageResponse.getMessageType();
            // The download is asynchronous; the callback ignores any result that is not a File,
            // and type and object are final so the callback can read them.
            Utilities.downloadFile(context, object.getString("filename"), new AWSUtil().getTransferUtility(context), new OnReceivedCallBack() {
                @Override
                public void onReceived(Object objResponse, int position) {
                    try {
                        if (objResponse instanceof File) {
                            File file = (File) objResponse;
                            if (type == 2) {
                                ImageInfo imageInfo = new ImageInfo();
                                imageInfo.setImageUrl(Uri.fromFile(file).toString());
                                imageInfo.setTitle(EncryptionDecryption.decrypt(object.getString("caption"), nskey));
                                chatVOperations.showPicture(imageInfo);
                            } else if (type == 3) {
                                chatVOperations.playVideo(file.getAbsolutePath());
                            } else {
                                chatVOperations.showDocument(file.getAbsolutePath());
                            }
                        }
                    } catch (Exception e) {
                        Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
                    }
                }
            }, 0, chatConfigurations.getBucketName());
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Sends a message to the open chat; a text message (type 1 unless set) empties the chat box.
     * The server answers with the stored message, which then shows in the chat.
     */
    public void sendMessage(MessageResponse messageResponse) {
        try {
            // Only unset values get defaults: type 0 becomes 1, a missing sent date becomes now
            // and status 0 becomes 1, while sender, client and login member are always this member
            // and the friend id copies the recipient.
            if (messageResponse.getMessageType() == 0) {
                messageResponse.setMessageType(1);
            }
            messageResponse.setSenderId(memberId);
            messageResponse.setClientId(clientId);
            messageResponse.setLoginMemberId(memberId);
            messageResponse.setFriendId(messageResponse.getRecipientId());
            if (messageResponse.getSentDate() == null) {
                messageResponse.setSentDate(new Date());
            }
            if (messageResponse.getStatus() == 0) {
                messageResponse.setStatus(1);
            }
            // Only the body, recipient, type and group flag go to the server as action 3001; the
            // other fields set above stay on the local object.
            sendEvent(new SocketEvents.SendMessage(123, getValidationCode(), 3001,
                    messageResponse.getMessage(), messageResponse.getRecipientId(),
                    messageResponse.getMessageType(), messageResponse.isGroupMsg()));
            if (messageResponse.getMessageType() == 1) {
                chatVOperations.clearChatBox();
            }
            // Sending ends any typing signal and cancels the pending stop task.
            disableTyping(messageResponse.getRecipientId(), false);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Shows a file message at the end of the chat while its file uploads; the server's answer to
     * its sendMessage replaces it.
     */
    public void sendTempMessage(int index, MessageResponse messageResponse) {
        try {
            // index is the row's place in the chat; showHistory moves it as older pages are added
            // in front.
            tempMessages.put(messageResponse, index);
            chatVOperations.showSingleMessage(messageResponse);
            chatVOperations.notifyAtLast();
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    public void deleteMessagesForEveryOne(ArrayList<MessageResponse> messages, int status) {
        try {
            // Only ids and status are sent as action 3007; rows leave the screen when the server's
            // 3007 notice comes back through handleChatActions.
            ArrayList<Integer> messageIds = new ArrayList<>();
            for (MessageResponse messageResponse : messages) {
                messageIds.add(messageResponse.getMessageId());
            }
            sendEvent(new SocketEvents.DeleteMessages(123, getValidationCode(), 3007, messageIds, status));
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Deleting for this member only is kept on the device.
     */
    public void deleteForMe(final ArrayList<MessageResponse> messages, final int status) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Status, client and member are set on the caller's own objects before they
                    // are stored, so the objects passed in carry the new status too.
                    for (MessageResponse messageResponse : messages) {
                        messageResponse.setStatus(status);
                        messageResponse.setClientId(clientId);
                        messageResponse.setLoginMemberId(memberId);
                        messagesDao.insertMessage(messageResponse);
                        messagesDao.updateMessage(messageResponse);
                        synchronized (deletedForMe) {
                            // Recorded so that later history pages also show these messages as
                            // deleted.
                            deletedForMe.add(messageResponse.getMessageId());
                        }
                    }
                } catch (Exception e) {
                    Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
                }
            }
        }).start();
    }

    /**
     * Tells the chat that this member started typing (once, until it stops).
     */
    public void enableTyping(int id, boolean isTyping) {
        try {
            // Only the first keystroke after a stop sends a start signal; typing then takes
            // isTyping, so passing false lets the next call send again.
            if (!typing && chat != null) {
                typing = isTyping;
                // Action 5004 with true starts typing and with false stops it, for the id the
                // caller gives.
                sendEvent(new SocketEvents.TypingEvent(123, getValidationCode(), 5004, id, getChatType(chat), true));
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Typing stops once no key was pressed for a while.
     */
    public void holdForTyping(final int id, final boolean isTyping) {
        // Each keystroke cancels the last timer and starts a new one, so the stop fires
        // TYPING_HOLD after the final key. Example: keys at 0 s and 2 s stop typing at 5 s.
        if (stopTyping != null) {
            handler.removeCallbacks(stopTyping);
        }
        stopTyping = new Runnable() {
            @Override
            public void run() {
                disableTyping(id, isTyping);
            }
        };
        handler.postDelayed(stopTyping, TYPING_HOLD);
    }

    public void disableTyping(int id, boolean isTyping) {
        try {
            // The pending timer is cleared first so it cannot send a second stop later.
            if (stopTyping != null) {
                handler.removeCallbacks(stopTyping);
                stopTyping = null;
            }
            // A stop goes out only after a start was sent.
            if (typing && chat != null) {
                typing = isTyping;
                sendEvent(new SocketEvents.TypingEvent(123, getValidationCode(), 5004, id, getChatType(chat), false));
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    public void manageBuddyStatus() {
        // Groups have no presence, so only buddy chats update the indicator.
        if (chat instanceof BuddyResponse) {
            if (online) {
                chatVOperations.showOnline();
            } else {
                chatVOperations.showOffline();
            }
        }
    }

    /**
     * Asks for the group's participants, to know whether this member may still write to it.
     */
    public void getGroupNames() {
        try {
            if (chat instanceof GroupResponse) {
                // Action 4004; handleChatActions checks its reply for this member's id.
                sendEvent(new SocketEvents.GroupEvents(123, getValidationCode(), 4004, ((GroupResponse) chat).getGroupId()));
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Replacing chat means later id and type lookups and configureChat use the updated group; null
     * is ignored.
     */
    public void handleGroupUpdate(GroupResponse groupResponse) {
        if (groupResponse != null) {
            chat = groupResponse;
            chatVOperations.showChatTitle(groupResponse.getGroupName());
            configureChat();
        }
    }

    /**
     * The file behind a chosen file or image (image-chooser ChosenFile / ChosenImage).
     */
    public File getFile(Object chosen) {
        // A ChosenImage gives its original path; anything else must be a ChosenFile.
        if (chosen instanceof ChosenImage) {
            return new File(((ChosenImage) chosen).getFilePathOriginal());
        }
        return new File(((ChosenFile) chosen).getFilePath());
    }

    /**
     * Hands a chosen video's file to the screen for its caption.
     */
    public void getVideoPath(Object video) {
        try {
            // The video's original path is passed on unchanged; other objects are ignored.
            if (video instanceof com.kbeanie.multipicker.api.entity.ChosenVideo) {
                com.kbeanie.multipicker.api.entity.ChosenVideo chosenVideo = (com.kbeanie.multipicker.api.entity.ChosenVideo) video;
                chatVOperations.onVideoCompressed(new File(chosenVideo.getOriginalPath()), chosenVideo);
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    public void managePicker() {
        // Toggles the picker and flips pickerShown to match what is now on screen.
        if (pickerShown) {
            chatVOperations.hidePicker();
        } else {
            chatVOperations.showPicker();
        }
        pickerShown = !pickerShown;
    }

    /**
     * Every pick action closes the picker first and resets the flag, so the next managePicker
     * opens it.
     */
    private void closePicker() {
        pickerShown = false;
        chatVOperations.hidePicker();
    }

    public void pickImageFromCamera() {
        closePicker();
        chatVOperations.showCameraDialog();
    }

    public void pickImageFromGallery() {
        closePicker();
        chatVOperations.showGallery();
    }

    public void pickVideoFromCamera() {
        closePicker();
        chatVOperations.showVideoFromCamera();
    }

    public void pickVideoFromGallery() {
        closePicker();
        chatVOperations.showVideoGallery();
    }

    public void pickFromDocument() {
        closePicker();
        chatVOperations.showDocumentPicker();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WebSocketEvent webSocketEvent) {
        try {
            // Events before the first getMessages are dropped, since there is no chat to match
            // them to.
            if (webSocketEvent == null || webSocketEvent.getMessage() == null || chat == null) {
                return;
            }
            // Only RECEIVED frames are handled; the SEND events this class posts on the same bus
            // come back here and are ignored.
            switch (webSocketEvent.getMessageType()) {
                case RECEIVED:
                    handleChatActions(Utilities.getParsedSocketResponse(gson, webSocketEvent.getMessage()));
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    private void handleChatActions(SocketResponse socketResponse) {
        if (socketResponse == null) {
            return;
        }
        switch (socketResponse.getAction()) {
            case 3001:
                // A 3001 reply with no response body is shown to the member as the server's text.
                if (socketResponse.getResponse() == null) {
                    chatVOperations.showMessage(socketResponse.getMessage());
                } else {
                    showOwnMessage((MessageResponse) NorthstarJSON.getJsonEncodedObjectGson(socketResponse.getResponse(), MessageResponse.class));
                }
                break;
            case 3002:
                showHistory((ArrayList<MessageResponse>) NorthstarJSON.getJsonEncodedObjectGson(socketResponse.getResponse(), MessageResponse.class));
                break;
            case 3003:
                MessageResponse received = (MessageResponse) NorthstarJSON.getJsonEncodedObjectGson(socketResponse.getResponse(), MessageResponse.class);
                // A pushed message is shown only if it belongs to this chat, and each one shown
                // marks the chat read at once.
                if (isOfThisChat(received)) {
                    chatVOperations.showSingleMessage(received);
                    chatVOperations.notifyAtLast();
                    markRead();
                }
                break;
            case 3005:
                // Read notices update the status of each listed message.
                for (MessageResponse read : (ArrayList<MessageResponse>) NorthstarJSON.getJsonEncodedObjectGson(socketResponse.getResponse(), MessageResponse.class)) {
                    chatVOperations.updateStatus(read);
                }
                break;
            case 3007:
                for (MessageResponse deleted : (ArrayList<MessageResponse>) NorthstarJSON.getJsonEncodedObjectGson(socketResponse.getResponse(), MessageResponse.class)) {
                    chatVOperations.deleteMessage(deleted);
                }
                break;
            case 5004:
                ReferenceTypes referenceTypes = (ReferenceTypes) NorthstarJSON.getJsonEncodedObjectGson(socketResponse.getResponse(), ReferenceTypes.class);
                // A typing notice counts only when its type and id both match this chat; non-empty
                // text is shown as the typing line, and null or empty hides it.
                if (referenceTypes.getReferenceType() == getChatType(chat) && referenceTypes.getReferenceId() == getChatId(chat)) {
                    if (socketResponse.getMessage() != null && !socketResponse.getMessage().isEmpty()) {
                        chatVOperations.showTyping(socketResponse.getMessage());
                    } else {
                        chatVOperations.hideTyping();
                    }
                }
                break;
            case 5002:
            case 5003:
                ReferenceTypes status = (ReferenceTypes) NorthstarJSON.getJsonEncodedObjectGson(socketResponse.getResponse(), ReferenceTypes.class);
                // 5002 and 5003 both carry a member id; 5002 sets online and 5003 offline, and
                // only the open buddy's id counts.
                if (chat instanceof BuddyResponse && status.getReferenceId() == getChatId(chat)) {
                    online = socketResponse.getAction() == 5002;
                    manageBuddyStatus();
                }
                break;
            case 4002:
                if (chat instanceof GroupResponse) {
                    // Only a change to this same group is applied, through handleGroupUpdate,
                    // which also checks the lock again.
                    GroupResponse renamed = (GroupResponse) NorthstarJSON.getJsonEncodedObjectGson(socketResponse.getResponse(), GroupResponse.class);
                    if (renamed != null && renamed.getGroupId() == getChatId(chat)) {
                        handleGroupUpdate(renamed);
                    }
                }
                break;
            case 4004:
                if (chat instanceof GroupResponse) {
                    // The member may write only if his id is in the participant list; if it is
                    // missing the chat box is locked, and nothing here unlocks it.
                    boolean member = false;
                    for (GroupRecipient groupRecipient : (ArrayList<GroupRecipient>) NorthstarJSON.getJsonEncodedObjectGson(socketResponse.getResponse(), GroupRecipient.class)) {
                        member |= groupRecipient.getRecipientId() == memberId;
                    }
                    if (!member) {
                        chatVOperations.disableGroupChat();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * A group message matches when this group is its recipient. A buddy message matches in either
     * direction between the member and the buddy. Example: buddy 42 and member 7 match 42 to 7 or
     * 7 to 42, but not 42 to 9.
     */
    private boolean isOfThisChat(MessageResponse messageResponse) {
        if (messageResponse == null) {
            return false;
        }
        if (chat instanceof GroupResponse) {
            return messageResponse.isGroupMsg() && messageResponse.getRecipientId() == getChatId(chat);
        }
        return !messageResponse.isGroupMsg()
                && ((messageResponse.getSenderId() == getChatId(chat) && messageResponse.getRecipientId() == memberId)
                || (messageResponse.getSenderId() == memberId && messageResponse.getRecipientId() == getChatId(chat)));
    }

    /**
     * The server's copy of a message this member sent: it replaces the file message shown while
     * uploading, or is added as a new row.
     */
    private void showOwnMessage(MessageResponse stored) {
        if (!isOfThisChat(stored)) {
            return;
        }
        // The first temporary row in insertion order with the same type and body is updated in
        // place at its stored index and removed from the map.
        Iterator<Map.Entry<MessageResponse, Integer>> iterator = tempMessages.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<MessageResponse, Integer> entry = iterator.next();
            if (entry.getKey().getMessageType() == stored.getMessageType()
                    && entry.getKey().getMessage() != null && entry.getKey().getMessage().equals(stored.getMessage())) {
                iterator.remove();
                chatVOperations.updateTempMessage(entry.getValue(), stored);
                chatVOperations.notifyChatUpdate(entry.getValue());
                return;
            }
        }
        // With no pending match, for example for a text message, the stored copy is added at the
        // end.
        chatVOperations.showSingleMessage(stored);
        chatVOperations.notifyAtLast();
    }

    private void showHistory(ArrayList<MessageResponse> messages) {
        // Worked out before the cursor moves below, so it is true only for the reply to the first
        // request.
        boolean firstPage = oldestMessageId == 0;
        loading = false;
        // A null or empty page ends paging for good; if it is the first page, showChat still gets
        // it, so the screen is drawn with no rows.
        if (messages == null || messages.isEmpty()) {
            allLoaded = true;
            if (firstPage) {
                chatVOperations.showChat(messages);
            }
            return;
        }
        synchronized (deletedForMe) {
            for (MessageResponse messageResponse : messages) {
                // Messages deleted for this member are shown with status 3.
                if (deletedForMe.contains(messageResponse.getMessageId())) {
                    messageResponse.setStatus(3);
                }
            }
        }
        // The first element is taken as the oldest, so pages must come oldest first; its id
        // becomes the cursor for the next request.
        oldestMessageId = messages.get(0).getMessageId();
        chatVOperations.showChat(messages);
        // The older page goes in front of the rows already shown, so each temporary row's index
        // moves down by the page size. Example: a row at 10 moves to 30 after a page of 20.
        for (Map.Entry<MessageResponse, Integer> entry : tempMessages.entrySet()) {
            entry.setValue(entry.getValue() + messages.size());
        }
        // Only the first page scrolls to its last message and marks the chat read; older pages do
        // neither.
        if (firstPage) {
            chatVOperations.scrollTo(messages.size() - 1);
            markRead();
        }
    }

    /**
     * Tells the server this member has read the chat.
     */
    private void markRead() {
        sendEvent(new SocketEvents.GeneralChatEvent(123, getValidationCode(), 3005, getChatId(chat), getChatType(chat)));
    }
}
