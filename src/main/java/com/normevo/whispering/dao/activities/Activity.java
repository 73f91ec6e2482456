/*
 * Holds one activity as loadActivities and getActivityByActivityId read it; the three lists stay
 * null until filled.
 */
package com.normevo.whispering.dao.activities;

import java.util.ArrayList;

/**
 * A sports activity of the club with its areas, trainers and reservation types.
 */
public class Activity {
    private Integer activityId;
    private String activityName;
    private ArrayList<ActivityArea> activityAreas;
    private ArrayList<Trainer> trainers;
    private ArrayList<ActivityReservationType> types;
    private boolean isDefault;
    /**
     * Selected is the only flag with a setter, and like setTrainers it changes this object in
     * place.
     */
    private boolean selected;

    public Integer getActivityId() {
        return activityId;
    }

    public String getActivityName() {
        return activityName;
    }

    /**
     * The getters return the stored lists themselves, so adding to or clearing one changes the
     * activity.
     */
    public ArrayList<ActivityArea> getActivityAreas() {
        return activityAreas;
    }

    public ArrayList<Trainer> getTrainers() {
        return trainers;
    }

    public void setTrainers(ArrayList<Trainer> trainers) {
        this.trainers = trainers;
    }

    public ArrayList<ActivityReservationType> getTypes() {
        return types;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
