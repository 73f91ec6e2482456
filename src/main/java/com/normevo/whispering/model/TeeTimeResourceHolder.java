/*
 * Ties a booking form's ImageView to the resource choice it stands for, plus its position and
 * selection state, so a click handler can go from the view back to the choice.
 */
package com.normevo.whispering.model;

import android.widget.ImageView;
import com.normevo.whispering.dao.teetime.ResourceTeeTime;

/**
 * The resource choice an image of the booking form stands for.
 */
public class TeeTimeResourceHolder {
    /**
     * Position of this choice among the form's images; it has a getter but no setter, so it stays
     * fixed once built.
     */
    private int index;
    private ResourceTeeTime resourceTeeTime;
    private ImageView imageView;
    private boolean selected;

    public TeeTimeResourceHolder(int index, ResourceTeeTime resourceTeeTime, ImageView imageView, boolean selected) {
        this.index = index;
        this.resourceTeeTime = resourceTeeTime;
        this.imageView = imageView;
        this.selected = selected;
    }

    public int getIndex() {
        return index;
    }

    public ResourceTeeTime getResourceTeeTime() {
        return resourceTeeTime;
    }

    public void setResourceTeeTime(ResourceTeeTime resourceTeeTime) {
        this.resourceTeeTime = resourceTeeTime;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
