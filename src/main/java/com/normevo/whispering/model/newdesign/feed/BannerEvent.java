/*
 * Read-only banner data filled by deserialization. imageInfo may be null when the payload gives
 * none, since nothing here sets a default.
 */
package com.normevo.whispering.model.newdesign.feed;

import com.normevo.whispering.model.image.ImageInfoNS;

/**
 * An upcoming event shown in the feed's banner carousel.
 */
public class BannerEvent {
    private int eventId;
    private String name;
    private ImageInfoNS imageInfo;

    public int getEventId() {
        return eventId;
    }

    public String getName() {
        return name;
    }

    public ImageInfoNS getImageInfo() {
        return imageInfo;
    }
}
