/*
 * Gives callers one entry point for sports reservation calls. Each public method passes its
 * request and callback straight to the SportsOperations implementation that Operations supplies at
 * construction. Results arrive later through the OnFetchData callback, not as return values. The
 * stored Context is kept, but no method shown here reads it.
 */
package com.normevo.whispering.dao.sports;

import android.content.Context;

import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.dao.Operations;
import com.normevo.whispering.dao.activities.ActivitiesReservationRequest;
import com.normevo.whispering.dao.activities.SportsReservationRequest;
import com.normevo.whispering.dao.activities.extend.ActivityReservationViewSearchCriteria;
import com.normevo.whispering.dao.teetime.SheetRequestHeader;

public class SportsManager {
    Context context;
    /**
     * Set once in the constructor, and every method delegates to it, so the implementation
     * returned by Operations.getSportsOperations() decides the behaviour of all calls.
     */
    SportsOperations sportsOperationsProtocol;

    public SportsManager(Context context) {
        this.context = context;
        sportsOperationsProtocol = Operations.getSportsOperations();
    }

    public void checkReservationLockAvailability(SportsReservationRequest reservationRequest, OnFetchData callback){
        sportsOperationsProtocol.checkReservationLockAvailability(reservationRequest, callback);
    }

    public void continueReservation(SportsReservationRequest sportsReservationRequest, OnFetchData callback){
        sportsOperationsProtocol.continueReservation(sportsReservationRequest, callback);
    }

    public void getActivityReservationView(ActivityReservationViewSearchCriteria searchCriteria, OnFetchData callback){
        sportsOperationsProtocol.getActivityReservationView(searchCriteria, callback);
    }

    public void lockForReservation(SportsReservationRequest reservationRequest, OnFetchData callback){
        sportsOperationsProtocol.lockForReservation(reservationRequest, callback);
    }

    public void requestForUpdates(SheetRequestHeader sheetRequestHeader, OnFetchData callback){
        sportsOperationsProtocol.requestForUpdates(sheetRequestHeader, callback);
    }

    /**
     * There are two unlockForReservation overloads, and Java picks one by the static type of the
     * request argument: ActivitiesReservationRequest or SportsReservationRequest.
     */
    public void unlockForReservation(ActivitiesReservationRequest activitiesReservationRequest, OnFetchData callback){
        sportsOperationsProtocol.unlockForReservation(activitiesReservationRequest, callback);
    }
    public void unlockForReservation(SportsReservationRequest activitiesReservationRequest, OnFetchData callback){
        sportsOperationsProtocol.unlockForReservation(activitiesReservationRequest, callback);
    }
}
