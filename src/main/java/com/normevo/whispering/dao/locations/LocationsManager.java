/*
 * Holds one LocationOperationsProtocol chosen by Operations when the manager is built and forwards
 * loadEventLocations to it unchanged.
 */
package com.normevo.whispering.dao.locations;

import android.content.Context;

import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.dao.Operations;

/**
 * Thin facade over LocationOperationsProtocol; results arrive only through the given callback.
 */
public class LocationsManager {
    Context context;
    LocationOperationsProtocol locationOperations;

    public LocationsManager(Context context) {
        this.context = context;
        // The backend is resolved once here, so every later load on this manager uses the same
        // backend.
        locationOperations = Operations.getLocationOperations();
    }

    public void loadEventLocations(OnFetchData callback) {
        locationOperations.loadEventLocations(callback);
    }
}
