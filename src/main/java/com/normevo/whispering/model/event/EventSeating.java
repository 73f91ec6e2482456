/*
 * Holds one seating of an event as a plain bean: its id, code, number, start and end times as
 * strings, and the guest count. It also carries three client flags for selected, past and disabled
 * state, and Jackson skips only selected.
 */
package com.normevo.whispering.model.event;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Because Jackson ignores selected, every deserialized seating starts unselected, unlike
 * EventSchedule, whose default is true.
 */
@JsonIgnoreProperties("selected")
public class EventSeating {
    private boolean selected = false;

    /**
     * Starts false and changes only through setSessionPast; Jackson still reads and writes it.
     */
    private boolean sessionPast = false;

    /**
     * Starts false; when the JSON has no seatingDisabled key, it stays false.
     */
    private boolean seatingDisabled =false;
    /**
     * Start and end times are stored as given, with no parsing or ordering check between them.
     */
    private String endTime;
    private int seatingCode;
    private int seatingId;
    private int seatingNumber;
    private String startTime;
    /**
     * Defaults to 0 when the JSON leaves the count out.
     */
    private int totalAvailableGuests;

    public String getEndTime() {
        return endTime;
    }

    public int getSeatingCode() {
        return seatingCode;
    }

    public int getSeatingId() {
        return seatingId;
    }

    public int getSeatingNumber() {
        return seatingNumber;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getTotalAvailableGuests() {
        return totalAvailableGuests;
    }

    public boolean isSeatingDisabled() {
        return seatingDisabled;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isSessionPast() {
        return sessionPast;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setSeatingCode(int seatingCode) {
        this.seatingCode = seatingCode;
    }

    public void setSeatingDisabled(boolean seatingDisabled) {
        this.seatingDisabled = seatingDisabled;
    }

    public void setSeatingId(int seatingId) {
        this.seatingId = seatingId;
    }

    public void setSeatingNumber(int seatingNumber) {
        this.seatingNumber = seatingNumber;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setSessionPast(boolean sessionPast) {
        this.sessionPast = sessionPast;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTotalAvailableGuests(int totalAvailableGuests) {
        this.totalAvailableGuests = totalAvailableGuests;
    }

}
