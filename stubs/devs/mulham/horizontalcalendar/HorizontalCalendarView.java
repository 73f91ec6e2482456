// Stand-in for devs.mulham.horizontalcalendar (HorizontalCalendar 1.3.x, not on Maven Central): the strip of dates.
package devs.mulham.horizontalcalendar;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/** A horizontal list of dates; HorizontalCalendar fills it. Its days are measured at each layout, so they regain their height after the strip was squeezed. */
public class HorizontalCalendarView extends RecyclerView {

    public HorizontalCalendarView(Context context) {
        this(context, null);
    }

    public HorizontalCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        getLayoutManager().setMeasurementCacheEnabled(false);
    }
}
