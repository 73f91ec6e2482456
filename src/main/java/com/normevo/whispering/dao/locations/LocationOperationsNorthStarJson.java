/*
 * Makes a single network call. get(callback) supplies the API object, getEventLocations builds the
 * request and enqueue sends it, and getCallBack wraps the callback that parsing builds with
 * Location.class.
 */
package com.normevo.whispering.dao.locations;

import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.coredata.Client;
import com.normevo.whispering.dao.NetworkOperations;
import com.normevo.whispering.model.Location;

/**
 * JSON network implementation: the payload is turned into a list of Location before the caller
 * sees it.
 */
public class LocationOperationsNorthStarJson extends NetworkOperations implements LocationOperationsProtocol {

    public LocationOperationsNorthStarJson(Client client) {
        super(client);
    }

    @Override
    public void loadEventLocations(final OnFetchData callback) {
        super.get(callback).getEventLocations().enqueue(super.getCallBack(parsing(callback, Location.class)));
    }
}
