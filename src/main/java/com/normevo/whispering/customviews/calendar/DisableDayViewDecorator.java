package com.normevo.whispering.customviews.calendar;

import com.prolificinteractive.materialcalendarview.b_2;
import com.prolificinteractive.materialcalendarview.k;
import com.prolificinteractive.materialcalendarview.l;

/**
 * Applies to days strictly before the given day; that day and later are left alone.
 */
public class DisableDayViewDecorator implements k {
    b_2 currentDay;

    public DisableDayViewDecorator(b_2 day) {
        currentDay = day;
    }

    @Override
    public void decorate(l view) {
        view.a(true);
    }

    @Override
    public boolean shouldDecorate(b_2 day) {
        // Null days are never decorated.
        if(day==null)
            return false;
        else if(day.e().compareTo(currentDay.e())<0){
            return true;
        }
        return false;
    }
}
