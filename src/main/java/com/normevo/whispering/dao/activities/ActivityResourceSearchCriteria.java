/*
 * Describes a resource search for a reservation's area and time; getAreaResource sends it and
 * reads the reply as ActivityResourceType.
 */
package com.normevo.whispering.dao.activities;

/**
 * Which resources are free for a reservation.
 */
public class ActivityResourceSearchCriteria {
    private Integer activityId;
    private Integer areaId;
    private String reservationDate;
    private String startTime;
    private String endTime;
    private int resourceTypeId;

    /**
     * Copies the current values once, so later changes to the reservation are not seen, and a null
     * reservation throws NullPointerException. For example, typeId 3 sets resourceTypeId to 3
     * whatever the reservation holds.
     */
    public void copyFromReservation(ActivityReservation reservation, int typeId) {
        activityId = reservation.getActivityId();
        areaId = reservation.getAreaId();
        reservationDate = reservation.getReservationDate();
        startTime = reservation.getReservationStartTime();
        endTime = reservation.getReservationEndTime();
        resourceTypeId = typeId;
    }

    public Integer getActivityId() {
        return activityId;
    }

    public Integer getAreaId() {
        return areaId;
    }

    public String getReservationDate() {
        return reservationDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getResourceTypeId() {
        return resourceTypeId;
    }
}
