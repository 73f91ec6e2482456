/*
 * Read-only announcement data with no setters, so every value comes from the server payload. The
 * type id alone picks how a tap is handled, and connectPageInURL is one more flag carried with it.
 */
package com.normevo.whispering.model.event;

/**
 * A club announcement shown among the home banners; Mapper turns it into an Event whose type id
 * decides what a tap opens (1 event, 2 pdf, 3 web page, 4 offline content, 5 url) and whose
 * description holds the target.
 */
public class ClubAnnouncement {
    private String title;
    private String description;
    private int announcementTypeId;
    private String imageUrl;
    private boolean connectPageInURL;

    public int getAnnouncementTypeId() {
        return announcementTypeId;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public boolean isConnectPageInURL() {
        return connectPageInURL;
    }
}
