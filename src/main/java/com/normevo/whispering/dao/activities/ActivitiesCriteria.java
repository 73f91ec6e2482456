/*
 * Plain holder passed to loadActivities; date is free text and memberId is 0 when unset.
 */
package com.normevo.whispering.dao.activities;

/**
 * Which activities to list.
 */
public class ActivitiesCriteria {
    private String date;
    private int memberId;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }
}
