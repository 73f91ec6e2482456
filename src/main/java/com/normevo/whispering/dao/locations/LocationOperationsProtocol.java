/*
 * One-method contract for loading event locations; the outcome reaches only the callback.
 */
package com.normevo.whispering.dao.locations;

import com.normevo.whispering.callbacks.OnFetchData;

/**
 * Club locations; reports only through the callback.
 */
public interface LocationOperationsProtocol {
    void loadEventLocations(OnFetchData callback);
}
