/*
 * Push notification model that adds sound and badge values to the shared Notification fields,
 * reading all of them from one payload map.
 */
package com.normevo.whispering.dao.notification;

import java.util.Map;

/**
 * Represents a Notification.
 */
public class GCMNotification extends Notification {

    /**
     * The sound.
     */
    private String sound;

    /**
     * The badge.
     */
    private String badge;

    public GCMNotification(Map nsMapObject) {
        super(nsMapObject);

        // A missing key leaves the field null; a non-String value under either key throws
        // ClassCastException.
        this.sound = (String) nsMapObject.get("sound");
        this.badge = (String) nsMapObject.get("badge");

    }

    //////
    // Getters
    //////

    public String getBadge() {
        return badge;
    }

    public String getSound() {
        return sound;
    }

    //////
    // Setters
    //////

    public void setBadge(String badge) {
        this.badge = badge;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }
}
