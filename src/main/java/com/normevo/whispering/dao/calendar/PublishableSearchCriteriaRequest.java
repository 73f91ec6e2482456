/*
 * Request body of both calendar searches, pairing the requesting member's header, a type from the
 * dining model, with the filter. The two parts are set separately and neither is checked here, so
 * a part that is never set stays null.
 */
package com.normevo.whispering.dao.calendar;

import com.normevo.whispering.dao.dining.model.RequestHeader;

/**
 * Body of the calendar requests: who asks (header) and what (criteria).
 */
public class PublishableSearchCriteriaRequest {
    private PublishableSearchCriteria publishableSearchCriteria;
    private RequestHeader requestHeader;

    public PublishableSearchCriteria getPublishableSearchCriteria() {
        return publishableSearchCriteria;
    }

    public RequestHeader getRequestHeader() {
        return requestHeader;
    }

    public void setPublishableSearchCriteria(PublishableSearchCriteria publishableSearchCriteria) {
        this.publishableSearchCriteria = publishableSearchCriteria;
    }

    public void setRequestHeader(RequestHeader requestHeader) {
        this.requestHeader = requestHeader;
    }
}
