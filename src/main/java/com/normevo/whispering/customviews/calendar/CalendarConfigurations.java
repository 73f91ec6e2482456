/*
 * Lets a host register the CalendarCallBack that a calendar reports to.
 */
package com.normevo.whispering.customviews.calendar;

public interface CalendarConfigurations {
    void setCallBack(CalendarCallBack callback);

}
