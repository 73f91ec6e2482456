/*
 * Decoded reply of loadCalendarEventsWith; both fields come only from the server, since there are
 * no setters, and stay null when the reply leaves them out.
 */
package com.normevo.whispering.dao.calendar;

import java.util.ArrayList;

/**
 * One page of calendar items grouped by date, with the paging position.
 */
public class CalendarPublishableWrapper {
    private ArrayList<CalendarPublishable> calendarEvents;
    private PagingDetail pagingDetail;

    public ArrayList<CalendarPublishable> getCalendarEvents() {
        return calendarEvents;
    }

    public PagingDetail getPagingDetail() {
        return pagingDetail;
    }
}
