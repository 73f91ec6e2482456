/*
 * Carries one page of a member search together with the reservation being filled;
 * ReservationActivitiesMemberSearchRequest wraps it as a request body.
 */
package com.normevo.whispering.dao.activities;

/**
 * A member search for adding players to an activity reservation, one page at a time.
 */
public class ActivityReservationMemberSearch {
    private Integer areaId;
    private int referenceId;
    private String query;
    private int pageNumber;
    private ActivityReservation reservation;

    /**
     * Only the reservation is given here. Area, reference id, query and page number stay null or 0
     * until set, and the reservation cannot be replaced later.
     */
    public ActivityReservationMemberSearch(ActivityReservation reservation) {
        this.reservation = reservation;
    }

    public Integer getAreaId() {
        return areaId;
    }

    public void setAreaId(Integer areaId) {
        this.areaId = areaId;
    }

    public int getReferenceId() {
        return referenceId;
    }

    public void setReferenceId(int referenceId) {
        this.referenceId = referenceId;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public ActivityReservation getReservation() {
        return reservation;
    }
}
