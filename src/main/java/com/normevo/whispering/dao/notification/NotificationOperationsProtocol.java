/*
 * Declares the notification operations the manager forwards to: fetching, reading and deleting
 * notifications and saving notification settings. Every method is void and takes an OnFetchData,
 * so implementations report results only through that callback.
 */
package com.normevo.whispering.dao.notification;

import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.model.notifications.NotificationRequest;

public interface NotificationOperationsProtocol {

     void deleteAllNotifications(int memberID, OnFetchData callBack);

     void deleteNotification(Notification notification, OnFetchData callBack);

     /**
      * Bulk delete: the wrapper carries the request header and the list of notifications to
      * remove.
      */
     void deleteNotifications(NotificationWrapper notificationWrapper, OnFetchData callBack);

     void getNotificationDetails(int notificationID, OnFetchData callBack);

     void getNotificationSettingCategories(int memberID, OnFetchData callBack);

     void getUnreadNotifications(int memberID, OnFetchData callBack);

     void loadNotifications(int memberID, OnFetchData callBack);

     void readAllNotifications(int memberID, OnFetchData callBack);

     void readSingleNotification(int id, OnFetchData callBack);

     void readSpecificNotificaitons(NotificationWrapper notificationWrapper, OnFetchData callBack);

     void saveNotificationSettings(NotificationRequest notificationRequest, OnFetchData callBack);


}
