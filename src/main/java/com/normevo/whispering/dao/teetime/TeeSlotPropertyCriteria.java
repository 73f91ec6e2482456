/*
 * Sent as the body of getTeeSlotCriteria. Jackson writes all five fields, though none has a
 * getter.
 */
package com.normevo.whispering.dao.teetime;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

import java.util.ArrayList;

/**
 * Asks for the player rules of a course's tees at the given times (an edited reservation's own
 * places count as free).
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class TeeSlotPropertyCriteria {
    private int memberId;
    private int courseId;
    /**
     * Stays 0 unless setReservationId is called after construction.
     */
    private int reservationId;
    private String date;
    private ArrayList<String> times;

    public TeeSlotPropertyCriteria(int memberId, int courseId, String date, ArrayList<String> times) {
        this.memberId = memberId;
        this.courseId = courseId;
        this.date = date;
        // The list is stored by reference, not copied, so later changes by the caller show up in
        // the request.
        this.times = times;
    }

    public void setReservationId(int reservationId) {
        this.reservationId = reservationId;
    }
}
