/*
 * Single class for a chat message on the wire and in the local database. Room builds rows through
 * the no-argument constructor, while the constructor taking the group flag is ignored by Room and
 * is there for code that builds a message in memory. All columns are plain fields with getter and
 * setter pairs, and typing is excluded from the table and kept only in memory. Dates and the
 * shared payload are not column types Room knows, so Room can store them only through type
 * converters.
 */
package com.normevo.whispering.model.chat;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;

import java.util.Date;

/**
 * One chat message, as sent and received over the chat socket and stored in the local Room table
 * of the same name.
 */
@Entity
public class MessageResponse {
    @PrimaryKey
    private int messageId;
    private int senderId;
    private int recipientId;
    private boolean isGroupMsg;
    private String message;
    private MessageShared sharedMsg;
    private int messageType;
    private int status;
    private Date sentDate;
    private Date readDate;
    private String groupMsgSenderName;
    /**
     * friendId, clientId and loginMemberId are stored on every row, so queries can filter messages
     * by them.
     */
    private int friendId;
    private int clientId;
    private int loginMemberId;
    /**
     * Separate from messageId, the primary key; changing id has no effect on which row a message
     * is written to.
     */
    private int id;
    /**
     * Stored as a column like the others, even though it holds list selection state.
     */
    private boolean selected;
    /**
     * Room ignores this field, so a typing indicator never reaches the table and is gone when a
     * message is read back.
     */
    @Ignore
    private String typing;

    public MessageResponse() {
    }

    @Ignore
    public MessageResponse(boolean isGroupMsg) {
        this.isGroupMsg = isGroupMsg;
    }

    public int getMessageId() {
        return messageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public int getSenderId() {
        return senderId;
    }

    public void setSenderId(int senderId) {
        this.senderId = senderId;
    }

    public int getRecipientId() {
        return recipientId;
    }

    public void setRecipientId(int recipientId) {
        this.recipientId = recipientId;
    }

    public boolean isGroupMsg() {
        return isGroupMsg;
    }

    public void setGroupMsg(boolean groupMsg) {
        isGroupMsg = groupMsg;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public MessageShared getSharedMsg() {
        return sharedMsg;
    }

    public void setSharedMsg(MessageShared sharedMsg) {
        this.sharedMsg = sharedMsg;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Date getSentDate() {
        return sentDate;
    }

    public void setSentDate(Date sentDate) {
        this.sentDate = sentDate;
    }

    public Date getReadDate() {
        return readDate;
    }

    public void setReadDate(Date readDate) {
        this.readDate = readDate;
    }

    public String getGroupMsgSenderName() {
        return groupMsgSenderName;
    }

    public void setGroupMsgSenderName(String groupMsgSenderName) {
        this.groupMsgSenderName = groupMsgSenderName;
    }

    public int getFriendId() {
        return friendId;
    }

    public void setFriendId(int friendId) {
        this.friendId = friendId;
    }

    public int getClientId() {
        return clientId;
    }

    public void setClientId(int clientId) {
        this.clientId = clientId;
    }

    public int getLoginMemberId() {
        return loginMemberId;
    }

    public void setLoginMemberId(int loginMemberId) {
        this.loginMemberId = loginMemberId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getTyping() {
        return typing;
    }

    public void setTyping(String typing) {
        this.typing = typing;
    }
}
