/*
 * Read-only tag except for the active flag; getId and getName return the same values as getTagId
 * and getTagName, so the tag fits code that expects either naming.
 */
package com.normevo.whispering.model.chat;

/**
 * A tag a member can put on a buddy.
 */
public class BuddyTags {
    private int tagId;
    private String tagName;
    private boolean active;

    public int getTagId() {
        return tagId;
    }

    public int getId() {
        return tagId;
    }

    public String getTagName() {
        return tagName;
    }

    public String getName() {
        return tagName;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
