/*
 * Holds the paging and type filter for one getFeeds call; with no getters, its fields are read
 * only when the request is serialized.
 */
package com.normevo.whispering.model.newdesign.feed;

import java.util.ArrayList;

/**
 * Asks for one page of the feed: pages after the first carry the time of the last post received.
 */
public class FeedRequestCriteria {
    private int memberId;
    private int pageNo;
    /**
     * Boxed so the first page can pass null here instead of a time.
     */
    private Long lastFeedTime;
    private ArrayList<Integer> feedTypeIds;
    private boolean showCampaigns;
    private boolean showStatements;

    public FeedRequestCriteria(int memberId, int pageNo, Long lastFeedTime, ArrayList<Integer> feedTypeIds) {
        this.memberId = memberId;
        this.pageNo = pageNo;
        this.lastFeedTime = lastFeedTime;
        this.feedTypeIds = feedTypeIds;
    }

    /**
     * Both show flags start false and change only through these setters, after construction.
     */
    public void setShowCampaigns(boolean showCampaigns) {
        this.showCampaigns = showCampaigns;
    }

    public void setShowStatements(boolean showStatements) {
        this.showStatements = showStatements;
    }
}
