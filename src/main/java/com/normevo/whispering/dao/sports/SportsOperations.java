/*
 * Declares the asynchronous sports reservation calls: lock check, lock, continue, unlock,
 * reservation view and update polling. Each takes a request object and an OnFetchData that
 * receives the result in place of a return value.
 */
package com.normevo.whispering.dao.sports;

import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.dao.activities.ActivitiesReservationRequest;
import com.normevo.whispering.dao.activities.SportsReservationRequest;
import com.normevo.whispering.dao.activities.extend.ActivityReservationViewSearchCriteria;
import com.normevo.whispering.dao.teetime.SheetRequestHeader;

public interface SportsOperations {
    void checkReservationLockAvailability(SportsReservationRequest sportsReservationRequest, OnFetchData onFetchData);
    void continueReservation(SportsReservationRequest sportsReservationRequest, OnFetchData onFetchData);
    void getActivityReservationView(ActivityReservationViewSearchCriteria searchCriteria, OnFetchData onFetchData);
    void lockForReservation(SportsReservationRequest reservationRequest, OnFetchData onFetchData);
    void requestForUpdates(SheetRequestHeader sheetRequestHeader, OnFetchData onFetchData);
    /**
     * Unlock is overloaded for both request types, so every implementation must supply both forms.
     */
    void unlockForReservation(ActivitiesReservationRequest activitiesReservationRequest, OnFetchData onFetchData);
    void unlockForReservation(SportsReservationRequest activitiesReservationRequest, OnFetchData onFetchData);
}
