/*
 * Pairs a sheet header with a reservation two wrappers deep, reached through
 * getReservation().getReservation(); both fields stay null until set.
 */
package com.normevo.whispering.dao.activities;

import com.normevo.whispering.dao.teetime.SheetRequestHeader;

/**
 * The body of the sports lock/unlock calls.
 */
public class SportsReservationRequest {
    private SportsReservation reservation;
    private SheetRequestHeader sheetRequestHeader;

    public SportsReservation getReservation() {
        return reservation;
    }

    public void setReservation(SportsReservation reservation) {
        this.reservation = reservation;
    }

    public SheetRequestHeader getSheetRequestHeader() {
        return sheetRequestHeader;
    }

    public void setSheetRequestHeader(SheetRequestHeader sheetRequestHeader) {
        this.sheetRequestHeader = sheetRequestHeader;
    }
}
