package com.normevo.whispering.events;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.normevo.whispering.R;
import com.normevo.whispering.dao.calendar.Publishable;
import com.normevo.whispering.dao.calendar.PublishableType;
import com.normevo.whispering.fragments.calendar.CalendarFragment;
import com.normevo.whispering.fragments.events.EventDetailsFragment;
import com.normevo.whispering.utils.BasePreferenceHelper;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class CalendarTest extends EventsTestSupport {

    @Test
    public void showsTheMonthFiltersSubscribesAndOpensAnItem() throws Exception {
        storeReservation(501, ME, ME);
        openMenu(MENU_CALENDAR);
        CalendarFragment calendar = waitForScreen(CalendarFragment.class);
        RecyclerView events = calendar.getView().findViewById(R.id.list_recycler_events);
        waitUntil("the wine tasting in the month", () -> rowWithTag(events, Publishable.class, "Winter Wine Tasting") != null);

        // filter: leave out the events
        tap(calendar.getView().findViewById(R.id.img_menu));
        RecyclerView types = calendar.getView().findViewById(R.id.list_recyclerView);
        waitUntil("the Events filter", () -> rowWithTag(types, PublishableType.class, "Events") != null);
        tap(rowWithTag(types, PublishableType.class, "Events"));
        waitUntil("no events listed", () -> events.getAdapter().getItemCount() == 0);
        tap(rowWithTag(types, PublishableType.class, "Events"));
        waitUntil("the events listed again", () -> rowWithTag(events, Publishable.class, "Winter Wine Tasting") != null);

        // subscribe
        activity.getCustomTopBar().findViewById(R.id.iconRightButton).performClick();
        pressDialog(R.id.btn_okay);
        assertTrue(new BasePreferenceHelper(activity).getSyncCalendarStatus());

        // open the item
        tap(rowWithTag(events, Publishable.class, "Winter Wine Tasting"));
        waitForScreen(EventDetailsFragment.class);
    }

    /** A row view of the list whose tag is an item of the given type and title. */
    private View rowWithTag(RecyclerView list, Class<?> type, String title) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return find(list, type, title);
    }

    private View find(View view, Class<?> type, String title) {
        Object tag = view.getTag();
        if (type.isInstance(tag)) {
            String name = tag instanceof Publishable ? ((Publishable) tag).getTitle() : ((PublishableType) tag).getTypeName();
            if (title.equals(name))
                return view;
        }
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type, title);
                if (found != null)
                    return found;
            }
        return null;
    }
}
