/*
 * Wraps an ActivityReservation so SportsReservationRequest can nest it; the reservation is fixed
 * at construction.
 */
package com.normevo.whispering.dao.activities;

/**
 * An activity reservation as the sports lock/unlock calls send it.
 */
public class SportsReservation {
    private ActivityReservation reservation;

    public SportsReservation(ActivityReservation reservation) {
        this.reservation = reservation;
    }

    public ActivityReservation getReservation() {
        return reservation;
    }
}
