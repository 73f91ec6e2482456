/*
 * Read-only holder for one parking lot: its name, coordinates, a colour, the share of places free
 * and a status text. No constructor or setter in this class assigns any of the fields.
 */
package com.normevo.whispering.dao.parking;

/**
 * A lot of a parking with its place and how full it is.
 */
public class ParkingLot {
    private String parkingLotName;
    private double latitude;
    private double longitude;
    private String color;
    /**
     * A whole-number percentage of free places; it reads 0 when never set.
     */
    private int availablePercentage;
    private String parkingStatus;

    public String getParkingLotName() {
        return parkingLotName;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getColor() {
        return color;
    }

    public int getAvailablePercentage() {
        return availablePercentage;
    }

    public String getParkingStatus() {
        return parkingStatus;
    }
}
