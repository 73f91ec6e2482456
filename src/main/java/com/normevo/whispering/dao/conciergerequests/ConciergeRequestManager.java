/*
 * Forwards each concierge call unchanged to one ConciergeRequestsOperations backend, which is
 * picked once when the manager is built. Results come back only through the OnFetchData callback
 * passed along, so none of these methods returns data.
 */
package com.normevo.whispering.dao.conciergerequests;

import android.content.Context;

import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.dao.Operations;

/**
 * Thin facade over ConciergeRequestsOperations.
 */
public class ConciergeRequestManager {
    Context context;
    ConciergeRequestsOperations requestsOperations;

    public ConciergeRequestManager(Context context) {
        this.context = context;
        // The backend is fixed here at construction, so a later change in what Operations returns
        // reaches only managers created after it.
        requestsOperations = Operations.getConciergeRequestOperations();
    }

    public void getRequestTypes(RequestTypeCriteria criteria, OnFetchData callback) {
        requestsOperations.getRequestTypes(criteria, callback);
    }

    public void getRequestAreas(OnFetchData callback) {
        requestsOperations.getRequestAreas(callback);
    }

    public void createServiceRequest(ConciergeRequest request, OnFetchData callback) {
        requestsOperations.createServiceRequest(request, callback);
    }

    public void getServiceRequests(int memberId, OnFetchData callback) {
        requestsOperations.getServiceRequests(memberId, callback);
    }
}
