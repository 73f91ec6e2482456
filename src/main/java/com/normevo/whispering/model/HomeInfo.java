/*
 * Read-only holder of the member's home data; nothing here assigns the fields, so the message and
 * map may be null and the badge count is 0 unless set from outside.
 */
package com.normevo.whispering.model;

import java.util.Map;

/**
 * The member's home info: welcome message, number of unread notifications and the single sign-on
 * parameters added to the club's web links.
 */
public class HomeInfo {
    private String welcomeMessage;
    private int notificationBadgeCount;
    private Map<String, String> ssoParameters;

    public String getWelcomeMessage() {
        return welcomeMessage;
    }

    public int getNotificationBadgeCount() {
        return notificationBadgeCount;
    }

    public Map<String, String> getSsoParameters() {
        return ssoParameters;
    }
}
