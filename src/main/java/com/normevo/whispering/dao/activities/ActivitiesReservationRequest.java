/*
 * Pairs the sheet header with the reservation being made; getSlotDurations,
 * checkDurationAvailability and reserve all send this body.
 */
package com.normevo.whispering.dao.activities;

import com.normevo.whispering.dao.teetime.SheetRequestHeader;

/**
 * The body of an activity reservation request.
 */
public class ActivitiesReservationRequest {
    private SheetRequestHeader sheetRequestHeader;
    /**
     * Both fields stay null until their setters are called. The getters hand back the same
     * objects, so later changes to them reach this body.
     */
    private ActivityReservation reservationActivities;

    public SheetRequestHeader getSheetRequestHeader() {
        return sheetRequestHeader;
    }

    public void setSheetRequestHeader(SheetRequestHeader sheetRequestHeader) {
        this.sheetRequestHeader = sheetRequestHeader;
    }

    public ActivityReservation getReservationActivities() {
        return reservationActivities;
    }

    public void setReservationActivities(ActivityReservation reservationActivities) {
        this.reservationActivities = reservationActivities;
    }
}
