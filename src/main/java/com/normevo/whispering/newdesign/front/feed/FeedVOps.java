/*
 * Declares the display and navigation calls for the feed screen. These cover clearing and filling
 * the feed list and banner events, toggling the refresh, filter and empty-state controls, and
 * opening a separate destination for each kind of post.
 */
package com.normevo.whispering.newdesign.front.feed;

import com.normevo.whispering.fragments.abstracts.BaseViewOperations;
import com.normevo.whispering.model.event.EventChat;
import com.normevo.whispering.model.newdesign.feed.BannerEvent;
import com.normevo.whispering.model.newdesign.feed.Feed;
import com.normevo.whispering.model.newdesign.feed.PostType;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends BaseViewOperations, so an implementer must also provide its members.
 */
public interface FeedVOps extends BaseViewOperations {
    void clearBanners();

    void clearFeeds();

    void showFeeds(ArrayList<Feed> feeds);

    void showFeedFilter(List<PostType> postTypes);

    void navigateToAddFeed(ArrayList<PostType> filterTypes);

    void showBannerEvents(ArrayList<BannerEvent> events);

    void showImage(Feed feed);

    void navigateToVideo(Feed feed);

    void navigateToDocument(Feed feed);

    void navigateToStatement(Feed feed);

    void navigateToAnnouncement(Feed feed);

    void navigateToCampaign(Feed feed);

    /**
     * Takes only an event id, unlike the other navigate calls, which receive the whole Feed.
     */
    void navigateToEvents(int eventId);

    void navigateToEditFeed(Feed feed, ArrayList<PostType> filterTypes);

    void notifyChangeAt(Feed feed);

    /**
     * The parameter is an EventChat despite being named feed.
     */
    void navigateToShare(EventChat feed);

    void showRefreshButton();

    void hideRefreshButton();

    void showFilterButton();

    void hideFilterTypes();

    void showEmptyView();

    void hideEmptyView();

    void showMemberImageView(String url);

}
