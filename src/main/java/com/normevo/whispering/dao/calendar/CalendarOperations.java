/*
 * Contract behind CalendarManager with three lookups: the item types to filter by, the dates that
 * hold items, and a page of items for a search request.
 */
package com.normevo.whispering.dao.calendar;

import com.normevo.whispering.callbacks.OnFetchData;

/**
 * Calendar data of a member; each method reports only through its callback.
 */
public interface CalendarOperations {
    void loadCalendarEventTypes(int memberId, OnFetchData callback);

    void loadCalendarEventDatesWith(PublishableSearchCriteriaRequest searchCriteriaRequest, OnFetchData callback);

    void loadCalendarEventsWith(PublishableSearchCriteriaRequest searchCriteriaRequest, OnFetchData callback);
}
