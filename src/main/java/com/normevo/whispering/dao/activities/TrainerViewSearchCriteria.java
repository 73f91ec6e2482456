/*
 * Body of the getTrainerView call: it names an activity, a trainer, a date and a time period, and
 * carries the SheetRequestHeader of the sheet being viewed, each in a plain getter and setter
 * pair.
 */
package com.normevo.whispering.dao.activities;

import com.normevo.whispering.dao.teetime.SheetRequestHeader;

/**
 * Which trainer sheet to load.
 */
public class TrainerViewSearchCriteria {
    /**
     * An Integer, so it can be left null, unlike trainerId and timePeriod, which are ints and read
     * 0 when never set.
     */
    private Integer activityId;
    private int trainerId;
    private String date;
    private SheetRequestHeader sheetRequestHeader;
    private int timePeriod;

    public Integer getActivityId() {
        return activityId;
    }

    public void setActivityId(Integer activityId) {
        this.activityId = activityId;
    }

    public int getTrainerId() {
        return trainerId;
    }

    public void setTrainerId(int trainerId) {
        this.trainerId = trainerId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public SheetRequestHeader getSheetRequestHeader() {
        return sheetRequestHeader;
    }

    public void setSheetRequestHeader(SheetRequestHeader sheetRequestHeader) {
        this.sheetRequestHeader = sheetRequestHeader;
    }

    public int getTimePeriod() {
        return timePeriod;
    }

    public void setTimePeriod(int timePeriod) {
        this.timePeriod = timePeriod;
    }
}
