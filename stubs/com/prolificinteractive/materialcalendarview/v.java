// Stands in for the week-day label handed out by the app's fork of material-calendarview 1.4.3 (not published).
package com.prolificinteractive.materialcalendarview;

import android.widget.TextView;

/**
 * One week-day label (S, M, T, ...) of a month page; calls go to the library's own label view.
 */
public class v {
    private final TextView weekDayView;

    v(TextView weekDayView) {
        this.weekDayView = weekDayView;
    }

    public void setTextColor(int color) {
        weekDayView.setTextColor(color);
    }

    public void setBackgroundColor(int color) {
        weekDayView.setBackgroundColor(color);
    }
}
