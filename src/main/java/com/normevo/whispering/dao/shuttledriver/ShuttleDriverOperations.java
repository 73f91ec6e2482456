/*
 * Contract that ShuttleDriverNorthStarJson implements and ShuttleDriverManager calls. Reads take a
 * primitive int member id, which cannot be null. Writes take a request object that carries a
 * RequestHeader.
 */
package com.normevo.whispering.dao.shuttledriver;

import com.normevo.whispering.callbacks.OnFetchData;

/**
 * Shuttles driven by members and where they are; each method reports only through its callback.
 */
public interface ShuttleDriverOperations {
    void getShuttles(int memberId, OnFetchData callback);

    void acquireShuttle(ShuttleRequest shuttleRequest, OnFetchData callback);

    void leaveShuttle(ShuttleRequest shuttleRequest, OnFetchData callback);

    void getShuttleLocations(int memberId, OnFetchData callback);

    void updateShuttleLocation(ShuttleLocationRequest shuttleLocationRequest, OnFetchData callback);
}
