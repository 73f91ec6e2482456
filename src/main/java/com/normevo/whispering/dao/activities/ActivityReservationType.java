/*
 * Holds a reservation type's name and two flags, which default to false and have no setters.
 */
package com.normevo.whispering.dao.activities;

/**
 * A kind of reservation an activity offers.
 */
public class ActivityReservationType {
    private String reservationTypeName;
    private boolean isDefault;
    private boolean trainerMandatory;

    public String getReservationTypeName() {
        return reservationTypeName;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public boolean isTrainerMandatory() {
        return trainerMandatory;
    }
}
