/*
 * Adds the course, date and cancel options to a reservation and offers two copy constructors. Java
 * picks between them by the argument's declared type: a value typed ReservationTeeTime takes only
 * the base fields even if the object is a ReservationTeeTimeExtended, while one typed
 * ReservationTeeTimeExtended also takes the extended fields.
 */
package com.normevo.whispering.dao.teetime;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

/**
 * A reservation of the multi-reservation form, with its course and the cancel rules of the club.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class ReservationTeeTimeExtended extends ReservationTeeTime {
    /**
     * Held by reference; the copy constructor shares the same Course object with its source.
     */
    private Course course;
    private String date;
    private int areaId;
    private int availableHole;
    private String reservationStartTime;
    private String displayMessage;
    /**
     * The cancel flags and displayMessage have only getters, so they come from Jackson or the full
     * copy constructor.
     */
    private boolean allowCancelReservation;
    private boolean allowPartialCancelReservation;
    private boolean cancelReasonMandatory;
    private boolean showCancelReasonPopup;

    public ReservationTeeTimeExtended() {
    }

    public ReservationTeeTimeExtended(ReservationTeeTime source) {
        // Only the base fields are copied; course, date and the cancel flags keep their defaults
        // of null, 0 or false.
        super(source);
    }

    public ReservationTeeTimeExtended(ReservationTeeTimeExtended source) {
        // Runs the base shallow copy first, so players are shared with the source as well.
        super(source);
        this.course = source.course;
        this.date = source.date;
        this.areaId = source.areaId;
        this.availableHole = source.availableHole;
        this.reservationStartTime = source.reservationStartTime;
        this.displayMessage = source.displayMessage;
        this.allowCancelReservation = source.allowCancelReservation;
        this.allowPartialCancelReservation = source.allowPartialCancelReservation;
        this.cancelReasonMandatory = source.cancelReasonMandatory;
        this.showCancelReasonPopup = source.showCancelReasonPopup;
    }

    public Course getCourse() {
        return course;
    }

    public void setCourse(Course course) {
        this.course = course;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public int getAvailableHole() {
        return availableHole;
    }

    public void setAvailableHole(int availableHole) {
        this.availableHole = availableHole;
    }

    public void setReservationStartTime(String reservationStartTime) {
        this.reservationStartTime = reservationStartTime;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }

    public boolean isAllowCancelReservation() {
        return allowCancelReservation;
    }

    public boolean isAllowPartialCancelReservation() {
        return allowPartialCancelReservation;
    }

    public boolean isCancelReasonMandatory() {
        return cancelReasonMandatory;
    }

    public boolean isShowCancelReasonPopup() {
        return showCancelReasonPopup;
    }

}
