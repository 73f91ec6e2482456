/*
 * Carries out each notification operation as an asynchronous network call built from the inherited
 * NetworkOperations helpers. Every method follows the same path: wrap the caller's OnFetchData in
 * a decoding callback, obtain a request object from super.get(callBack), and enqueue it with
 * super.getCallBack(decodingCallBack). On arrival the decoder decodes the raw payload with
 * NorthstarJSON, stores the result back into the same Response, then hands that Response to the
 * caller. Delete, read-all, read-specific and save calls decode a String, detail and single-read
 * decode a Notification, and the three list calls decode an ArrayList.
 */
package com.normevo.whispering.dao.notification;

import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.coredata.Client;
import com.normevo.whispering.dao.NetworkOperations;
import com.normevo.whispering.dao.Response;
import com.normevo.whispering.model.notifications.NotificationRequest;
import com.normevo.whispering.model.notifications.NotificationSettingCategory;
import com.normevo.whispering.utils.NorthstarJSON;

import java.util.ArrayList;
import java.util.HashMap;

public class NotificationOperationsNorthstarJSON extends NetworkOperations implements NotificationOperationsProtocol {

    public NotificationOperationsNorthstarJSON(Client client) {
        super(client);
    }

    @Override
    public void deleteAllNotifications(int memberID, final OnFetchData callBack) {
        // The decoder mutates the response before passing it on, so the caller reads the decoded
        // object through getResponse instead of the raw payload.
        OnFetchData decodingCallBack = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                // The cast throws ClassCastException inside the callback, before the caller is
                // reached, if the decoder returns a non-String.
                final Object decodedObj = (String) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), String.class);
                response.setResponse(decodedObj);
                callBack.receivedData(response);
            }
        };

        // memberID travels as its decimal string, for example 1234 becomes "1234"; get receives
        // the caller's callback while enqueue receives the decoder wrapper.
        super.get(callBack).deleteAllNotifications(Integer.toString(memberID)).enqueue(super.getCallBack(decodingCallBack));
    }

    @Override
    public void deleteNotification(Notification notification, final OnFetchData callBack) {
        OnFetchData decodingCallBack = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                final Object decodedObj = (String) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), String.class);
                response.setResponse(decodedObj);
                callBack.receivedData(response);
            }
        };
        // getId and getType unbox their Integer fields, so a notification whose id or type is null
        // throws NullPointerException here before any request is made.
        super.get(callBack).deleteNotification(Integer.toString(notification.getId()), Integer.toString(notification.getType())).enqueue(super.getCallBack(decodingCallBack));
    }

    @Override
    public void deleteNotifications(NotificationWrapper notificationWrapper, final OnFetchData callBack) {
        OnFetchData decodingCallBack = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                final Object decodedObj = (String) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), String.class);
                response.setResponse(decodedObj);
                callBack.receivedData(response);
            }
        };
        // The wrapper is handed to the client as is, unlike saveNotificationSettings which first
        // converts its request into a map.
        super.get(callBack).deleteNotifications(notificationWrapper).enqueue(super.getCallBack(decodingCallBack));
    }

    @Override
    public void getNotificationDetails(int notificationID, final OnFetchData callBack) {
        OnFetchData decodingCallBack = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                // Decodes one Notification object rather than a list.
                final Object decodedObj = (Notification) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), Notification.class);
                response.setResponse(decodedObj);
                callBack.receivedData(response);
            }
        };
        super.get(callBack).getNotificationDetail(Integer.toString(notificationID)).enqueue(super.getCallBack(decodingCallBack));
    }

    @Override
    public void getNotificationSettingCategories(int memberID, final OnFetchData callBack) {
        OnFetchData decodingCallBack = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                // The decoder is given the element class, yet the result is cast to ArrayList, so
                // this payload must decode to a list or the cast fails.
                final Object decodedObj = (ArrayList) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), NotificationSettingCategory.class);
                response.setResponse(decodedObj);
                callBack.receivedData(response);
            }
        };
        // memberID here is the value the manager passes as its id argument.
        super.get(callBack).getNotificationSettingCategories(Integer.toString(memberID)).enqueue(super.getCallBack(decodingCallBack));
    }

    @Override
    public void getUnreadNotifications(int memberID, final OnFetchData callBack) {
        OnFetchData decodingCallBack = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                // Unread and full listings decode the same way; only the client endpoint differs.
                final Object decodedObj = (ArrayList) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), Notification.class);
                response.setResponse(decodedObj);
                callBack.receivedData(response);
            }
        };
        super.get(callBack).getUnReadNotifications(Integer.toString(memberID)).enqueue(super.getCallBack(decodingCallBack));
    }

    @Override
    public void loadNotifications(int memberID, final OnFetchData callBack) {
        OnFetchData decodingCallBack = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                final Object decodedObj = (ArrayList) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), Notification.class);
                response.setResponse(decodedObj);
                callBack.receivedData(response);
            }
        };

        // loadNotifications calls the client's getNotifications endpoint.
        super.get(callBack).getNotifications(Integer.toString(memberID)).enqueue(super.getCallBack(decodingCallBack));
    }

    @Override
    public void readAllNotifications(int memberID, final OnFetchData callBack) {
        OnFetchData decodingCallBack = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                final Object decodedObj = (String) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), String.class);
                response.setResponse(decodedObj);
                callBack.receivedData(response);
            }
        };
        super.get(callBack).readAllNotifications(Integer.toString(memberID)).enqueue(super.getCallBack(decodingCallBack));
    }

    @Override
    public void readSingleNotification(int id, final OnFetchData callBack) {
        OnFetchData decodingCallBack = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                // Unlike readAllNotifications, which yields a String, marking one notification
                // read yields a decoded Notification.
                final Object decodedObj = (Notification) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), Notification.class);
                response.setResponse(decodedObj);
                callBack.receivedData(response);
            }
        };
        super.get(callBack).readSingleNotification(Integer.toString(id)).enqueue(super.getCallBack(decodingCallBack));
    }

    @Override
    public void readSpecificNotificaitons(NotificationWrapper notificationWrapper, final OnFetchData callBack) {
        OnFetchData decodingCallBack = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                final Object decodedObj = (String) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), String.class);
                response.setResponse(decodedObj);
                callBack.receivedData(response);
            }
        };
        super.get(callBack).readSpecificNotifications(notificationWrapper).enqueue(super.getCallBack(decodingCallBack));
    }

    @Override
    public void saveNotificationSettings(NotificationRequest notificationRequest, final OnFetchData callBack) {
        // The request is turned into a HashMap by NorthstarJSON.getJSON at call time, and that
        // map, not the request object, is what the client method receives.
        HashMap<String, Object> queryMap = NorthstarJSON.getJSON(notificationRequest);

        OnFetchData decodingCallBack = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                final Object decodedObj = (String) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), String.class);
                response.setResponse(decodedObj);
                callBack.receivedData(response);
            }
        };
        // The decoder still expects a String result, the same as the delete and read calls.
        super.get(callBack).saveNotificationSettings(queryMap).enqueue(super.getCallBack(decodingCallBack));
    }
}
