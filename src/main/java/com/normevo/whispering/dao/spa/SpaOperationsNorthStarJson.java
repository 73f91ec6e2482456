/*
 * Carries out the spa calls over the network through the NetworkOperations base. Each method asks
 * super.get for the service with the caller's callback, calls one endpoint, and enqueues it with a
 * callback built by getCallBack around parsing for the expected model class. Nothing is returned,
 * and the methods come back before the reply does.
 */
package com.normevo.whispering.dao.spa;

import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.coredata.Client;
import com.normevo.whispering.dao.NetworkOperations;

/**
 * JSON network implementation: the payload is turned into the model types before the caller sees it.
 */
public class SpaOperationsNorthStarJson extends NetworkOperations implements SpaOperationsProtocol {

    public SpaOperationsNorthStarJson(Client client) {
        super(client);
    }

    @Override
    public void getAllSpaSites(OnFetchData callback) {
        super.get(callback).getAllSpaSites().enqueue(super.getCallBack(parsing(callback, Site.class)));
    }

    @Override
    public void getSpaTimeSlots(SlotSearchCriteria searchCriteria, OnFetchData callback) {
        super.get(callback).getSpaTimeSlots(searchCriteria).enqueue(super.getCallBack(parsing(callback, SpaListWrapper.class)));
    }

    @Override
    public void createSpaReservation(SpaReservationModelRequest request, OnFetchData callback) {
        super.get(callback).createSpaReservation(request).enqueue(super.getCallBack(parsing(callback, SpaReservation.class)));
    }

    @Override
    public void loadReservationById(int memberId, Integer referenceId, OnFetchData callback) {
        // The ids travel as strings, and String.valueOf on the boxed referenceId turns null into
        // "null"; memberId 42 with reference 7 sends "42" and "7".
        super.get(callback).getSpaReservationById(String.valueOf(memberId), String.valueOf(referenceId)).enqueue(super.getCallBack(parsing(callback, SpaReservation.class)));
    }
}
