/*
 * Gives every day the same selection background: the custom_circle drawable tinted with the colour
 * string passed in. The drawable is loaded once in the constructor, while the theme manager tints
 * it again on each decorate call. shouldDecorate always returns true, so every day in the calendar
 * gets this background.
 */
package com.normevo.whispering.customviews.calendar;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.normevo.whispering.BaseApplication;
import com.normevo.whispering.R;
import com.normevo.whispering.utils.Utilities;

public class NsDayViewDecorator implements DayViewDecorator {
    private Drawable drawable;
    private String color;

    public NsDayViewDecorator(Context context, String color) {
        this.color = color;
        drawable = Utilities.getDrawableForViews(context, R.drawable.custom_circle);
    }


    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return true;
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.setSelectionDrawable(BaseApplication.themeManager.getColoredDrawable(drawable, color));
    }
}
