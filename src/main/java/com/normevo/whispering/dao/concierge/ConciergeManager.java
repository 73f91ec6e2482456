/*
 * Gets the concierge operations from Operations once and forwards the requests for today's
 * reservations, the club activity reservations and cancellations to them unchanged. Every result,
 * including the outcome of a cancel, comes back only through the callback given to each method.
 */
package com.normevo.whispering.dao.concierge;

import android.content.Context;

import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.dao.Operations;
import com.normevo.whispering.model.concierge.ConciergeReservation;

/**
 * Thin facade over ConciergeOperations.
 */
public class ConciergeManager {
    Context context;
    ConciergeOperations conciergeOperations;

    public ConciergeManager(Context context) {
        this.context = context;
        conciergeOperations = Operations.getConciergeOperations();
    }

    /**
     * Both lookups take the member id as an int and decode to ConciergeReservation.
     */
    public void loadTodaysMemberReservations(int memberId, OnFetchData callback) {
        conciergeOperations.loadTodaysMemberReservations(memberId, callback);
    }

    public void getClubActivityReservations(int memberId, OnFetchData callback) {
        conciergeOperations.getClubActivityReservations(memberId, callback);
    }

    public void cancelReservation(ConciergeReservation conciergeReservation, OnFetchData callback) {
        conciergeOperations.cancelReservation(conciergeReservation, callback);
    }
}
