/*
 * Holds one time slot as the area and trainer sheets list it, with its type, times, event id,
 * position and availability.
 */
package com.normevo.whispering.dao.activities;

/**
 * A time slot of an activity sheet and its reservation, if any.
 */
public class ActivitySlot {
    /**
     * slotType is an int code kept next to its text form; unset, they are 0 and null.
     */
    private int slotType;
    private String slotTypeText;
    private String startTime;
    private String endTime;
    private ActivityReservation reservationActivities;
    private int eventId;
    private int position;
    /**
     * ActivityAreaView.markDirty overwrites this with a pushed label, so after a push it may hold
     * that label rather than the value first read.
     */
    private String availability;
    private boolean defaultSelection;

    public int getSlotType() {
        return slotType;
    }

    public String getSlotTypeText() {
        return slotTypeText;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public ActivityReservation getReservationActivities() {
        return reservationActivities;
    }

    public void setReservationActivities(ActivityReservation reservationActivities) {
        this.reservationActivities = reservationActivities;
    }

    public int getEventId() {
        return eventId;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Position and both times have setters and may change after reading; slot type, type text,
     * event id and default selection cannot.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    public String getAvailability() {
        return availability;
    }

    public void setAvailability(String availability) {
        this.availability = availability;
    }

    public boolean isDefaultSelection() {
        return defaultSelection;
    }
}
