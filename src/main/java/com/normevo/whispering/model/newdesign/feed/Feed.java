/*
 * Feed post read from the server, with setters only for the state the member can change locally:
 * like count, shared count, liked, hidden and see-more. The copy constructor lets a screen change
 * that state on a copy without touching the original's fields. shared and the content fields have
 * no setters, so only deserialization or a copy sets them.
 */
package com.normevo.whispering.model.newdesign.feed;

/**
 * One post of the member's feed: an announcement, a campaign, a statement notice, an event or a
 * member's own post, with the member's like/hide state and its counts.
 */
public class Feed {
    private int feedId;
    private int feedType;
    private int eventId;
    private String title;
    private String content;
    private String shortDesc;
    private String ownerName;
    private String ownerDesignation;
    private int ownerId;
    private String filePath;
    private String additionalInfo;
    private long modifiedDate;
    private int likeCount;
    private int sharedCount;
    private boolean liked;
    private boolean hidden;
    private boolean seeMore;
    private boolean shared;
    private int announcementType;
    private FeedRequest feedRequest;

    /**
     * Written out because declaring Feed(Feed) removes Java's implicit no-argument constructor;
     * without it, new Feed() would not compile.
     */
    public Feed() {
    }

    /**
     * Copies every field; the feed request is shared, not copied.
     */
    public Feed(Feed feed) {
        // Strings are immutable, so sharing them means an edit to one post never reaches the
        // other. A null argument throws NullPointerException on this first read. For example, copy
        // a post with likeCount 4 and call setLikeCount(5) on the copy: the original still reads
        // 4.
        this.feedId = feed.feedId;
        this.feedType = feed.feedType;
        this.eventId = feed.eventId;
        this.title = feed.title;
        this.content = feed.content;
        this.shortDesc = feed.shortDesc;
        this.ownerName = feed.ownerName;
        this.ownerDesignation = feed.ownerDesignation;
        this.ownerId = feed.ownerId;
        this.filePath = feed.filePath;
        this.additionalInfo = feed.additionalInfo;
        this.modifiedDate = feed.modifiedDate;
        this.likeCount = feed.likeCount;
        this.sharedCount = feed.sharedCount;
        this.liked = feed.liked;
        this.hidden = feed.hidden;
        this.seeMore = feed.seeMore;
        this.shared = feed.shared;
        this.announcementType = feed.announcementType;
        // Only this reference is shared, so changes made to the FeedRequest through either post
        // are seen by both.
        this.feedRequest = feed.feedRequest;
    }

    public int getFeedId() {
        return feedId;
    }

    public int getFeedType() {
        return feedType;
    }

    public int getEventId() {
        return eventId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getShortDesc() {
        return shortDesc;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getOwnerDesignation() {
        return ownerDesignation;
    }

    public int getOwnerId() {
        return ownerId;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getAdditionalInfo() {
        return additionalInfo;
    }

    public long getModifiedDate() {
        return modifiedDate;
    }

    public int getLikeCount() {
        return likeCount;
    }

    /**
     * Stores the count as given; changing liked does not adjust it, so callers update liked and
     * likeCount together.
     */
    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getSharedCount() {
        return sharedCount;
    }

    public void setSharedCount(int sharedCount) {
        this.sharedCount = sharedCount;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public boolean isHidden() {
        return hidden;
    }

    /**
     * Only changes the local flag; no request is made from here.
     */
    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public boolean isSeeMore() {
        return seeMore;
    }

    public void setSeeMore(boolean seeMore) {
        this.seeMore = seeMore;
    }

    public boolean isShared() {
        return shared;
    }

    public int getAnnouncementType() {
        return announcementType;
    }

    public FeedRequest getFeedRequest() {
        return feedRequest;
    }
}
