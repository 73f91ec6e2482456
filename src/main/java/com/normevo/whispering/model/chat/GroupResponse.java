/*
 * Group record from the chat server with client-side state mixed in: the name and picture can be
 * replaced, and notify and selected are set locally. The two status fields must be read together,
 * because a member may have left a group that is still open, or a group may be closed while the
 * member still belongs to it.
 */
package com.normevo.whispering.model.chat;

import java.util.Date;

/**
 * A chat group as the chat server sends it. recipientStatus 1 means the member still belongs to
 * it; status 2 means the group was closed.
 */
public class GroupResponse extends SocketResponseObj {
    private int groupId;
    private String groupName;
    private String groupPicture;
    private int createdBy;
    /**
     * java.util.Date is mutable, and the getter hands out this same object.
     */
    private Date createdDate;
    private int recipientStatus;
    private int status;
    private boolean adminGroup;
    /**
     * Starts true, so notifications stay on unless turned off.
     */
    private boolean notify = true;
    private boolean selected;

    public int getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupPicture() {
        return groupPicture;
    }

    public void setGroupPicture(String groupPicture) {
        this.groupPicture = groupPicture;
    }

    public int getCreatedBy() {
        return createdBy;
    }

    public Date getCreatedDate() {
        return createdDate;
    }

    public int getRecipientStatus() {
        return recipientStatus;
    }

    public int getStatus() {
        return status;
    }

    public boolean isAdminGroup() {
        return adminGroup;
    }

    public boolean isNotify() {
        return notify;
    }

    public void setNotify(boolean notify) {
        this.notify = notify;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
