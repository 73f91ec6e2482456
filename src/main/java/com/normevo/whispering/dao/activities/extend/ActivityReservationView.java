/*
 * Holds a reservation view as read by app code: there are no setters, so the fields are only read
 * here. Any list can be null if it was never filled. The getters return the stored ArrayLists
 * themselves, so a caller that edits one changes the list every other holder of this view sees.
 */
package com.normevo.whispering.dao.activities.extend;

import java.util.ArrayList;
import com.normevo.whispering.dao.activities.ActivityArea;
import com.normevo.whispering.dao.activities.ActivityResourceType;
import com.normevo.whispering.dao.activities.Trainer;

/**
 * Everything the reservation screen of an activity offers for a time: areas, times, durations, resources, trainers.
 */
public class ActivityReservationView {
    private boolean multipleOverrideTimes;
    private ArrayList<ActivityArea> activityAreas;
    /**
     * Each entry pairs a reservation start time with a trainer start time; see AvailableTime.
     */
    private ArrayList<AvailableTime> availableTimes;
    private ArrayList<Integer> durationList;
    private ArrayList<ActivityResourceType> resourceTypes;
    private ArrayList<Trainer> trainers;
    /**
     * A list separate from durationList, so the two can hold different values.
     */
    private ArrayList<Integer> trainerDurationList;
    /**
     * Both defaults are boxed Integers and may be null; unboxing one without a check throws
     * NullPointerException.
     */
    private Integer defaultReservationDuration;
    private Integer defaultTrainerDuration;

    public boolean isMultipleOverrideTimes() {
        return multipleOverrideTimes;
    }

    public ArrayList<ActivityArea> getActivityAreas() {
        return activityAreas;
    }

    public ArrayList<AvailableTime> getAvailableTimes() {
        return availableTimes;
    }

    public ArrayList<Integer> getDurationList() {
        return durationList;
    }

    public ArrayList<ActivityResourceType> getResourceTypes() {
        return resourceTypes;
    }

    public ArrayList<Trainer> getTrainers() {
        return trainers;
    }

    public ArrayList<Integer> getTrainerDurationList() {
        return trainerDurationList;
    }

    public Integer getDefaultReservationDuration() {
        return defaultReservationDuration;
    }

    public Integer getDefaultTrainerDuration() {
        return defaultTrainerDuration;
    }
}
