/*
 * Holds an area's booking limits. No setter can change them, and the two int counts default to 0.
 */
package com.normevo.whispering.dao.activities;

/**
 * An area (court, lane, ...) of an activity.
 */
public class ActivityArea {
    private Integer areaId;
    private String areaName;
    private int advanceBookingDays;
    private int defaultNoOfPlayers;

    public Integer getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public int getAdvanceBookingDays() {
        return advanceBookingDays;
    }

    public int getDefaultNoOfPlayers() {
        return defaultNoOfPlayers;
    }
}
