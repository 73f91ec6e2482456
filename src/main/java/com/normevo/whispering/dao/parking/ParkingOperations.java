/*
 * Two-call contract that ParkingManager calls and ParkingOperationsJson implements. Both methods
 * return void, so results can arrive only through OnFetchData.
 */
package com.normevo.whispering.dao.parking;

import com.normevo.whispering.callbacks.OnFetchData;

/**
 * Club parkings and the member entering them; each method reports only through its callback.
 */
public interface ParkingOperations {
    void getParkingsForFencing(Integer memberId, OnFetchData callback);

    void memberEneteredParkingRegion(ParkingRequest parkingRequest, OnFetchData callback);
}
