/*
 * Carries the inputs of an unreserved dining slot search: location, party size, date and time as
 * strings, a site id and an array of reservation ids. It performs no checks or formatting, and the
 * values are stored and returned unchanged.
 */
package com.normevo.whispering.dao.dining.model;

public class UnreservedDiningSlotSearchCriteria {
    /**
     * The int fields default to 0, so a value that is never passed in reads as 0 rather than as
     * absent.
     */
    private int locationId;
    private int partyOf;
    private String date;
    private String time;
    private int siteId;

    /**
     * The array is stored and returned by reference, so later changes to the caller's array show
     * up here. It may also be null.
     */
    private int[] reservationIdsNotIn;

    /**
     * This constructor takes no site id, so getSiteId() returns 0 for objects built with it until
     * setSiteId is called.
     */
    public UnreservedDiningSlotSearchCriteria(int locationId, int partyOf, String date, String time, int[] reservationIdsNotIn) {
        this.locationId = locationId;
        this.partyOf = partyOf;
        this.date = date;
        this.time = time;
        this.reservationIdsNotIn = reservationIdsNotIn;
    }

    public UnreservedDiningSlotSearchCriteria(int locationId, int partyOf, String date, String time, int siteId, int[] reservationIdsNotIn) {
        this.locationId = locationId;
        this.partyOf = partyOf;
        this.date = date;
        this.time = time;
        this.siteId = siteId;
        this.reservationIdsNotIn = reservationIdsNotIn;
    }

    public String getDate() {
        return date;
    }

    public int getLocationId() {
        return locationId;
    }

    public int getPartyOf() {
        return partyOf;
    }

    public int[] getReservationIdsNotIn() {
        return reservationIdsNotIn;
    }

    public int getSiteId() {
        return siteId;
    }

    public String getTime() {
        return time;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setLocationId(int locationId) {
        this.locationId = locationId;
    }

    public void setPartyOf(int partyOf) {
        this.partyOf = partyOf;
    }

    public void setReservationIdsNotIn(int[] reservationIdsNotIn) {
        this.reservationIdsNotIn = reservationIdsNotIn;
    }

    public void setSiteId(int siteId) {
        this.siteId = siteId;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
