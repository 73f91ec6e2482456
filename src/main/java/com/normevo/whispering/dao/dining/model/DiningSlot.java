package com.normevo.whispering.dao.dining.model;

/**
 * A free dining slot.
 */
public class DiningSlot {
    private String locationName;
    private String startTime;
    private int minCapacity;
    private int maxCapacity;

    public String getLocationName() {
        return locationName;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getMinCapacity() {
        return minCapacity;
    }

    public int getMaxCapacity() {
        return maxCapacity;
    }
}
