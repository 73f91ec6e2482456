/*
 * Mutable bean filled field by field through setters before an add or an edit of a post is sent.
 * The no-argument constructor leaves every int at 0, so a request that never gets setFeedId is
 * treated as an add.
 */
package com.normevo.whispering.model.newdesign.feed;

/**
 * A member's own post as sent to be added (feedId 0) or updated. imgString carries the new picture
 * as Base64 when imageChanged is set, otherwise the stored picture's path.
 */
public class FeedRequest {
    private int feedId;
    private String title;
    private String content;
    private String imgString;
    private int postTypeId;
    private int ownerId;
    /**
     * Has no getter, so it is read only when the request is serialized; it starts false, so
     * imgString is taken as a stored path unless setImageChanged(true) is called.
     */
    private boolean imageChanged;

    public FeedRequest() {
    }

    public int getFeedId() {
        return feedId;
    }

    public void setFeedId(int feedId) {
        this.feedId = feedId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImgString() {
        return imgString;
    }

    public void setImgString(String imgString) {
        this.imgString = imgString;
    }

    public int getPostTypeId() {
        return postTypeId;
    }

    public void setPostTypeId(int postTypeId) {
        this.postTypeId = postTypeId;
    }

    public int getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(int ownerId) {
        this.ownerId = ownerId;
    }

    public void setImageChanged(boolean imageChanged) {
        this.imageChanged = imageChanged;
    }
}
