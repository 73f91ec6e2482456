/*
 * Routes each valet call to the remote service and hands the answer on to the caller's callback.
 * Every method follows the same pattern: build the service call, queue it with the type the
 * payload should decode to, and on any exception thrown while building or queuing, log it and
 * answer at once with noResponse().
 */
package com.normevo.whispering.model.newdesign.valetparking;

import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.coredata.Client;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dao.NetworkOperations;
import com.normevo.whispering.utils.Utilities;

/**
 * Valet parking operations over Retrofit; a valid payload is decoded before it reaches the caller,
 * and a call that cannot be made answers with no response.
 */
public class ValetParkingOperationsNorthsStarJson extends NetworkOperations implements ValetParkingOperationsProtocol {

    public ValetParkingOperationsNorthsStarJson(Client client) {
        super(client);
    }

    @Override
    public void addRequest(ValetParkingRequest request, OnFetchData onFetchData) {
        try {
            // ValetParkingRequest.class tells enqueue what to decode; the request call and the
            // status call share it, because both answer with the stored request.
            enqueue(service().addRequest(request), ValetParkingRequest.class, onFetchData);
        } catch (Exception e) {
            // Catches only failures raised before the call is queued; the caller is still
            // answered, so a loader it showed can be hidden.
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
            onFetchData.receivedData(noResponse());
        }
    }

    @Override
    public void getParkingStatus(int memberId, OnFetchData onFetchData) {
        try {
            enqueue(service().getParkingStatus(memberId), ValetParkingRequest.class, onFetchData);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
            onFetchData.receivedData(noResponse());
        }
    }

    @Override
    public void addMemberExperience(SurveyFeedback surveyFeedback, OnFetchData onFetchData) {
        try {
            // Decoded as Boolean; the presenter treats only Boolean.TRUE as success.
            enqueue(service().addMemberExperience(surveyFeedback), Boolean.class, onFetchData);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
            onFetchData.receivedData(noResponse());
        }
    }
}
