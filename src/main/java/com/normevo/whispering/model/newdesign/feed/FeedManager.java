/*
 * Thin front for feed calls. Each method passes its arguments and callback unchanged to the
 * protocol object, which does the network work and answers through the callback.
 */
package com.normevo.whispering.model.newdesign.feed;

import android.content.Context;

import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.dao.Operations;

/**
 * Forwards each feed call to the operations object taken from Operations when constructed.
 */
public class FeedManager {
    private final Context context;
    /**
     * Package-private and not final, so code in this package can replace it after construction.
     */
    FeedOperationsProtocol feedOperationsProtocol;

    public FeedManager(Context context) {
        this.context = context;
        // Fetched once here, so this manager keeps that instance even if Operations later returns
        // another. A null result would fail only on the first call.
        feedOperationsProtocol = Operations.getFeedOperations();
    }

    public void getFeedTypes(OnFetchData onFetchData) {
        feedOperationsProtocol.getFeedTypes(onFetchData);
    }

    public void getFeeds(FeedRequestCriteria criteria, OnFetchData onFetchData) {
        feedOperationsProtocol.getFeeds(criteria, onFetchData);
    }

    public void addFeedPreferences(MemberFeedPreferenceRequest request, OnFetchData onFetchData) {
        feedOperationsProtocol.addFeedPreferences(request, onFetchData);
    }

    public void addFeed(FeedRequest request, OnFetchData onFetchData) {
        feedOperationsProtocol.addFeed(request, onFetchData);
    }

    public void deleteFeed(int feedId, OnFetchData onFetchData) {
        feedOperationsProtocol.deleteFeed(feedId, onFetchData);
    }
}
