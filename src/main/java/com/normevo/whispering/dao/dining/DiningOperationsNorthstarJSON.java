/*
 * Each method asks get(callback) for the API object and queues the matching request with enqueue.
 * The callback passed to getCallBack is built by parsing with the target model class, so the reply
 * is converted before the caller's callback runs.
 */
package com.normevo.whispering.dao.dining;

import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.coredata.Client;
import com.normevo.whispering.dao.NetworkOperations;
import com.normevo.whispering.dao.dining.model.DiningReservation;
import com.normevo.whispering.dao.dining.model.DiningSlot;
import com.normevo.whispering.dao.dining.model.UnreservedDiningSlotSearchCriteria;

/**
 * JSON network implementation: the payload is turned into the model types before the caller sees it.
 */
public class DiningOperationsNorthstarJSON extends NetworkOperations implements DiningOperations {

    public DiningOperationsNorthstarJSON(Client client) {
        super(client);
    }

    @Override
    public void getDiningReservation(int memberId, Integer referenceId, OnFetchData callback) {
        // Both ids are sent as strings, and String.valueOf turns a null referenceId into the text
        // "null". For example, member 12 with no reference sends "12" and "null".
        super.get(callback).getDiningReservation(String.valueOf(memberId), String.valueOf(referenceId)).enqueue(super.getCallBack(parsing(callback, DiningReservation.class)));
    }

    @Override
    public void getUnreservedSlots(UnreservedDiningSlotSearchCriteria criteria, OnFetchData callback) {
        super.get(callback).getUnreservedDiningSlots(criteria).enqueue(super.getCallBack(parsing(callback, DiningSlot.class)));
    }

    @Override
    public void createDiningReservation(DiningReservation reservation, OnFetchData callback) {
        // The reply to a create is read back as a DiningReservation, not as a plain status.
        super.get(callback).createDiningReservation(reservation).enqueue(super.getCallBack(parsing(callback, DiningReservation.class)));
    }
}
