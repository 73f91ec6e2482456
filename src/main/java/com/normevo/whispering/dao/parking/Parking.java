/*
 * Holds one parking's location, fence radius and lots as read-only data, plus a selected flag that
 * is the only field code can change.
 */
package com.normevo.whispering.dao.parking;

import java.util.ArrayList;

/**
 * A club parking: its centre and radius (the fence) and its lots.
 */
public class Parking {
    private int parkingId;
    private String parkingName;
    private double latitude;
    private double longitude;
    private double radius;
    /**
     * Null until filled, so check it before iterating the lots.
     */
    private ArrayList<ParkingLot> parkingLots;
    /**
     * Starts false and changes only through setSelected; the other fields have no setters.
     */
    private boolean selected;

    public int getParkingId() {
        return parkingId;
    }

    public String getParkingName() {
        return parkingName;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getRadius() {
        return radius;
    }

    public ArrayList<ParkingLot> getParkingLots() {
        return parkingLots;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
