/*
 * Disables every calendar day that is earlier than the day given to the constructor, and leaves
 * that day and later days enabled. shouldDecorate compares full Date values and returns false for
 * a null day.
 */
package com.normevo.whispering.customviews.calendar;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

public class DisableDayViewDecorator implements DayViewDecorator {
    CalendarDay currentDay;

    public DisableDayViewDecorator(CalendarDay day) {
        currentDay = day;
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.setDaysDisabled(true);
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        if(day==null)
            return false;
        else if(day.getDate().compareTo(currentDay.getDate())<0){
            return true;
        }
        return false;
    }
}
