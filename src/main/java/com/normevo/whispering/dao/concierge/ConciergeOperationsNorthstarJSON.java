/*
 * Sends the concierge calls as queued requests, with the member id as a decimal string. Both
 * reservation lookups decode to ConciergeReservation, while a cancellation is decoded as
 * TeeSheetReservationResponse, so callers of cancelReservation read that type and not a
 * reservation.
 */
package com.normevo.whispering.dao.concierge;

import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.coredata.Client;
import com.normevo.whispering.dao.NetworkOperations;
import com.normevo.whispering.dao.teetime.TeeSheetReservationResponse;
import com.normevo.whispering.model.concierge.ConciergeReservation;

/**
 * JSON network implementation: the payload is turned into the model types before the caller sees it.
 */
public class ConciergeOperationsNorthstarJSON extends NetworkOperations implements ConciergeOperations {

    public ConciergeOperationsNorthstarJSON(Client client) {
        super(client);
    }

    @Override
    public void loadTodaysMemberReservations(int memberId, OnFetchData callback) {
        // String.valueOf(1502) gives "1502", the text form the server call takes.
        super.get(callback).getTodaysMemberReservations(String.valueOf(memberId)).enqueue(super.getCallBack(parsing(callback, ConciergeReservation.class)));
    }

    @Override
    public void getClubActivityReservations(int memberId, OnFetchData callback) {
        super.get(callback).getClubActivityReservations(String.valueOf(memberId)).enqueue(super.getCallBack(parsing(callback, ConciergeReservation.class)));
    }

    @Override
    public void cancelReservation(ConciergeReservation conciergeReservation, OnFetchData callback) {
        // The whole reservation object is sent, so the server sees every field the caller filled
        // in, not only an id.
        super.get(callback).cancelConciergeReservation(conciergeReservation).enqueue(super.getCallBack(parsing(callback, TeeSheetReservationResponse.class)));
    }
}
