/*
 * Contract behind ConciergeManager: two lookups of a member's reservations by id, and one
 * cancellation that takes the whole ConciergeReservation rather than only its id.
 */
package com.normevo.whispering.dao.concierge;

import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.model.concierge.ConciergeReservation;

/**
 * The member's reservations across the club's modules; each method reports only through its callback.
 */
public interface ConciergeOperations {
    void loadTodaysMemberReservations(int memberId, OnFetchData callback);

    void getClubActivityReservations(int memberId, OnFetchData callback);

    void cancelReservation(ConciergeReservation conciergeReservation, OnFetchData callback);
}
