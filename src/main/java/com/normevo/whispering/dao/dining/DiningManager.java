/*
 * Forwards dining calls unchanged to the DiningOperations backend taken from Operations at
 * construction. Every result, including a created reservation, arrives only through the callback.
 */
package com.normevo.whispering.dao.dining;

import android.content.Context;

import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.dao.Operations;
import com.normevo.whispering.dao.dining.model.DiningReservation;
import com.normevo.whispering.dao.dining.model.UnreservedDiningSlotSearchCriteria;

/**
 * Thin facade over DiningOperations.
 */
public class DiningManager {
    Context context;
    DiningOperations diningOperations;

    public DiningManager(Context context) {
        this.context = context;
        diningOperations = Operations.getDiningOperations();
    }

    /**
     * referenceId is a boxed Integer, so callers may pass null; this method hands it on untouched.
     */
    public void getDiningReservation(int memberId, Integer referenceId, OnFetchData callback) {
        diningOperations.getDiningReservation(memberId, referenceId, callback);
    }

    public void getUnreservedSlots(UnreservedDiningSlotSearchCriteria criteria, OnFetchData callback) {
        diningOperations.getUnreservedSlots(criteria, callback);
    }

    /**
     * The reservation is passed on as given, so it must already carry what the backend expects
     * before this call.
     */
    public void createDiningReservation(DiningReservation reservation, OnFetchData callback) {
        diningOperations.createDiningReservation(reservation, callback);
    }
}
