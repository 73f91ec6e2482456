package com.normevo.whispering.model.newdesign.feed;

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
 * Feed operations over Retrofit; a valid payload is decoded into the model class before it reaches
 * the caller, and a call that cannot be made answers with no response.
 */
public class FeedOperationsNorthsStarJson extends NetworkOperations implements FeedOperationsProtocol {

    public FeedOperationsNorthsStarJson(Client client) {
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
    public void getFeedTypes(OnFetchData onFetchData) {
        try {
            enqueue(service().getPostTypes(), PostType.class, onFetchData);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
            onFetchData.receivedData(noResponse());
        }
    }

    @Override
    public void getFeeds(FeedRequestCriteria criteria, OnFetchData onFetchData) {
        try {
            enqueue(service().getFeedView(criteria), FeedData.class, onFetchData);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
            onFetchData.receivedData(noResponse());
        }
    }

    @Override
    public void addFeedPreferences(MemberFeedPreferenceRequest request, OnFetchData onFetchData) {
        try {
            enqueue(service().addFeedPreferences(request), Boolean.class, onFetchData);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
            onFetchData.receivedData(noResponse());
        }
    }

    @Override
    public void addFeed(FeedRequest request, OnFetchData onFetchData) {
        try {
            enqueue(service().addFeed(request), Boolean.class, onFetchData);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
            onFetchData.receivedData(noResponse());
        }
    }

    @Override
    public void deleteFeed(int feedId, OnFetchData onFetchData) {
        try {
            enqueue(service().deleteFeed(feedId), Boolean.class, onFetchData);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
            onFetchData.receivedData(noResponse());
        }
    }
}
