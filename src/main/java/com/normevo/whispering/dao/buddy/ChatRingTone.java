/*
 * A chat ring tone the member can pick: its name and whether it is the chosen one; both are
 * read-only here.
 */
package com.normevo.whispering.dao.buddy;

/**
 * A ring tone the member can pick for chat notifications.
 */
public class ChatRingTone {
    private String name;
    private boolean selected;

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }
}
