// Stands in for the app's fork of material-calendarview 1.4.3 (not published): MaterialCalendarView plus setCallBack(h).
package com.prolificinteractive.materialcalendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * The 1.4.3 calendar, which also hands every week-day label of each month page to a callback
 * when that page is created (pages already built are handed over when the callback is set).
 */
public class MaterialCalendarViewFork extends MaterialCalendarView {
    private h callBack;

    public MaterialCalendarViewFork(Context context) {
        super(context);
    }

    public MaterialCalendarViewFork(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallBack(h callBack) {
        this.callBack = callBack;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof CalendarPager) {
                CalendarPager pager = (CalendarPager) getChildAt(i);
                for (int j = 0; j < pager.getChildCount(); j++) {
                    onPageCreated(pager.getChildAt(j));
                }
                pager.setOnHierarchyChangeListener(new OnHierarchyChangeListener() {
                    @Override
                    public void onChildViewAdded(View parent, View child) {
                        onPageCreated(child);
                    }

                    @Override
                    public void onChildViewRemoved(View parent, View child) {
                    }
                });
            }
        }
    }

    private void onPageCreated(View page) {
        if (callBack == null || !(page instanceof ViewGroup)) {
            return;
        }
        ViewGroup pageView = (ViewGroup) page;
        for (int i = 0; i < pageView.getChildCount(); i++) {
            if (pageView.getChildAt(i) instanceof WeekDayView) {
                callBack.onWeekCreated(new v((WeekDayView) pageView.getChildAt(i)));
            }
        }
    }
}
