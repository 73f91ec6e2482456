/*
 * Forwards each parking call unchanged, together with the caller's callback, to the
 * ParkingOperations that Operations supplies. Screens therefore need not know which backend serves
 * them.
 */
package com.normevo.whispering.dao.parking;

import android.content.Context;

import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.dao.Operations;

/**
 * Thin facade over ParkingOperations.
 */
public class ParkingManager {
    Context context;
    ParkingOperations parkingOperations;

    public ParkingManager(Context context) {
        this.context = context;
        // Fetched once here; the methods below never ask Operations again.
        parkingOperations = Operations.getParkingOperations();
    }

    public void getParkingsForFencing(Integer memberId, OnFetchData callback) {
        parkingOperations.getParkingsForFencing(memberId, callback);
    }

    public void memberEneteredParkingRegion(ParkingRequest parkingRequest, OnFetchData callback) {
        parkingOperations.memberEneteredParkingRegion(parkingRequest, callback);
    }
}
