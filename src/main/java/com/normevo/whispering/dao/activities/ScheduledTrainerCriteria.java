/*
 * Selects the day for loadScheduledTrainers, whose reply is read as Trainer. The activity id is
 * null and the member id 0 until set, and the date is kept as plain text.
 */
package com.normevo.whispering.dao.activities;

/**
 * Which trainers work on a day.
 */
public class ScheduledTrainerCriteria {
    private Integer activityId;
    private int memberId;
    private String date;

    public Integer getActivityId() {
        return activityId;
    }

    public void setActivityId(Integer activityId) {
        this.activityId = activityId;
    }

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
