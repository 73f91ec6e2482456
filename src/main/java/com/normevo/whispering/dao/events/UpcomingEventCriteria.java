/*
 * Holds the filter values for getUpComingEventsByFilter: member, title, event type, location and a
 * date range. All fields are boxed or String and start null, so an unset filter stays null; dates
 * are plain strings with no format or order check.
 */
package com.normevo.whispering.dao.events;

public class UpcomingEventCriteria {
    /**
     * Integer rather than int, so a null memberId can be told apart from 0.
     */
    private Integer memberId;
    private String eventTitle;
    private Integer eventType;
    private Integer eventLocationId;
    private String fromDate;
    private String toDate;

    public Integer getEventLocationId() {
        return eventLocationId;
    }

    public String getEventTitle() {
        return eventTitle;
    }

    public Integer getEventType() {
        return eventType;
    }

    public String getFromDate() {
        return fromDate;
    }

    public Integer getMemberId() {
        return memberId;
    }

    public String getToDate() {
        return toDate;
    }

    public void setEventLocationId(Integer eventLocationId) {
        this.eventLocationId = eventLocationId;
    }

    public void setEventTitle(String eventTitle) {
        this.eventTitle = eventTitle;
    }

    public void setEventType(Integer eventType) {
        this.eventType = eventType;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public void setMemberId(Integer memberId) {
        this.memberId = memberId;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }
}
