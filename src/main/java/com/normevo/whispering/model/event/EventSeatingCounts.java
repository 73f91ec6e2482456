/*
 * Carries the seat counts for one seating on one event date: capacity, reserved, waiting, adjusted
 * and available. Most fields are boxed Integers while the getters return int, so the value must be
 * set before it is read.
 */
package com.normevo.whispering.model.event;

public class EventSeatingCounts {

    /**
     * Boxed fields start null, not 0.
     */
    private Integer adjusted;
    private Integer available;
    private Integer capacity;
    private String eventDate;
    private Integer eventScheduleId;
    private Integer reserved;
    /**
     * The only primitive count field, so it reads as 0 when never set.
     */
    private int seatingCode;
    private Integer seatingId;
    private Integer waiting;


    /**
     * Unboxes adjusted, which throws NullPointerException if setAdjusted was never called.
     */
    public int getAdjusted() {
        return adjusted;
    }

    /**
     * Returns the boxed value, so it can return null where the other getters would throw.
     */
    public Integer getAvailable() {
        return available;
    }

    /**
     * Like every int getter backed by an Integer here, an unset field throws on unboxing.
     */
    public int getCapacity() {
        return capacity;
    }

    public String getEventDate() {
        return eventDate;
    }

    public int getEventScheduleId() {
        return eventScheduleId;
    }

    public int getReserved() {
        return reserved;
    }

    public int getSeatingCode() {
        return seatingCode;
    }

    public int getSeatingId() {
        return seatingId;
    }

    public int getWaiting() {
        return waiting;
    }

    public void setAdjusted(int adjusted) {
        this.adjusted = adjusted;
    }

    public void setAvailable(int available) {
        this.available = available;
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    public void setEventDate(String eventDate) {
        this.eventDate = eventDate;
    }

    public void setEventScheduleId(int eventScheduleId) {
        this.eventScheduleId = eventScheduleId;
    }

    public void setReserved(int reserved) {
        this.reserved = reserved;
    }

    public void setSeatingCode(int seatingCode) {
        this.seatingCode = seatingCode;
    }

    public void setSeatingId(int seatingId) {
        this.seatingId = seatingId;
    }

    public void setWaiting(int waiting) {
        this.waiting = waiting;
    }
}
