/*
 * Gives screens one entry point to the spa calls: the constructor picks the backend once from
 * Operations.getSpaOperations(), and every method forwards its arguments and callback to it
 * unchanged, so results arrive later through OnFetchData.
 */
package com.normevo.whispering.dao.spa;

import android.content.Context;

import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.dao.Operations;

/**
 * Thin facade over SpaOperationsProtocol.
 */
public class SpaManager {
    Context context;
    SpaOperationsProtocol spaOperations;

    public SpaManager(Context context) {
        this.context = context;
        // The backend is fixed when the manager is built; if Operations later returns a different
        // backend, only managers created after that will use it.
        spaOperations = Operations.getSpaOperations();
    }

    public void getAllSpaSites(OnFetchData callback) {
        spaOperations.getAllSpaSites(callback);
    }

    public void getSpaTimeSlots(SlotSearchCriteria searchCriteria, OnFetchData callback) {
        spaOperations.getSpaTimeSlots(searchCriteria, callback);
    }

    public void createSpaReservation(SpaReservationModelRequest request, OnFetchData callback) {
        spaOperations.createSpaReservation(request, callback);
    }

    public void loadReservationById(int memberId, Integer referenceId, OnFetchData callback) {
        spaOperations.loadReservationById(memberId, referenceId, callback);
    }
}
