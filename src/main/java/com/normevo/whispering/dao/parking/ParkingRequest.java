/*
 * Mutable body for the entry report. Callers fill the member id, the parking id and the position
 * through the setters, then pass it to memberEneteredParkingRegion.
 */
package com.normevo.whispering.dao.parking;

/**
 * Tells the server that a member entered a parking.
 */
public class ParkingRequest {
    /**
     * The ids are primitive ints, so an unset id stays 0, not null.
     */
    private int memberId;
    private int parkingId;
    private double latitude;
    private double longitude;

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public int getParkingId() {
        return parkingId;
    }

    public void setParkingId(int parkingId) {
        this.parkingId = parkingId;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
