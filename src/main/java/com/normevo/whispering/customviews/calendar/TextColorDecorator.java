/*
 * Colours the text of calendar days from today onward in a single colour.
 */
package com.normevo.whispering.customviews.calendar;

import android.text.style.ForegroundColorSpan;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;

public class TextColorDecorator implements DayViewDecorator {

    private int color;
    private HashSet<CalendarDay> dates;
    private Date currentDay;

    public TextColorDecorator(int color, Collection<CalendarDay> dates) {
        this.color = color;
        this.dates = new HashSet<>(dates);
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        if (day == null)
            return false;
        // Midnight is computed on the first call and then kept, so a decorator that lives past
        // midnight still treats the earlier day as today.
        if (currentDay == null) {
            Calendar today = Calendar.getInstance();
            // Clearing the time fields means that, for example, at 14:30 currentDay becomes 00:00
            // of the same day, so a date for today at an earlier hour still counts as not before
            // today.
            today.set(Calendar.HOUR_OF_DAY, 0);
            today.set(Calendar.MINUTE, 0);
            today.set(Calendar.SECOND, 0);
            today.set(Calendar.MILLISECOND, 0);
            currentDay = today.getTime();
        }
        // Compares against midnight today, so today and every later day is coloured.
        if (day.getDate().compareTo(currentDay) >= 0) {
            return true;
        }
        return false;
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.addSpan(new ForegroundColorSpan(color));
    }
}
