/*
 * Mutable holder for one dining reservation passed to and from the backend. The ids of the
 * reservation and site and the two display names have only getters, while the member, location,
 * party size, date, time, comments and guests have setters.
 */
package com.normevo.whispering.dao.dining.model;

import java.util.ArrayList;

/**
 * A member's dining reservation: where, for how many, when, the guests and the member's comments.
 */
public class DiningReservation {
    /**
     * No setter exists, so on a reservation built in the app this stays 0.
     */
    private int reservationId;
    private int memberId;
    /**
     * siteId, siteName and locationName have no setters either, so a reservation built in the app
     * can name its place only through locationId.
     */
    private int siteId;
    private int locationId;
    private String siteName;
    private String locationName;
    private int partySize;
    /**
     * Date and time are kept as separate strings, and their format is not checked here.
     */
    private String reservationDate;
    private String reservationTime;
    private String comments;
    /**
     * The guest list starts null, not empty, until setGuests is called.
     */
    private ArrayList<DiningReservationDetail> guests;

    public int getReservationId() {
        return reservationId;
    }

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public int getSiteId() {
        return siteId;
    }

    public int getLocationId() {
        return locationId;
    }

    public void setLocationId(int locationId) {
        this.locationId = locationId;
    }

    public String getSiteName() {
        return siteName;
    }

    public String getLocationName() {
        return locationName;
    }

    public int getPartySize() {
        return partySize;
    }

    public void setPartySize(int partySize) {
        this.partySize = partySize;
    }

    public String getReservationDate() {
        return reservationDate;
    }

    public void setReservationDate(String reservationDate) {
        this.reservationDate = reservationDate;
    }

    public String getReservationTime() {
        return reservationTime;
    }

    public void setReservationTime(String reservationTime) {
        this.reservationTime = reservationTime;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public ArrayList<DiningReservationDetail> getGuests() {
        return guests;
    }

    public void setGuests(ArrayList<DiningReservationDetail> guests) {
        this.guests = guests;
    }
}
