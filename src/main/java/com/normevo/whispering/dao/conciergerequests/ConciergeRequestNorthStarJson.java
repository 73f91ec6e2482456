/*
 * Each call asks get(callback) for the API object and builds one request on it. It queues the
 * request with enqueue and wraps the callback with parsing and the model class the reply should
 * become, and getCallBack then adapts that for the network layer.
 */
package com.normevo.whispering.dao.conciergerequests;

import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.coredata.Client;
import com.normevo.whispering.dao.NetworkOperations;

/**
 * JSON network implementation: the payload is turned into the model types before the caller sees it.
 */
public class ConciergeRequestNorthStarJson extends NetworkOperations implements ConciergeRequestsOperations {

    public ConciergeRequestNorthStarJson(Client client) {
        super(client);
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
        // Creating a request parses the reply as String rather than as ConciergeRequest.
        super.get(callback).createServiceRequest(request).enqueue(super.getCallBack(parsing(callback, String.class)));
    }

    @Override
    public void getServiceRequests(int memberId, OnFetchData callback) {
        // The member id travels as a String, so 42 is sent as "42".
        super.get(callback).getServiceRequests(String.valueOf(memberId)).enqueue(super.getCallBack(parsing(callback, ConciergeRequest.class)));
    }
}
