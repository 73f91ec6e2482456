package com.normevo.whispering.dao.conciergerequests;

import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.coredata.Client;
import com.normevo.whispering.dao.NetworkOperations;
import com.normevo.whispering.dao.Response;
import com.normevo.whispering.utils.NorthstarJSON;

/**
 * JSON network implementation: the payload is turned into the model types before the caller sees it.
 */
public class ConciergeRequestNorthStarJson extends NetworkOperations implements ConciergeRequestsOperations {

    public ConciergeRequestNorthStarJson(Client client) {
        super(client);
    }

    private OnFetchData parsing(final OnFetchData callback, final Class<?> type) {
        return new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                response.setResponse(NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), type));
                callback.receivedData(response);
            }
        };
    }

    @Override
    public void getRequestTypes(RequestTypeCriteria criteria, OnFetchData callback) {
        super.get(callback).getRequestTypes(criteria).enqueue(super.getCallBack(parsing(callback, RequestType.class)));
    }

    @Override
    public void getRequestAreas(OnFetchData callback) {
        super.get(callback).getRequestAreas().enqueue(super.getCallBack(parsing(callback, RequestArea.class)));
    }

    @Override
    public void createServiceRequest(ConciergeRequest request, OnFetchData callback) {
        super.get(callback).createServiceRequest(request).enqueue(super.getCallBack(parsing(callback, String.class)));
    }
}
