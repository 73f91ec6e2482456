// Stand-in for devs.mulham.horizontalcalendar (HorizontalCalendar 1.3.x, not on Maven Central): the calendar and its builder.
package devs.mulham.horizontalcalendar;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import devs.mulham.horizontalcalendar.utils.HorizontalCalendarListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Shows the days from the start to the end date in the HorizontalCalendarView of the given id,
 * one cell each ("EEE dd MMM" as configured); tapping a day selects it and tells the listener.
 */
public class HorizontalCalendar {

    private final HorizontalCalendarView calendarView;
    private final List<Calendar> dates = new ArrayList<>();
    private final Builder builder;
    private HorizontalCalendarListener calendarListener;
    private int selectedPosition = -1;

    private HorizontalCalendar(Builder builder) {
        this.builder = builder;
        calendarView = (HorizontalCalendarView) (builder.rootView != null ? builder.rootView.findViewById(builder.viewId) : builder.activity.findViewById(builder.viewId));
        fillDates(builder.startDate, builder.endDate);
        calendarView.setAdapter(new DatesAdapter());
        if (builder.defaultSelectedDate != null) {
            selectedPosition = positionOf(builder.defaultSelectedDate);
        }
    }

    public void setCalendarListener(HorizontalCalendarListener calendarListener) {
        this.calendarListener = calendarListener;
    }

    public void setRange(Calendar startDate, Calendar endDate) {
        Calendar selected = getSelectedDate();
        fillDates(startDate, endDate);
        selectedPosition = selected == null ? -1 : positionOf(selected);
    }

    public void refresh() {
        calendarView.getAdapter().notifyDataSetChanged();
    }

    /** Selects the day (when it is in range) and tells the listener, as a tap on it does. */
    public void selectDate(Calendar date, boolean immediate) {
        int position = positionOf(date);
        if (position < 0) {
            return;
        }
        // The day is selected where it is and only scrolled into view; the library centres the
        // selected day in the strip.
        select(position);
        if (immediate) {
            calendarView.scrollToPosition(position);
        } else {
            calendarView.smoothScrollToPosition(position);
        }
    }

    public Calendar getSelectedDate() {
        return selectedPosition >= 0 && selectedPosition < dates.size() ? dates.get(selectedPosition) : null;
    }

    public HorizontalCalendarView getCalendarView() {
        return calendarView;
    }

    private void select(int position) {
        selectedPosition = position;
        refresh();
        if (calendarListener != null) {
            calendarListener.onDateSelected((Calendar) dates.get(position).clone(), position);
        }
    }

    private void fillDates(Calendar startDate, Calendar endDate) {
        dates.clear();
        Calendar day = (Calendar) startDate.clone();
        while (!sameDay(day, endDate) && day.before(endDate) || sameDay(day, endDate)) {
            dates.add((Calendar) day.clone());
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    private int positionOf(Calendar date) {
        for (int i = 0; i < dates.size(); i++) {
            if (sameDay(dates.get(i), date)) {
                return i;
            }
        }
        return -1;
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    private class DatesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView cell = new TextView(parent.getContext());
            cell.setGravity(Gravity.CENTER);
            // the strip's width as it is being measured: its view has none before its first layout
            int stripWidth = ((RecyclerView) parent).getLayoutManager().getWidth();
            int width = stripWidth > 0 ? stripWidth / builder.datesNumberOnScreen : ViewGroup.LayoutParams.WRAP_CONTENT;
            cell.setLayoutParams(new RecyclerView.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(cell) {
            };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            // Each cell is one text view, with the shown lines joined by line breaks; the
            // library's cell has a separate text view for each of the three lines.
            TextView cell = (TextView) holder.itemView;
            Calendar date = dates.get(position);
            StringBuilder text = new StringBuilder();
            if (builder.showTopText) {
                text.append(format(builder.formatTopText, date)).append('\n');
            }
            text.append(format(builder.formatMiddleText, date));
            if (builder.showBottomText) {
                text.append('\n').append(format(builder.formatBottomText, date));
            }
            cell.setText(text.toString());
            boolean selected = position == selectedPosition;
            cell.setTextColor(selected ? builder.selectedTextColor : builder.textColor);
            cell.setBackgroundColor(!selected ? Color.TRANSPARENT : builder.selectorColor != null && builder.selectorColor != 0 ? builder.selectorColor : builder.textColor);
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap selects the day in place without scrolling; the library centres the
                    // tapped day.
                    int at = holder.getAdapterPosition();
                    if (at != RecyclerView.NO_POSITION) {
                        select(at);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return dates.size();
        }

        private String format(String pattern, Calendar date) {
            return new SimpleDateFormat(pattern, Locale.getDefault()).format(date.getTime());
        }
    }

    public static class Builder {
        final Activity activity;
        final View rootView;
        final int viewId;
        Calendar startDate;
        Calendar endDate;
        Calendar defaultSelectedDate;
        int datesNumberOnScreen = 5;
        String formatTopText = "MMM";
        String formatMiddleText = "dd";
        String formatBottomText = "EEE";
        boolean showTopText = true;
        boolean showBottomText = true;
        int textColor = Color.LTGRAY;
        int selectedTextColor = Color.BLACK;
        Integer selectorColor;

        public Builder(Activity activity, int calendarViewId) {
            this.activity = activity;
            this.rootView = null;
            this.viewId = calendarViewId;
        }

        /** The calendar view of the given id under rootView (a screen's own view). */
        public Builder(View rootView, int calendarViewId) {
            this.activity = null;
            this.rootView = rootView;
            this.viewId = calendarViewId;
        }

        public Builder range(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        public Builder datesNumberOnScreen(int count) {
            this.datesNumberOnScreen = Math.max(1, count);
            return this;
        }

        public ConfigBuilder configure() {
            return new ConfigBuilder(this);
        }

        public Builder defaultSelectedDate(Calendar date) {
            this.defaultSelectedDate = date;
            return this;
        }

        public HorizontalCalendar build() {
            return new HorizontalCalendar(this);
        }
    }

    public static class ConfigBuilder {
        private final Builder builder;

        ConfigBuilder(Builder builder) {
            this.builder = builder;
        }

        public ConfigBuilder formatTopText(String format) {
            builder.formatTopText = format;
            return this;
        }

        public ConfigBuilder formatMiddleText(String format) {
            builder.formatMiddleText = format;
            return this;
        }

        public ConfigBuilder formatBottomText(String format) {
            builder.formatBottomText = format;
            return this;
        }

        public ConfigBuilder showTopText(boolean show) {
            builder.showTopText = show;
            return this;
        }

        public ConfigBuilder showBottomText(boolean show) {
            builder.showBottomText = show;
            return this;
        }

        public ConfigBuilder textColor(int textColor, int selectedTextColor) {
            builder.textColor = textColor;
            builder.selectedTextColor = selectedTextColor;
            return this;
        }

        public ConfigBuilder selectorColor(Integer selectorColor) {
            builder.selectorColor = selectorColor;
            return this;
        }

        /**
         * Sets the same two colours as textColor, for the whole cell, because a cell here has only
         * one text view; the library colours only the middle line.
         */
        public ConfigBuilder colorTextMiddle(int textColor, int selectedTextColor) {
            builder.textColor = textColor;
            builder.selectedTextColor = selectedTextColor;
            return this;
        }

        public Builder end() {
            return builder;
        }
    }
}
