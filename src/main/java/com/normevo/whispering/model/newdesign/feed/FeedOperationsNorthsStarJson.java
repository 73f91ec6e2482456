/*
 * Each method builds a request through service(), then hands it to the inherited enqueue together
 * with the class to decode into, and enqueue reports to the callback. If building or queuing
 * throws, the method logs the message and calls the callback at once with noResponse(), so the
 * caller hears back either way. Feed types decode to PostType, a feed page to FeedData, and the
 * three write calls to Boolean.
 */
package com.normevo.whispering.model.newdesign.feed;

import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.coredata.Client;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dao.NetworkOperations;
import com.normevo.whispering.utils.Utilities;

/**
 * Feed operations over Retrofit; a valid payload is decoded into the model class before it reaches
 * the caller, and a call that cannot be made answers with no response.
 */
public class FeedOperationsNorthsStarJson extends NetworkOperations implements FeedOperationsProtocol {

    /**
     * Passes the client up to NetworkOperations unchanged.
     */
    public FeedOperationsNorthsStarJson(Client client) {
        super(client);
    }

    @Override
    public void getFeedTypes(OnFetchData onFetchData) {
        try {
            enqueue(service().getPostTypes(), PostType.class, onFetchData);
        } catch (Exception e) {
            // Any Exception lands here, so the failure is reported through noResponse() on the
            // calling thread instead of being thrown to the caller.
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
            // feedId goes to the service as given; no check for 0 or negative ids happens here.
            enqueue(service().deleteFeed(feedId), Boolean.class, onFetchData);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
            onFetchData.receivedData(noResponse());
        }
    }
}
