/*
 * Joins a chat's last message with its counterpart; buddy and group are set separately, so a row
 * checks which one is non-null to know the kind of chat. unreadMsgCount has a getter but no
 * setter, so it keeps whatever value it was filled with, and 0 for a new object.
 */
package com.normevo.whispering.model.chat;

/**
 * One row of the recent-chat list: the last message of a chat with a buddy or a group.
 */
public class RecentMessage {
    private MessageResponse message;
    private BuddyResponse buddy;
    private GroupResponse group;
    private int unreadMsgCount;

    public RecentMessage() {
    }

    public MessageResponse getMessage() {
        return message;
    }

    public void setMessage(MessageResponse message) {
        this.message = message;
    }

    public BuddyResponse getBuddy() {
        return buddy;
    }

    public void setBuddy(BuddyResponse buddy) {
        this.buddy = buddy;
    }

    public GroupResponse getGroup() {
        return group;
    }

    public void setGroup(GroupResponse group) {
        this.group = group;
    }

    public int getUnreadMsgCount() {
        return unreadMsgCount;
    }
}
