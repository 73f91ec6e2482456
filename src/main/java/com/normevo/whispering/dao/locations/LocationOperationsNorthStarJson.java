package com.normevo.whispering.dao.locations;

import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.coredata.Client;
import com.normevo.whispering.dao.NetworkOperations;
import com.normevo.whispering.dao.Response;
import com.normevo.whispering.model.Location;
import com.normevo.whispering.utils.NorthstarJSON;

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
        OnFetchData parsingCallback = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                response.setResponse(NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), Location.class));
                callback.receivedData(response);
            }
        };
        super.get(callback).getEventLocations().enqueue(super.getCallBack(parsingCallback));
    }
}
