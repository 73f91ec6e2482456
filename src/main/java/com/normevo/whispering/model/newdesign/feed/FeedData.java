/*
 * Read-only page of posts and banners. Both lists are returned as stored and are null if never
 * set.
 */
package com.normevo.whispering.model.newdesign.feed;

import java.util.ArrayList;

/**
 * One page of the feed: its posts and the event banners shown above them.
 */
public class FeedData {
    private ArrayList<Feed> feeds;
    private ArrayList<BannerEvent> bannerEvents;

    public ArrayList<Feed> getFeeds() {
        return feeds;
    }

    public ArrayList<BannerEvent> getBannerEvents() {
        return bannerEvents;
    }
}
