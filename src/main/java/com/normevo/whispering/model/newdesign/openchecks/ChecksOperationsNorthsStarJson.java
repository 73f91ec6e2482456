/*
 * Runs the check operations over Retrofit. getOpenChecks and quickPayment each create a
 * RetrofitWebServices proxy and enqueue the request. Through a RetrofitCallback wrapper, a valid
 * response's raw payload is turned into typed objects with NorthstarJSON, and the same Response
 * object is then handed to the caller's OnFetchData. An invalid response is forwarded unchanged,
 * so callers must check isValid before reading the payload.
 */
package com.normevo.whispering.model.newdesign.openchecks;

import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.coredata.Client;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dao.NetworkOperations;
import com.normevo.whispering.dao.Response;
import com.normevo.whispering.model.newdesign.valetparking.SurveyFeedback;
import com.normevo.whispering.newdesign.retrofit.RetrofitBaseInstance;
import com.normevo.whispering.newdesign.retrofit.RetrofitCallback;
import com.normevo.whispering.newdesign.retrofit.RetrofitWebServices;
import com.normevo.whispering.utils.NorthstarJSON;
import com.normevo.whispering.utils.Utilities;

import java.util.ArrayList;

public class ChecksOperationsNorthsStarJson extends NetworkOperations implements OpenCheckOperationsProtocol {

    public ChecksOperationsNorthsStarJson(Client client) {
        super(client);
    }

    @Override
    public void getOpenChecks(CheckRequest checkRequest, OnFetchData onFetchData) {
        try {
            // A new service proxy is built on each call from the Retrofit instance returned by
            // RetrofitBaseInstance.
            RetrofitWebServices retrofitWebServices = RetrofitBaseInstance.getRetrofitInstance().create(RetrofitWebServices.class);
            if (retrofitWebServices!=null) {
                // enqueue runs the call asynchronously; the callback below fires when it
                // completes, so this method itself delivers nothing to the caller.
                retrofitWebServices.getMemberChecks(checkRequest).enqueue(new RetrofitCallback(new OnFetchData() {
                    @Override
                    public void receivedData(Response response) {
                        if (response.isValid()) {
                            // The parsed result replaces the raw payload in the same Response, so
                            // the caller reads a list of MemberCheck from getResponse.
                            ArrayList<MemberCheck> items = (ArrayList<MemberCheck>) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), MemberCheck.class);
                            response.setResponse(items);
                        }
                        onFetchData.receivedData(response);
                    }
                }));
            }
        } catch (Exception e) {
            // An exception raised while building or enqueueing the call is logged and not
            // rethrown, and the caller's callback is not invoked from here in that case.
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    @Override
    public void quickPayment(PaymentRequest paymentRequest, OnFetchData onFetchData) {
        try {
            RetrofitWebServices retrofitWebServices = RetrofitBaseInstance.getRetrofitInstance().create(RetrofitWebServices.class);
            if (retrofitWebServices!=null) {
                retrofitWebServices.quickPayment(paymentRequest).enqueue(new RetrofitCallback(new OnFetchData() {
                    @Override
                    public void receivedData(Response response) {
                        if (response.isValid()) {
                            // For a payment, a valid payload is parsed as a single Boolean and
                            // stored back into the Response before forwarding.
                            Boolean items = (Boolean) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), Boolean.class);
                            response.setResponse(items);
                        }
                        onFetchData.receivedData(response);
                    }
                }));
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    @Override
    public void getSurveyQuestions(int siteId,OnFetchData onFetchData) {}

    @Override
    public void submitFeedback(SurveyFeedback surveyFeedback, OnFetchData onFetchData) {}
}
