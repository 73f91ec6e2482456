package com.normevo.whispering.dao.calendar;

import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.coredata.Client;
import com.normevo.whispering.dao.NetworkOperations;
import com.normevo.whispering.dao.Response;
import com.normevo.whispering.utils.NorthstarJSON;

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
        OnFetchData parsingCallback = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                response.setResponse(NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), PublishableType.class));
                callback.receivedData(response);
            }
        };
        super.get(callback).getCalendarEventTypes(String.valueOf(memberId)).enqueue(super.getCallBack(parsingCallback));
    }

    @Override
    public void loadCalendarEventDatesWith(PublishableSearchCriteriaRequest searchCriteriaRequest, final OnFetchData callback) {
        // The payload is a list of MM/dd/yyyy strings.
        OnFetchData parsingCallback = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                response.setResponse(NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), String.class));
                callback.receivedData(response);
            }
        };
        super.get(callback).getCalendarEventDates(searchCriteriaRequest).enqueue(super.getCallBack(parsingCallback));
    }

    @Override
    public void loadCalendarEventsWith(PublishableSearchCriteriaRequest searchCriteriaRequest, final OnFetchData callback) {
        OnFetchData parsingCallback = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                response.setResponse(NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), CalendarPublishableWrapper.class));
                callback.receivedData(response);
            }
        };
        super.get(callback).getCalendarEvents(searchCriteriaRequest).enqueue(super.getCallBack(parsingCallback));
    }
}
