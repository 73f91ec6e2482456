/*
 * The constructor sets all three fields, and none of them has a setter. The Shuttle it holds can
 * still change through its own setters.
 */
package com.normevo.whispering.dao.shuttledriver;

/**
 * Where a shuttle is.
 */
public class ShuttleLocation {
    private Shuttle shuttle;
    private double latitude;
    private double longitude;

    public ShuttleLocation(Shuttle shuttle, double latitude, double longitude) {
        this.shuttle = shuttle;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public Shuttle getShuttle() {
        return shuttle;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
