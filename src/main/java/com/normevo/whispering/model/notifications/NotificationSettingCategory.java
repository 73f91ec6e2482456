/*
 * Read-only group, filled reflectively; getNotificationsetting returns the stored list itself, or
 * null if none was set.
 */
package com.normevo.whispering.model.notifications;

import java.util.List;

/**
 * A titled group of the member's notification settings.
 */
public class NotificationSettingCategory {

    private String title;
    private List<NotificationSettings> notificationsetting;

    public String getTitle() {
        return title;
    }

    public List<NotificationSettings> getNotificationsetting() {
        return notificationsetting;
    }
}
