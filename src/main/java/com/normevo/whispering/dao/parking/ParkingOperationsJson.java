/*
 * Each method gets the service object for its callback and calls the matching endpoint. It then
 * queues that call with a callback built from getCallBack around parsing.
 */
package com.normevo.whispering.dao.parking;

import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.coredata.Client;
import com.normevo.whispering.dao.NetworkOperations;

/**
 * JSON network implementation: the payload is turned into the model types before the caller sees it.
 */
public class ParkingOperationsJson extends NetworkOperations implements ParkingOperations {

    public ParkingOperationsJson(Client client) {
        super(client);
    }

    @Override
    public void getParkingsForFencing(Integer memberId, OnFetchData callback) {
        // String.valueOf on an Integer picks the Object overload, so a null memberId becomes the
        // text "null" instead of throwing. Replies are parsed as Parking.
        super.get(callback).getParkingsForFencing(String.valueOf(memberId)).enqueue(super.getCallBack(parsing(callback, Parking.class)));
    }

    @Override
    public void memberEneteredParkingRegion(ParkingRequest parkingRequest, OnFetchData callback) {
        // The entry reply is parsed only as a String.
        super.get(callback).memberEnteredParkingRegion(parkingRequest).enqueue(super.getCallBack(parsing(callback, String.class)));
    }
}
