/*
 * Read-only chat settings with no setters or constructor, so every value comes from the server
 * payload. Anything never set keeps Java's default of null, 0 or false.
 */
package com.normevo.whispering.model.member;

/**
 * The club's chat settings for the member: the file bucket, the longest message, and whether
 * invitations and admin groups are allowed.
 */
public class ChatConfigurations {

    private String bucketName;
    private int messageLength;
    private boolean invitationsEnabled;
    private boolean allowAdminGroup;

    public String getBucketName() {
        return bucketName;
    }

    public int getMessageLength() {
        return messageLength;
    }

    public boolean isInvitationsEnabled() {
        return invitationsEnabled;
    }

    public boolean isAllowAdminGroup() {
        return allowAdminGroup;
    }
}
