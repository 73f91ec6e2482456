/*
 * Contract for the feed's server calls: listing post types, paging posts, recording a member's
 * action on a post, and adding or deleting a member's own post; implementations answer
 * asynchronously through OnFetchData.
 */
package com.normevo.whispering.model.newdesign.feed;

import com.normevo.whispering.callbacks.OnFetchData;

/**
 * Feed operations; every result arrives through the passed callback.
 */
public interface FeedOperationsProtocol {
    void getFeedTypes(OnFetchData onFetchData);

    void getFeeds(FeedRequestCriteria criteria, OnFetchData onFetchData);

    void addFeedPreferences(MemberFeedPreferenceRequest request, OnFetchData onFetchData);

    void addFeed(FeedRequest request, OnFetchData onFetchData);

    void deleteFeed(int feedId, OnFetchData onFetchData);
}
