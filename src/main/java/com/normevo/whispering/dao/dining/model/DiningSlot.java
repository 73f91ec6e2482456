/*
 * Read-only slot values with no constructor or setters. startTime stays a string, and nothing here
 * compares a party size with minCapacity or maxCapacity.
 */
package com.normevo.whispering.dao.dining.model;

/**
 * A free dining slot: a location's table time and the party sizes it takes.
 */
public class DiningSlot {
    private int locationId;
    private String locationName;
    private String startTime;
    private int minCapacity;
    private int maxCapacity;

    public int getLocationId() {
        return locationId;
    }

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
