package com.normevo.whispering.customviews.calendar;

import com.prolificinteractive.materialcalendarview.b.a_2;
import com.prolificinteractive.materialcalendarview.b_2;
import com.prolificinteractive.materialcalendarview.k;
import com.prolificinteractive.materialcalendarview.l;

import java.util.Collection;
import java.util.HashSet;

/**
 * Puts a dot of the given colour under each day in the set.
 */
public class EventDecorator implements k {

    private int color;
    private HashSet<b_2> dates;

    public EventDecorator(int color, Collection<b_2> dates) {
        this.color = color;
        // Copied into a set so the list given in can change without affecting lookups.
        this.dates = new HashSet<>(dates);
    }

    @Override
    public boolean shouldDecorate(b_2 day) {
        return dates.contains(day);
    }

    @Override
    public void decorate(l view) {
        // 5 is the dot radius handed to the span.
        view.a(new a_2(5, color));
    }
}
