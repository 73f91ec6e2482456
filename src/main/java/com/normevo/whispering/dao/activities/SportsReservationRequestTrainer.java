/*
 * Body of the getTrainers call in WebServices: the reservation being made and a RequestHeader,
 * each held in a plain field with its own getter and setter.
 */
package com.normevo.whispering.dao.activities;

import com.normevo.whispering.dao.dining.model.RequestHeader;

/**
 * Asks for the trainers free for a reservation.
 */
public class SportsReservationRequestTrainer {
    /**
     * Both fields stay null until their setters run, and nothing here requires either one before
     * the request is sent.
     */
    private ActivityReservation reservationActivities;
    private RequestHeader requestHeader;

    public ActivityReservation getReservationActivities() {
        return reservationActivities;
    }

    public void setReservationActivities(ActivityReservation reservationActivities) {
        this.reservationActivities = reservationActivities;
    }

    public RequestHeader getRequestHeader() {
        return requestHeader;
    }

    public void setRequestHeader(RequestHeader requestHeader) {
        this.requestHeader = requestHeader;
    }
}
