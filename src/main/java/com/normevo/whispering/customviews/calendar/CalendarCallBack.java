/*
 * Receives the month being shown and any tapped date from a calendar view.
 */
package com.normevo.whispering.customviews.calendar;

import java.util.Date;

public interface CalendarCallBack {
    void onMonthChanged(Date date);

    void onDateSelected(Date date);

}
