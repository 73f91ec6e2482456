/*
 * Holds the settings for an upcoming-events view: the location ids and event type ids to include,
 * a day count and a flag for showing images.
 */
package com.normevo.whispering.model.event;

import java.util.ArrayList;

public class UpComingEventsProperties {
    private ArrayList<Integer> eventLocations;
    private ArrayList<Integer> eventTypes;
    /**
     * A plain int with no bounds check; it is 0 when never set.
     */
    private int noOfDays;

    /**
     * Starts false, so images are off unless the flag is set.
     */
    private boolean showUpcomingEventImages;

    /**
     * The explicit constructor leaves both id lists null.
     */
    public UpComingEventsProperties() {
    }

    public ArrayList<Integer> getEventLocations() {
        return eventLocations;
    }

    public ArrayList<Integer> getEventTypes() {
        return eventTypes;
    }

    public int getNoOfDays() {
        return noOfDays;
    }

    public boolean isShowUpcomingEventImages() {
        return showUpcomingEventImages;
    }

    public void setEventLocations(ArrayList<Integer> eventLocations) {
        this.eventLocations = eventLocations;
    }

    public void setEventTypes(ArrayList<Integer> eventTypes) {
        this.eventTypes = eventTypes;
    }

    public void setNoOfDays(int noOfDays) {
        this.noOfDays = noOfDays;
    }

    public void setShowUpcomingEventImages(boolean showUpcomingEventImages) {
        this.showUpcomingEventImages = showUpcomingEventImages;
    }
}
