/*
 * Implements the sports reservation calls over the network, and every method has the same shape.
 * It builds the request on the object returned by the base class's get(callBack) and enqueues it
 * with the callback produced by getCallBack. The callback given to getCallBack is an inner
 * OnFetchData that turns the raw payload into a typed object with NorthstarJSON. It writes that
 * object back into the same Response before passing it to the caller's callback. The methods
 * differ only in the endpoint called and the target type parsed.
 */
package com.normevo.whispering.dao.sports;

import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.coredata.Client;
import com.normevo.whispering.dao.NetworkOperations;
import com.normevo.whispering.dao.Response;
import com.normevo.whispering.dao.activities.ActivitiesReservationRequest;
import com.normevo.whispering.dao.activities.SportsReservationRequest;
import com.normevo.whispering.dao.activities.extend.ActivityReservationView;
import com.normevo.whispering.dao.activities.extend.ActivityReservationViewSearchCriteria;
import com.normevo.whispering.dao.teetime.PushedData;
import com.normevo.whispering.dao.teetime.SheetRequestHeader;
import com.normevo.whispering.utils.NorthstarJSON;

import java.util.ArrayList;

/**
 * Built with a Client that is only handed to the NetworkOperations constructor; this class reads
 * none of its fields.
 */
public class SportsReservationsNorthStarJSON extends NetworkOperations implements SportsOperations {
    public SportsReservationsNorthStarJSON(Client client) {
        super(client);
    }
    @Override
    public void checkReservationLockAvailability(SportsReservationRequest reservationRequest, final OnFetchData callBack) {
        // Parses the payload for Boolean.class, casts it to Boolean and replaces the raw payload
        // on the same Response object before forwarding. The caller's getResponse() therefore
        // holds a Boolean, not the raw body.
        OnFetchData onFetchData=new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                Boolean aBoolean=(Boolean) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(),Boolean.class);
                response.setResponse(aBoolean);
                callBack.receivedData(response);
            }
        };
        // enqueue makes the call asynchronous, so this method returns before any result exists.
        // The parsed reply reaches callBack only by way of onFetchData.
        super.get(callBack).checkReservationLockAvailability(reservationRequest).enqueue(super.getCallBack(onFetchData));
    }

    @Override
    public void continueReservation(SportsReservationRequest sportsReservationRequest, final OnFetchData callBack) {
        OnFetchData onFetchData=new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                Boolean aBoolean=(Boolean) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(),Boolean.class);
                response.setResponse(aBoolean);
                callBack.receivedData(response);
            }
        };
        super.get(callBack).continueReservation(sportsReservationRequest).enqueue(super.getCallBack(onFetchData));
    }

    @Override
    public void getActivityReservationView(ActivityReservationViewSearchCriteria searchCriteria, final OnFetchData callback) {
        OnFetchData onFetchData=new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                // Here the payload becomes an ActivityReservationView, so the caller must cast
                // getResponse() to that type.
                ActivityReservationView activityReservationView = (ActivityReservationView) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(),ActivityReservationView.class);
                response.setResponse(activityReservationView);
                callback.receivedData(response);
            }
        };
        super.get(callback).getActivityReservationView(searchCriteria).enqueue(super.getCallBack(onFetchData));
    }

    @Override
    public void lockForReservation(SportsReservationRequest reservationRequest, final OnFetchData callBack) {
        OnFetchData onFetchData=new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                // Result handling matches the other Boolean calls; only the endpoint differs.
                Boolean jsonResponse = (Boolean) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(),Boolean.class);
                response.setResponse(jsonResponse);
                callBack.receivedData(response);
            }
        };
        super.get(callBack).lockForReservation(reservationRequest).enqueue(super.getCallBack(onFetchData));

    }

    @Override
    public void requestForUpdates(SheetRequestHeader sheetRequestHeader, final OnFetchData callBack) {
        OnFetchData onFetchData=new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                // Unlike the other calls, the caller receives a list, typed as
                // ArrayList<PushedData>, in getResponse(). The generic cast is unchecked.
                ArrayList<PushedData> pushedDatas = (ArrayList<PushedData>) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(),PushedData.class);
                response.setResponse(pushedDatas);
                callBack.receivedData(response);
            }
        };
        super.get(callBack).requestForUpdates(sheetRequestHeader).enqueue(super.getCallBack(onFetchData));
    }

    @Override
    public void unlockForReservation(ActivitiesReservationRequest activitiesReservationRequest, final OnFetchData callBack) {
        OnFetchData onFetchData=new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                Boolean jsonResponse = (Boolean) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(),Boolean.class);
                response.setResponse(jsonResponse);
                callBack.receivedData(response);
            }
        };
        // Uses the ActivitiesReservationRequest form of the service method. The next method sends
        // the SportsReservationRequest form, with the same Boolean parsing.
        super.get(callBack).unlockForReservation(activitiesReservationRequest).enqueue(super.getCallBack(onFetchData));
    }

    @Override
    public void unlockForReservation(SportsReservationRequest activitiesReservationRequest, final OnFetchData callBack) {
        OnFetchData onFetchData=new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                Boolean jsonResponse = (Boolean) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(),Boolean.class);
                response.setResponse(jsonResponse);
                callBack.receivedData(response);
            }
        };
        super.get(callBack).unlockForReservation(activitiesReservationRequest).enqueue(super.getCallBack(onFetchData));

    }
}
