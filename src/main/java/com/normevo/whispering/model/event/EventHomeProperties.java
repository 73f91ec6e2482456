/*
 * Holds settings for a list of events: a list of EventTypesProperty objects, a list of integer
 * filter values and an event count. The two lists are set independently, and nothing here keeps
 * them in step. numberOfEvents starts at zero and both lists start null.
 */
package com.normevo.whispering.model.event;

import java.util.ArrayList;

public class EventHomeProperties {
    private ArrayList<EventTypesProperty> eventFiltersProperty;
    private ArrayList<Integer> eventFilters;
    private int numberOfEvents;

    public ArrayList<Integer> getEventFilters() {
        return eventFilters;
    }

    public ArrayList<EventTypesProperty> getEventFiltersProperty() {
        return eventFiltersProperty;
    }

    public int getNumberOfEvents() {
        return numberOfEvents;
    }

    public void setEventFilters(ArrayList<Integer> eventFilters) {
        this.eventFilters = eventFilters;
    }

    public void setEventFiltersProperty(ArrayList<EventTypesProperty> eventFiltersProperty) {
        this.eventFiltersProperty = eventFiltersProperty;
    }

    public void setNumberOfEvents(int numberOfEvents) {
        this.numberOfEvents = numberOfEvents;
    }
}
