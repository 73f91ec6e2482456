/*
 * Wraps one upload's events, oldest first; the last event's timestamp bounds what the store
 * deletes once the upload succeeds.
 */
package com.estimote.sdk.cloud.analytics;

import com.estimote.sdk.cloud.model.analytics.AnalyticsEvent;

import java.util.List;

public class EventBatch {
    private final List<AnalyticsEvent> events;

    public EventBatch(List<AnalyticsEvent> events) {
        this.events = events;
    }

    long getLastTimestamp() {
        return events.get(events.size() - 1).timestamp;
    }

    public List<AnalyticsEvent> getEvents() {
        return events;
    }
}
