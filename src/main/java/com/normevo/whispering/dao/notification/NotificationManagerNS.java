/*
 * Forwards each notification request unchanged to the NotificationOperationsProtocol
 * implementation that Operations supplies once, in the constructor. None of its methods return a
 * value; each result comes back only through the OnFetchData callback passed in. With the JSON
 * implementation that callback runs after an enqueued network call completes.
 */
package com.normevo.whispering.dao.notification;

import android.content.Context;

import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.dao.Operations;
import com.normevo.whispering.model.notifications.NotificationRequest;

/**
 * Represents a NotificationManager.
 */
public class NotificationManagerNS {

    /**
     * The context.
     */
    private final Context context;

    /**
     * The notification operations protocol
     */
    NotificationOperationsProtocol notificationOperationsProtocol;

    /**
     * Indicates the constructor for NotificationManagerNS.
     */
    public NotificationManagerNS(Context context) {
        this.context = context;
        // The implementation is looked up once here and kept for the manager's lifetime; each
        // method below depends on it being non-null.
        this.notificationOperationsProtocol = Operations.getNotificationOperations();
    }

    //////
    // Methods
    //////


    public void deleteAllNotifications(int memberID, OnFetchData callBack) {
        notificationOperationsProtocol.deleteAllNotifications(memberID, callBack);
    }

    /**
     * Maps to the protocol's deleteNotifications, the bulk delete that takes a wrapper of several
     * notifications.
     */
    public void deleteCustomNotifications(NotificationWrapper wrapperRequest, OnFetchData callBack) {
        notificationOperationsProtocol.deleteNotifications(wrapperRequest, callBack);
    }

    /**
     * With the JSON implementation only the id and type of the notification are sent.
     */
    public void deleteNotification(Notification notification, OnFetchData callBack) {
        notificationOperationsProtocol.deleteNotification(notification, callBack);
    }

    public void getNotificationDetails(int notificationID, OnFetchData callBack) {
        notificationOperationsProtocol.getNotificationDetails(notificationID, callBack);
    }

    public void getNotificationSettingCategories(int id, OnFetchData callBack) {
        notificationOperationsProtocol.getNotificationSettingCategories(id, callBack);
    }

    public void getUnreadNotifications(int memberID, OnFetchData callBack) {
        notificationOperationsProtocol.getUnreadNotifications(memberID, callBack);
    }

    public void loadNotifications(int memberId, OnFetchData callBack) {
        notificationOperationsProtocol.loadNotifications(memberId, callBack);
    }

    /**
     * The id parameter is passed as the protocol's memberID.
     */
    public void readAllNotifications(int id, OnFetchData callBack) {
        notificationOperationsProtocol.readAllNotifications(id, callBack);
    }

    public void readSingleNotification(int id, OnFetchData callBack) {
        notificationOperationsProtocol.readSingleNotification(id, callBack);
    }


    /**
     * Sends a wrapper holding the notifications to mark read, in contrast to readAllNotifications
     * which takes only an id.
     */
    public void readSpecificNotificaitons(NotificationWrapper wrapperRequest, OnFetchData callBack) {
        notificationOperationsProtocol.readSpecificNotificaitons(wrapperRequest, callBack);
    }

    public void saveNotificationSettings(NotificationRequest notificationRequest, OnFetchData callBack) {
        notificationOperationsProtocol.saveNotificationSettings(notificationRequest, callBack);
    }

}
