/*
 * Ties a chat either to an event reservation, by ids, or to a feed, and carries a name,
 * description and image for showing it.
 */
package com.normevo.whispering.model.event;

import com.normevo.whispering.model.image.ImageInfoNS;
import com.normevo.whispering.model.newdesign.feed.Feed;

public class EventChat {
    private ImageInfoNS image;
    private String description;
    private int eventId;
    private int reservationId;
    private String name;
    private int feedId;
    private int feedType;
    private Feed feed;

    /**
     * Sets only the event and reservation ids; feedId and feedType stay 0 and feed stays null.
     */
    public EventChat(int eventId, int reservationId) {
        super();
        this.eventId = eventId;
        this.reservationId = reservationId;
    }

    /**
     * Copies the feed's id and type into int fields and keeps the feed itself; a null feed throws
     * NullPointerException, and eventId and reservationId stay 0.
     */
    public EventChat(Feed feed) {
        super();
        this.feedId = feed.getFeedId();
        this.feedType = feed.getFeedType();
        this.feed = feed;
    }

    public String getDescription() {
        return description;
    }

    public int getEventId() {
        return eventId;
    }

    public Feed getFeed() {
        return feed;
    }

    public int getFeedId() {
        return feedId;
    }

    public int getFeedType() {
        return feedType;
    }

    public ImageInfoNS getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public int getReservationId() {
        return reservationId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    /**
     * Replaces the feed without updating feedId or feedType, so those must be set separately to
     * keep them matching.
     */
    public void setFeed(Feed feed) {
        this.feed = feed;
    }

    public void setFeedId(int feedId) {
        this.feedId = feedId;
    }

    public void setFeedType(int feedType) {
        this.feedType = feedType;
    }

    public void setImage(ImageInfoNS image) {
        this.image = image;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setReservationId(int reservationId) {
        this.reservationId = reservationId;
    }
}
