/*
 * Contract for the valet calls: request a car, read the member's current request, and send
 * feedback on it; answers arrive asynchronously.
 */
package com.normevo.whispering.model.newdesign.valetparking;

import com.normevo.whispering.callbacks.OnFetchData;

/**
 * Valet parking operations; every result arrives through the passed callback.
 */
public interface ValetParkingOperationsProtocol {
    void addRequest(ValetParkingRequest request, OnFetchData onFetchData);

    void getParkingStatus(int memberId, OnFetchData onFetchData);

    void addMemberExperience(SurveyFeedback surveyFeedback, OnFetchData onFetchData);
}
