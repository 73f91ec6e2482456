/*
 * Read-only pair of id and name; locationId is an Integer, so it can be null where an int would
 * default to 0.
 */
package com.normevo.whispering.model;

/**
 * A club location where events take place.
 */
public class Location {
    private Integer locationId;
    private String locationName;

    public Integer getLocationId() {
        return locationId;
    }

    public String getLocationName() {
        return locationName;
    }
}
