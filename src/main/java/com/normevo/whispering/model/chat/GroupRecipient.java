/*
 * Read-only participant record; the picture getter never returns null and hands back a new empty
 * ImageInfoNS each time the field is missing.
 */
package com.normevo.whispering.model.chat;

import com.normevo.whispering.model.image.ImageInfoNS;

/**
 * A participant of a chat group.
 */
public class GroupRecipient {
    private int groupRecipientId;
    private int recipientId;
    private String recipientName;
    private ImageInfoNS recipientPicture;

    public int getGroupRecipientId() {
        return groupRecipientId;
    }

    public int getRecipientId() {
        return recipientId;
    }

    public String getRecipientName() {
        return recipientName;
    }

    public ImageInfoNS getRecipientPicture() {
        return recipientPicture == null ? new ImageInfoNS() : recipientPicture;
    }
}
