package com.normevo.whispering.events;

import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.normevo.whispering.R;
import com.normevo.whispering.fragments.events.EventDetailsFragment;
import com.normevo.whispering.fragments.events.UpComingEventsFragment;
import com.normevo.whispering.model.event.Event;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class UpcomingEventsTest extends EventsTestSupport {

    @Test
    public void listsUpcomingEventsAndFiltersThemByType() throws Exception {
        openMenu(MENU_EVENTS);
        UpComingEventsFragment upcoming = waitForScreen(UpComingEventsFragment.class);
        ListView list = upcoming.getView().findViewById(R.id.listUpComingEvents);
        waitUntil("the three upcoming events", () -> list.getAdapter().getCount() == 3);

        tap(upcoming.getView().findViewById(R.id.txt_search_query));
        tap(upcoming.getView().findViewById(R.id.lin_event_type));
        NumberPicker types = upcoming.getView().findViewById(R.id.picker_generic);
        waitUntil("the event types", () -> types.getDisplayedValues() != null && types.getDisplayedValues().length == 3);
        shadowOf(types).getOnValueChangeListener().onValueChange(types, 0, 2);
        tap(upcoming.getView().findViewById(R.id.txt_search));

        waitUntil("only the golf event", () -> list.getAdapter().getCount() == 1);
        assertEquals("Members Golf Scramble", ((Event) list.getAdapter().getItem(0)).getEventName());
    }

    @Test
    public void opensTheDetailsOfAnEvent() throws Exception {
        openMenu(MENU_EVENTS);
        UpComingEventsFragment upcoming = waitForScreen(UpComingEventsFragment.class);
        ListView list = upcoming.getView().findViewById(R.id.listUpComingEvents);
        waitUntil("the upcoming events", () -> list.getAdapter().getCount() == 3);

        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1500));
        list.performItemClick(null, 0, 0);
        EventDetailsFragment details = waitForScreen(EventDetailsFragment.class);
        TextView name = details.getView().findViewById(R.id.txtEventName);
        waitUntil("the event's name", () -> "Winter Wine Tasting".equals(name.getText().toString()));
    }
}
