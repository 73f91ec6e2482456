/*
 * Fetches the calendar operations once from Operations and forwards each request unchanged. Event
 * types are requested by member id; item dates and paged items use a
 * PublishableSearchCriteriaRequest that carries both the member header and the filter.
 */
package com.normevo.whispering.dao.calendar;

import android.content.Context;

import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.dao.Operations;

/**
 * Thin facade over CalendarOperations: the member's calendar (types, days with items, items by
 * page); results arrive only through the given callback.
 */
public class CalendarManager {
    Context context;
    CalendarOperations calendarOperations;

    public CalendarManager(Context context) {
        this.context = context;
        calendarOperations = Operations.getCalendarOperations();
    }

    public void loadCalendarEventTypes(int memberId, OnFetchData callback) {
        calendarOperations.loadCalendarEventTypes(memberId, callback);
    }

    public void loadCalendarEventDatesWith(PublishableSearchCriteriaRequest searchCriteriaRequest, OnFetchData callback) {
        calendarOperations.loadCalendarEventDatesWith(searchCriteriaRequest, callback);
    }

    /**
     * Returns one page per call; to get more, the caller raises pageNumber in the criteria and
     * compares it with the totalPages in the answer's PagingDetail.
     */
    public void loadCalendarEventsWith(PublishableSearchCriteriaRequest searchCriteriaRequest, OnFetchData callback) {
        calendarOperations.loadCalendarEventsWith(searchCriteriaRequest, callback);
    }
}
