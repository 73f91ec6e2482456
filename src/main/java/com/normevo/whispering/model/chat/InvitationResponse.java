/*
 * Read-only invitation record; callers tell buddy invitations from group invitations by checking
 * groupId against 0, and groupName matters only in the group case.
 */
package com.normevo.whispering.model.chat;

import com.normevo.whispering.model.image.ImageInfoNS;

/**
 * A pending invitation: groupId 0 for a buddy invitation, otherwise the group it invites to.
 */
public class InvitationResponse {
    private int invitationId;
    private int groupId;
    private String groupName;
    private String senderName;
    private ImageInfoNS senderPicture;

    public int getInvitationId() {
        return invitationId;
    }

    public int getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getSenderName() {
        return senderName;
    }

    public ImageInfoNS getSenderPicture() {
        // A missing picture gives a new empty ImageInfoNS rather than null.
        return senderPicture == null ? new ImageInfoNS() : senderPicture;
    }
}
