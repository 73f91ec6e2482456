package com.normevo.whispering.model.newdesign.valetparking;

import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.coredata.Client;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dao.NetworkOperations;
import com.normevo.whispering.dao.Response;
import com.normevo.whispering.newdesign.retrofit.RetrofitBaseInstance;
import com.normevo.whispering.newdesign.retrofit.RetrofitCallback;
import com.normevo.whispering.newdesign.retrofit.RetrofitWebServices;
import com.normevo.whispering.utils.NorthstarJSON;
import com.normevo.whispering.utils.Utilities;

import retrofit2.Call;

/**
 * Valet parking operations over Retrofit; a valid payload is decoded before it reaches the caller,
 * and a call that cannot be made answers with no response.
 */
public class ValetParkingOperationsNorthsStarJson extends NetworkOperations implements ValetParkingOperationsProtocol {

    public ValetParkingOperationsNorthsStarJson(Client client) {
        super(client);
    }

    private RetrofitWebServices service() {
        return RetrofitBaseInstance.getRetrofitInstance().create(RetrofitWebServices.class);
    }

    private void enqueue(Call<Response> call, final Class<?> cls, final OnFetchData onFetchData) {
        call.enqueue(new RetrofitCallback(new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                if (response.isValid()) {
                    response.setResponse(NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), cls));
                }
                onFetchData.receivedData(response);
            }
        }));
    }

    @Override
    public void addRequest(ValetParkingRequest request, OnFetchData onFetchData) {
        try {
            enqueue(service().addRequest(request), ValetParkingRequest.class, onFetchData);
        } catch (Exception e) {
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
            enqueue(service().addMemberExperience(surveyFeedback), Boolean.class, onFetchData);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
            onFetchData.receivedData(noResponse());
        }
    }
}
