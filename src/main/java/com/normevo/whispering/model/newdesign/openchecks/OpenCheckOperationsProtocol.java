/*
 * Defines the check operations a backend must offer; each takes its request data plus an
 * OnFetchData callback and returns void, so results come back through that callback.
 */
package com.normevo.whispering.model.newdesign.openchecks;

import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.model.newdesign.valetparking.SurveyFeedback;

public interface OpenCheckOperationsProtocol
{
	void getOpenChecks(CheckRequest checkRequest, OnFetchData onFetchData);
	void getSurveyQuestions(int siteId, OnFetchData callback);
	void quickPayment(PaymentRequest paymentRequest, OnFetchData onFetchData);
	void submitFeedback(SurveyFeedback surveyFeedback, OnFetchData onFetchData);
}
