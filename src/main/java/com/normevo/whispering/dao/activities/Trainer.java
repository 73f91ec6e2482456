/*
 * Describes one trainer as listed in an ActivityReservationView. Id, name and interval have
 * getters but no setters, so app code can read them but never change them; only the start and end
 * time strings can be rewritten after the object exists.
 */
package com.normevo.whispering.dao.activities;

/**
 * A trainer of an activity.
 */
public class Trainer {
    private int trainerId;
    private String trainerName;
    private int interval;
    private String startTime;
    private String endTime;

    public int getTrainerId() {
        return trainerId;
    }

    public String getTrainerName() {
        return trainerName;
    }

    public int getInterval() {
        return interval;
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
}
