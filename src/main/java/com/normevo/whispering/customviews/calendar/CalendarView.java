/*
 * A themed month calendar built on MaterialCalendarViewFork that forwards month changes and date
 * taps to a CalendarCallBack. The constructor inflates view_calendar, then binds, configures and
 * themes the calendar, in that order because each later step uses views found by bindViews.
 * addEvents turns date strings into CalendarDay values and adds decorators that colour and dot
 * those days; removeAllEvents drops every decorator. setCallBack immediately reports the month on
 * screen, so the host can load data without waiting for a swipe.
 */
package com.normevo.whispering.customviews.calendar;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.MaterialCalendarViewFork;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.h;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;
import com.prolificinteractive.materialcalendarview.v;
import com.normevo.whispering.BaseApplication;
import com.normevo.whispering.R;
import com.normevo.whispering.theme.Theme;
import com.normevo.whispering.utils.Utilities;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class CalendarView extends LinearLayout implements OnDateSelectedListener, OnMonthChangedListener, CalendarConfigurations {
    private LinearLayout linRootTopBar;
    private MaterialCalendarViewFork materialCalendarView;
    private Context context;
    private NsDayViewDecorator dayViewDecorator;
    private CalendarCallBack calendarCallBack;
    /**
     * When false, date taps are not forwarded to the callback.
     */
    private boolean singleDay = true;
    private boolean rangeSelection = false;
    /**
     * Both stay null unless the theme supplies them, and the week header is recoloured only when
     * both are set.
     */
    String headerColour = null;
    String fontColor = null;
    DisableDayViewDecorator disableDayViewDecorator;

    public CalendarView(Context context) {
        super(context);
        // Reads the accent colour from BaseApplication.theme, so the theme must be loaded before
        // this view is constructed.
        dayViewDecorator = new NsDayViewDecorator(context, BaseApplication.theme.getPalette().getAccentColor().getColorCode());
        initCalendar(context);
        this.context = context;

    }

    private void applyTheme() {
        BaseApplication.themeManager.applyPrimaryColor(linRootTopBar);
        materialCalendarView.setSelectionColor(Color.parseColor(BaseApplication.theme.getPalette().getDividerColor().getColorCode()));

    }

    private void bindViews() {
        linRootTopBar = findViewById(R.id.lin_btmBar);
        materialCalendarView = findViewById(R.id.calendarView);
        disableDayViewDecorator = new DisableDayViewDecorator(materialCalendarView.getCurrentDate());
    }

    private void initCalendar(Context context) {
        String inflater = Context.LAYOUT_INFLATER_SERVICE;
        LayoutInflater li = (LayoutInflater) context.getSystemService(inflater);
        li.inflate(R.layout.view_calendar, this, true);
        bindViews();
        initViews();
        applyTheme();
    }

    private void initViews() {
        try {
            Theme theme = BaseApplication.theme;
            // Each guard skips one colour when part of the theme chain is missing.
            if(theme!=null&& theme.getPalette()!=null&& theme.getSecondaryColor()!=null)
                headerColour=theme.getSecondaryColor();
            if(theme!=null&&theme.getTypography()!=null&& theme.getTypography().getFontColor()!=null)
                fontColor=theme.getTypography().getFontColor().getFontSecondaryColor().getColorCode();
            // The anonymous callback reads headerColour for the text and fontColor for the
            // background of the view passed to onWeekCreated, at the moment it fires.
            materialCalendarView.setCallBack(new h() {
                @Override
                public void onWeekCreated(v view) {
                    if (headerColour != null && fontColor != null) {
                        view.setTextColor(Color.parseColor(headerColour));
                        view.setBackgroundColor(Color.parseColor(fontColor));
                    }
                }
            });
            materialCalendarView.setOnDateChangedListener(this);
            materialCalendarView.setOnMonthChangedListener(this);
            // Starts with today selected.
            materialCalendarView.setSelectedDate(Calendar.getInstance().getTime());
            // The colour string has zero alpha, so the month arrows are drawn fully transparent.
            materialCalendarView.setArrowColor(Color.parseColor("#00000000"));
            materialCalendarView.setWeekDayLabels(new CharSequence[]{"S", "M", "T", "W", "T", "F", "S"});
            materialCalendarView.setWeekDayTextAppearance(2131230864);
            // Selectable range: start of this year to the end of the year after next
            Calendar minCal = Calendar.getInstance();
            minCal.set(minCal.get(Calendar.YEAR), Calendar.JANUARY, 1);
            final Calendar maxCal = Calendar.getInstance();
            maxCal.set(maxCal.get(Calendar.YEAR) + 2, Calendar.DECEMBER, 31);
            // Calendar.set changes only year, month and day, so both bounds keep the current time
            // of day; for a current year Y the range runs from January 1 of Y to December 31 of
            // Y+2.
            materialCalendarView.state().edit().setMinimumDate(minCal.getTime()).setMaximumDate(maxCal.getTime()).commit();
        } catch (Exception e) {
            // Any failure is logged and the remaining setup steps are skipped, leaving the
            // calendar partly configured.
            Utilities.log(e);
        }

    }

    private void sendCurrentDate() {
        if (calendarCallBack != null) {
            calendarCallBack.onMonthChanged(materialCalendarView.getCurrentDate().getDate());
        }
    }


    private void showEvents(ArrayList<CalendarDay> dates) {
        // Each call adds three more decorators without removing earlier ones; call removeAllEvents
        // first to replace the marked days.
        materialCalendarView.addDecorator(new TextColorDecorator(Color.parseColor(BaseApplication.theme.getFontPrimaryColor()), dates));
        materialCalendarView.addDecorator(new EventDecorator(Color.parseColor(BaseApplication.theme.getPalette().getAccentColor().getColorCode()), dates));
        // Disables days that fall before the moment this line runs.
        materialCalendarView.addDecorator(new DisableDayViewDecorator(new CalendarDay(Calendar.getInstance().getTime())));
    }

    public void addEvents(ArrayList<String> dates) {
        // Null or empty input adds no decorators.
        if (dates != null && !dates.isEmpty()) {
            ArrayList<CalendarDay> calendarDays = new ArrayList<>();
            for (String date : dates) {
                // Each string is read with the MM/dd/yyyy pattern given for both arguments.
                Date newDate = Utilities.getFormattedDateInDate(date, "MM/dd/yyyy", "MM/dd/yyyy");
                calendarDays.add(CalendarDay.from(newDate));
            }
            showEvents(calendarDays);
        }
    }

    public Date getCurrentDate() {
        return materialCalendarView.getCurrentDate().getDate();
    }

    public boolean isSingleDay() {
        return singleDay;
    }

    @Override
    public void onDateSelected(MaterialCalendarView materialCalendarView, CalendarDay date, boolean selected) {
        // Taps are dropped while no callback is set or singleDay is false; the selected flag is
        // ignored, so a deselection is reported as well.
        if (calendarCallBack != null && isSingleDay()) {
            calendarCallBack.onDateSelected(date.getDate());
        }
    }

    @Override
    public void onMonthChanged(MaterialCalendarView materialCalendarView, CalendarDay date) {
        Utilities.log(CalendarView.class.getSimpleName(), date.getDate().toString());
        if (calendarCallBack != null) {
            calendarCallBack.onMonthChanged(date.getDate());
        }
    }

    public void removeAllEvents() {
        // Removes every decorator, including the text colours, dots and disabled days added by
        // showEvents.
        materialCalendarView.removeDecorators();
    }

    @Override
    public void setCallBack(CalendarCallBack calendarCallBack) {
        this.calendarCallBack = calendarCallBack;
        // Reports the month on screen to the new callback straight away.
        sendCurrentDate();
    }

    public void setRangeSelection(boolean rangeSelection) {
        this.rangeSelection = rangeSelection;
    }

    public void setSingleDay(boolean singleDay) {
        this.singleDay = singleDay;
    }
}
