/*
 * Each method gets the service object for its callback and calls the matching endpoint. It then
 * queues the call with getCallBack wrapped around parsing to a reply type. Member ids go out as
 * decimal text through String.valueOf on the int.
 */
package com.normevo.whispering.dao.shuttledriver;

import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.coredata.Client;
import com.normevo.whispering.dao.NetworkOperations;

/**
 * JSON network implementation: the payload is turned into the model types before the caller sees it.
 */
public class ShuttleDriverNorthStarJson extends NetworkOperations implements ShuttleDriverOperations {

    public ShuttleDriverNorthStarJson(Client client) {
        super(client);
    }

    @Override
    public void getShuttles(int memberId, OnFetchData callback) {
        super.get(callback).getShuttles(String.valueOf(memberId)).enqueue(super.getCallBack(parsing(callback, Shuttle.class)));
    }

    @Override
    public void acquireShuttle(ShuttleRequest shuttleRequest, OnFetchData callback) {
        // Taking and leaving a shuttle both parse the reply as a Shuttle, the same type the
        // request carries.
        super.get(callback).acquireShuttle(shuttleRequest).enqueue(super.getCallBack(parsing(callback, Shuttle.class)));
    }

    @Override
    public void leaveShuttle(ShuttleRequest shuttleRequest, OnFetchData callback) {
        super.get(callback).leaveShuttle(shuttleRequest).enqueue(super.getCallBack(parsing(callback, Shuttle.class)));
    }

    @Override
    public void getShuttleLocations(int memberId, OnFetchData callback) {
        // Positions come back parsed as ShuttleLocation, each pairing a Shuttle with its
        // coordinates.
        super.get(callback).getShuttleLocations(String.valueOf(memberId)).enqueue(super.getCallBack(parsing(callback, ShuttleLocation.class)));
    }

    @Override
    public void updateShuttleLocation(ShuttleLocationRequest shuttleLocationRequest, OnFetchData callback) {
        // A location update expects only a String reply.
        super.get(callback).updateShuttleLocation(shuttleLocationRequest).enqueue(super.getCallBack(parsing(callback, String.class)));
    }
}
