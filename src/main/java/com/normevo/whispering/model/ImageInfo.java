/*
 * Plain mutable holder with a getter and setter per field, so a caller can build one field by
 * field before the image is shown; any field left unset stays null.
 */
package com.normevo.whispering.model;

/**
 * An image shown full screen: its URL, title and description.
 */
public class ImageInfo {
    private String imageUrl;
    private String title;
    private String imageDescription;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageDescription() {
        return imageDescription;
    }

    public void setImageDescription(String imageDescription) {
        this.imageDescription = imageDescription;
    }
}
