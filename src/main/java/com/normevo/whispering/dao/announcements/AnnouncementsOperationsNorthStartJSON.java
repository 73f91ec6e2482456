/*
 * Loads announcements over the network. Each method wraps the caller's callback in one that
 * replaces the raw response payload with a decoded list and then passes the same Response on. It
 * then enqueues the matching remote call for the account id, given as a string. The full list is
 * decoded into Notificaitons objects, while today's list goes through the untyped NorthstarJSON
 * decoder, so its element type depends on that decoder.
 */
package com.normevo.whispering.dao.announcements;

import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.coredata.Client;
import com.normevo.whispering.dao.NetworkOperations;
import com.normevo.whispering.dao.Response;
import com.normevo.whispering.utils.NorthstarJSON;

import java.util.ArrayList;

public class AnnouncementsOperationsNorthStartJSON extends NetworkOperations implements AnnouncementOperationsProtocol {


    public AnnouncementsOperationsNorthStartJSON(Client client) {
        super(client);
    }

    @Override
    public void loadAnnouncements(int accountId,final OnFetchData callback) {
        OnFetchData receivedCallBack = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                // The decoder result is cast to ArrayList; any other return type would throw
                // ClassCastException inside this callback, before the caller is reached.
                response.setResponse((ArrayList) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), Notificaitons.class));
                callback.receivedData(response);
            }
        };
        // Integer.toString turns an id such as 42 into "42", the form the remote call takes. The
        // wrapper, not the caller's callback, goes to getCallBack, so replies pass through the
        // conversion first.
        super.get(callback).getAnnouncements(Integer.toString(accountId)).enqueue(super.getCallBack(receivedCallBack));
    }

    @Override
    public void loadTodayAnnouncements(int accountId, final OnFetchData callback) {
        OnFetchData receivedCallBack = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                // Unlike loadAnnouncements, no target class is given here, so the list elements
                // are whatever NorthstarJSON.getJsonEncodedObject produces.
                response.setResponse((ArrayList) NorthstarJSON.getJsonEncodedObject(response.getResponse()));
                callback.receivedData(response);
            }
        };
        super.get(callback).getTodayAnnouncements(Integer.toString(accountId)).enqueue(super.getCallBack(receivedCallBack));

    }
}
