/*
 * Lists the spa calls that SpaManager forwards and SpaOperationsNorthStarJson serves over the
 * network.
 */
package com.normevo.whispering.dao.spa;

import com.normevo.whispering.callbacks.OnFetchData;

/**
 * The club spa: sites, free time slots and reservations; each method reports only through its callback.
 */
public interface SpaOperationsProtocol {
    void getAllSpaSites(OnFetchData callback);

    void getSpaTimeSlots(SlotSearchCriteria searchCriteria, OnFetchData callback);

    void createSpaReservation(SpaReservationModelRequest request, OnFetchData callback);

    /**
     * referenceId is a boxed Integer, so callers may pass null; memberId is always a plain int.
     */
    void loadReservationById(int memberId, Integer referenceId, OnFetchData callback);
}
