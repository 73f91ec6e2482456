/*
 * Holds one event schedule date as a plain bean, with its id, a flag for whether the date has
 * passed and a selection flag that stays on the client because Jackson skips it.
 */
package com.normevo.whispering.model.event;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Jackson ignores selected in both directions, so a deserialized schedule keeps the default of
 * true until setSelected is called.
 */
@JsonIgnoreProperties("selected")
public class EventSchedule {

    /**
     * Selected by User
     */
    private boolean selected = true;

    /**
     * Starts false; only setDatePassed changes it here.
     */
    private boolean datePassed = false;

    private String scheduleDate;

    private int scheduleId;

    public String getScheduleDate() {
        return scheduleDate;
    }

    public int getScheduleId() {
        return scheduleId;
    }

    public boolean isDatePassed() {
        return datePassed;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setDatePassed(boolean datePassed) {
        this.datePassed = datePassed;
    }

    public void setScheduleDate(String scheduleDate) {
        this.scheduleDate = scheduleDate;
    }

    public void setScheduleId(int scheduleId) {
        this.scheduleId = scheduleId;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
