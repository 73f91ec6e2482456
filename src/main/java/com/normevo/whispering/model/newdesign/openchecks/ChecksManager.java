/*
 * Gives callers one entry point for check operations. The constructor fetches an
 * OpenCheckOperationsProtocol implementation from Operations, and each public method passes its
 * arguments and callback straight to it. Results therefore arrive through the OnFetchData
 * callback, not as return values.
 */
package com.normevo.whispering.model.newdesign.openchecks;

import android.content.Context;

import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.dao.Operations;
import com.normevo.whispering.model.newdesign.valetparking.SurveyFeedback;

public class ChecksManager
{
	private final Context context;
	OpenCheckOperationsProtocol openCheckOperationsProtocol;
	public ChecksManager(Context context)
	{
		this.context = context;
		// Fetched once per manager, so every call on this instance goes to the same
		// implementation.
		openCheckOperationsProtocol = Operations.getOpenChecksOperations();
	}

	public void getOpenChecks( CheckRequest checkRequest, OnFetchData onFetchData)
	{
		openCheckOperationsProtocol.getOpenChecks( checkRequest,onFetchData);
	}

	public void getSurveyQuestions(int siteId, OnFetchData onFetchData)
	{
		openCheckOperationsProtocol.getSurveyQuestions(siteId, onFetchData);
	}

	public void quickPayment( PaymentRequest paymentRequest,OnFetchData onFetchData)
	{
		openCheckOperationsProtocol.quickPayment(paymentRequest,onFetchData);
	}

	public void submitFeedback(SurveyFeedback surveyFeedback, OnFetchData callback) {
		openCheckOperationsProtocol.submitFeedback(surveyFeedback,callback);
	}
}
