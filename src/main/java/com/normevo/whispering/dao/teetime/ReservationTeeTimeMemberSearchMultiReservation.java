/*
 * Holds the search state of one reservation row of a multi-reservation form: the query, two page
 * counters and two show flags. Jackson reads and writes all of them through the fields. The
 * constructor sets everything except the two flags, which start false.
 */
package com.normevo.whispering.dao.teetime;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

/**
 * A member search for a player of one reservation of the multi-reservation form.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class ReservationTeeTimeMemberSearchMultiReservation implements java.io.Serializable {
    private int reservationId;
    private String query;
    private int pageNumber;
    /**
     * A second page counter kept apart from pageNumber; each setter changes only its own counter.
     */
    private int pageNumberMember;
    /**
     * Both flags start false and change only through their setters.
     */
    private boolean showMembers;
    private boolean showGuests;

    public ReservationTeeTimeMemberSearchMultiReservation(ReservationTeeTimeExtended reservation, String query, int pageNumber, int pageNumberMember) {
        // A null reservation yields id 0, the same value an unset int would hold.
        this.reservationId = reservation != null ? reservation.getReservationId() : 0;
        this.query = query;
        this.pageNumber = pageNumber;
        this.pageNumberMember = pageNumberMember;
    }

    public int getReservationId() {
        return reservationId;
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

    public int getPageNumberMember() {
        return pageNumberMember;
    }

    public void setPageNumberMember(int pageNumberMember) {
        this.pageNumberMember = pageNumberMember;
    }

    public boolean isShowMembers() {
        return showMembers;
    }

    public void setShowMembers(boolean showMembers) {
        this.showMembers = showMembers;
    }

    public boolean isShowGuests() {
        return showGuests;
    }

    public void setShowGuests(boolean showGuests) {
        this.showGuests = showGuests;
    }

}
