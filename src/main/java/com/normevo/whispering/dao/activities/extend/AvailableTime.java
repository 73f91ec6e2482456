/*
 * A read-only pair of time strings; with no setters app code only reads them, and either may be
 * null.
 */
package com.normevo.whispering.dao.activities.extend;

/**
 * A start time free for a reservation, and for its trainer.
 */
public class AvailableTime {
    private String startTime;
    private String trainerStartTime;

    public String getStartTime() {
        return startTime;
    }

    public String getTrainerStartTime() {
        return trainerStartTime;
    }
}
