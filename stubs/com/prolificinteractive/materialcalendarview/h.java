// Stands in for the week-day callback of the app's fork of material-calendarview 1.4.3 (not published).
package com.prolificinteractive.materialcalendarview;

/**
 * Told about each week-day label of a month page when the page is created.
 */
public interface h {
    void onWeekCreated(v view);
}
