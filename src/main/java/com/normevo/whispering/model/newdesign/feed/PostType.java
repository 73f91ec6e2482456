/*
 * A post type carrying a selection flag. Id and name are fixed at construction, and only the flag
 * can change, through setSelected, which is how the filter is edited.
 */
package com.normevo.whispering.model.newdesign.feed;

/**
 * A kind of feed post; selected types are the feed's filter.
 */
public class PostType {
    private int postTypeId;
    private String postTypeName;
    private boolean selected;

    public PostType(int postTypeId, String postTypeName, boolean selected) {
        this.postTypeId = postTypeId;
        this.postTypeName = postTypeName;
        this.selected = selected;
    }

    public int getPostTypeId() {
        return postTypeId;
    }

    public String getPostTypeName() {
        return postTypeName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
