/*
 * Contract for dining backends: fetch one reservation by member and reference, search free slots
 * with a criteria object, and create a reservation. All three hand their outcome to the callback
 * instead of returning it.
 */
package com.normevo.whispering.dao.dining;

import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.dao.dining.model.DiningReservation;
import com.normevo.whispering.dao.dining.model.UnreservedDiningSlotSearchCriteria;

/**
 * Dining reservations of a member; each method reports only through its callback.
 */
public interface DiningOperations {
    void getDiningReservation(int memberId, Integer referenceId, OnFetchData callback);

    void getUnreservedSlots(UnreservedDiningSlotSearchCriteria criteria, OnFetchData callback);

    void createDiningReservation(DiningReservation reservation, OnFetchData callback);
}
