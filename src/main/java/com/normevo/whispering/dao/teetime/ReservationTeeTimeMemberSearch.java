/*
 * Carries one member search request tied to a reservation. Jackson reads the fields directly, so
 * memberId and pageNumber are sent even though neither has a getter.
 */
package com.normevo.whispering.dao.teetime;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

/**
 * A member search for a player of a tee time reservation.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class ReservationTeeTimeMemberSearch implements java.io.Serializable {
    private int reservationId;
    private String query;
    private int memberId;
    private int pageNumber;

    public ReservationTeeTimeMemberSearch(ReservationTeeTime reservation, String query, int pageNumber) {
        // A null reservation gives reservationId 0. memberId stays 0 until setMemberId is called.
        this.reservationId = reservation != null ? reservation.getReservationId() : 0;
        this.query = query;
        this.pageNumber = pageNumber;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }
}
