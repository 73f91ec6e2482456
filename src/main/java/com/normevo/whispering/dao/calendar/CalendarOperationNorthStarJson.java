/*
 * Sends the three calendar requests and picks the decode target for each call: PublishableType for
 * the filter types, String for the dates, and CalendarPublishableWrapper for a page of items. The
 * member id is sent as a decimal string, while the two searches send the whole request object.
 */
package com.normevo.whispering.dao.calendar;

import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.coredata.Client;
import com.normevo.whispering.dao.NetworkOperations;

/**
 * JSON network implementation: each call wraps the caller's callback so the payload is turned
 * into the calendar types before the caller sees it.
 */
public class CalendarOperationNorthStarJson extends NetworkOperations implements CalendarOperations {

    public CalendarOperationNorthStarJson(Client client) {
        super(client);
    }

    @Override
    public void loadCalendarEventTypes(int memberId, final OnFetchData callback) {
        // String.valueOf(42) gives "42"; the server call takes the id as text.
        super.get(callback).getCalendarEventTypes(String.valueOf(memberId)).enqueue(super.getCallBack(parsing(callback, PublishableType.class)));
    }

    @Override
    public void loadCalendarEventDatesWith(PublishableSearchCriteriaRequest searchCriteriaRequest, final OnFetchData callback) {
        // The payload is a list of MM/dd/yyyy strings.
        super.get(callback).getCalendarEventDates(searchCriteriaRequest).enqueue(super.getCallBack(parsing(callback, String.class)));
    }

    @Override
    public void loadCalendarEventsWith(PublishableSearchCriteriaRequest searchCriteriaRequest, final OnFetchData callback) {
        // Each reply decodes to one wrapper: the requested page's items grouped by date, plus the
        // paging position.
        super.get(callback).getCalendarEvents(searchCriteriaRequest).enqueue(super.getCallBack(parsing(callback, CalendarPublishableWrapper.class)));
    }
}
