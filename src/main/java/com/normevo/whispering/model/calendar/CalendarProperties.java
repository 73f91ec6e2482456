/*
 * Holds one read-only flag, which is false unless the stored settings set it.
 */
package com.normevo.whispering.model.calendar;

/**
 * Club settings of the calendar screen, kept in the preferences.
 */
public class CalendarProperties {
    private boolean upcomingEventImages;

    public boolean isUpcomingEventImages() {
        return upcomingEventImages;
    }
}
