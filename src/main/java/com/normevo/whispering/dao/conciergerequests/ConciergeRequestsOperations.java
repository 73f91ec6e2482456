/*
 * Four concierge operations that a backend must supply. None returns a value, so callers wait for
 * the callback, and each implementation decides whether it answers at once or later.
 */
package com.normevo.whispering.dao.conciergerequests;

import com.normevo.whispering.callbacks.OnFetchData;

/**
 * Service requests of a member to the club's concierge; each method reports only through its callback.
 */
public interface ConciergeRequestsOperations {
    void getRequestTypes(RequestTypeCriteria criteria, OnFetchData callback);

    void getRequestAreas(OnFetchData callback);

    void createServiceRequest(ConciergeRequest request, OnFetchData callback);

    void getServiceRequests(int memberId, OnFetchData callback);
}
