/*
 * Hands every shuttle call, with its callback, to the ShuttleDriverOperations taken from
 * Operations at construction. It adds no logic, so results and errors come back only through
 * OnFetchData. Two calls read by member id, two send a ShuttleRequest to take or leave a shuttle,
 * and one sends the shuttle's position.
 */
package com.normevo.whispering.dao.shuttledriver;

import android.content.Context;

import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.dao.Operations;

/**
 * Thin facade over ShuttleDriverOperations.
 */
public class ShuttleDriverManager {
    Context context;
    ShuttleDriverOperations shuttleDriverOperations;

    public ShuttleDriverManager(Context context) {
        this.context = context;
        // Looked up once; the methods below reuse this field.
        shuttleDriverOperations = Operations.getShuttleDriverOperations();
    }

    public void getShuttles(int memberId, OnFetchData callback) {
        shuttleDriverOperations.getShuttles(memberId, callback);
    }

    public void acquireShuttle(ShuttleRequest shuttleRequest, OnFetchData callback) {
        shuttleDriverOperations.acquireShuttle(shuttleRequest, callback);
    }

    public void leaveShuttle(ShuttleRequest shuttleRequest, OnFetchData callback) {
        shuttleDriverOperations.leaveShuttle(shuttleRequest, callback);
    }

    public void getShuttleLocations(int memberId, OnFetchData callback) {
        shuttleDriverOperations.getShuttleLocations(memberId, callback);
    }

    public void updateShuttleLocation(ShuttleLocationRequest shuttleLocationRequest, OnFetchData callback) {
        shuttleDriverOperations.updateShuttleLocation(shuttleLocationRequest, callback);
    }
}
