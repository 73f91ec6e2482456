/*
 * Holds one resource with its available count and count. Only the name and the available count
 * have setters, and the ints default to 0. PlayerActivity attaches one to a player, and
 * ActivityResourceType groups them.
 */
package com.normevo.whispering.dao.activities;

/**
 * A resource (equipment) that can be added to a reservation.
 */
public class ActivityResource {
    private int resourceId;
    private String resourceName;
    private int availableCount;
    private int count;

    public int getResourceId() {
        return resourceId;
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public int getAvailableCount() {
        return availableCount;
    }

    public void setAvailableCount(int availableCount) {
        this.availableCount = availableCount;
    }

    public int getCount() {
        return count;
    }
}
