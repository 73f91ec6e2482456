/*
 * Buddy record from the chat server that also carries client-side state: the notify, selected and
 * you-blocked flags can be changed locally through setters, while the rest stays as received. It
 * extends SocketResponseObj, so buddies can sit in one list with other socket entries such as
 * section headers.
 */
package com.normevo.whispering.model.chat;

import com.normevo.whispering.model.image.ImageInfoNS;

/**
 * A buddy of the logged-in member as the chat server sends it: buddyId is the relationship id,
 * memberId the buddy's own member id.
 */
public class BuddyResponse extends SocketResponseObj {
    private int buddyId;
    private int memberId;
    private String name;
    private ImageInfoNS picture;
    private boolean online;
    private boolean youBlockedBuddy;
    private boolean buddyBlockedYou;
    /**
     * Starts true, so a buddy whose value is never set is notified about.
     */
    private boolean notify = true;
    private boolean selected;

    public int getBuddyId() {
        return buddyId;
    }

    public void setBuddyId(int buddyId) {
        this.buddyId = buddyId;
    }

    public int getMemberId() {
        return memberId;
    }

    public String getName() {
        return name;
    }

    public ImageInfoNS getPicture() {
        // Never returns null: a missing picture yields a fresh empty ImageInfoNS, so changes made
        // to that object are lost on the next call.
        return picture == null ? new ImageInfoNS() : picture;
    }

    public boolean isOnline() {
        return online;
    }

    public boolean isYouBlockedBuddy() {
        return youBlockedBuddy;
    }

    public void setYouBlockedBuddy(boolean youBlockedBuddy) {
        this.youBlockedBuddy = youBlockedBuddy;
    }

    public boolean isBuddyBlockedYou() {
        return buddyBlockedYou;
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
