/*
 * Immutable pair of an id and its image text; both are set only by the constructor, and there are
 * no setters.
 */
package com.normevo.whispering.dao.conciergerequests;

/**
 * An image attached to a service request, Base64 encoded.
 */
public class Image {
    private int id;
    private String image;

    public Image(int id, String image) {
        this.id = id;
        this.image = image;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }
}
