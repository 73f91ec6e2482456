// Stand-in for devs.mulham.horizontalcalendar (HorizontalCalendar 1.3.x, not on Maven Central): the date listener.
package devs.mulham.horizontalcalendar.utils;

import java.util.Calendar;

/**
 * Only onDateSelected here; the library class also has onCalendarScroll and onDateLongClicked.
 */
public abstract class HorizontalCalendarListener {

    public abstract void onDateSelected(Calendar date, int position);
}
