/*
 * Persistent queue of analytics events, read oldest first and trimmed by timestamp after uploads.
 */
package com.estimote.sdk.cloud.analytics;

import com.estimote.sdk.cloud.model.analytics.AnalyticsEvent;

import java.util.List;

public interface EventStore {

    int count2();

    List<AnalyticsEvent> getOldestEvents(int maxCount);

    void deleteEventsUpTo(long timestamp);

    void addEvent(AnalyticsEvent event);
}
