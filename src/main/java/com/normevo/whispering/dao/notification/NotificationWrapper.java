/*
 * Pairs a RequestHeader with a list of notifications so both travel as one request object; the
 * JSON operations pass it unchanged for bulk delete and read-specific calls.
 */
package com.normevo.whispering.dao.notification;

import com.normevo.whispering.dao.dining.model.RequestHeader;

import java.util.ArrayList;

/**
 * Represents a NotificationWrapper
 */
public class NotificationWrapper {

    /**
     * The requestHeader.
     */
    private RequestHeader requestHeader;

    /**
     * The notifications.
     */
    private ArrayList<Notification> notifications;

    /**
     * Both references are stored as given, so later changes to the caller's list also show up
     * here; null is not rejected.
     */
    public NotificationWrapper(RequestHeader requestHeader, ArrayList<Notification> notifications) {
        this.requestHeader = requestHeader;
        this.notifications = notifications;
    }

    //////
    // Getters
    //////

    public ArrayList<Notification> getNotifications() {
        return notifications;
    }

    public RequestHeader getRequestHeader() {
        return requestHeader;
    }

    public void setNotifications(ArrayList<Notification> notifications) {
        this.notifications = notifications;
    }

    public void setRequestHeader(RequestHeader requestHeader) {
        this.requestHeader = requestHeader;
    }
}
