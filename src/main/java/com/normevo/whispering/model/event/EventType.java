/*
 * Read-only id and name pair for one event type, filled only by deserialization because it has no
 * setters.
 */
package com.normevo.whispering.model.event;

/**
 * A type of club event, offered as a filter of the upcoming events.
 */
public class EventType {
    private int eventTypeId;
    private String eventTypeName;

    public int getEventTypeId() {
        return eventTypeId;
    }

    public String getEventTypeName() {
        return eventTypeName;
    }
}
