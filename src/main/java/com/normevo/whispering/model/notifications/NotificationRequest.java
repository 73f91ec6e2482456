/*
 * Write-only wrapper around one changed setting; with no getter, its single field is read only
 * when serialized.
 */
package com.normevo.whispering.model.notifications;

/**
 * A changed notification setting sent for saving.
 */
public class NotificationRequest {

    private NotificationSettings notificationSetting;

    public NotificationRequest(NotificationSettings notificationSetting) {
        this.notificationSetting = notificationSetting;
    }
}
