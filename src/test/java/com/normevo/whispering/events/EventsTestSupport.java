/*
 * Signs member 101 in before each events test and gives the tests shared helpers for dialogs, list
 * rows, text lookup and the wine tasting reservation flow. openEvent, openReservationForm and
 * submitWineTasting build on one another in that order, each waiting for its screen before acting.
 * storeReservation and reservationOf write and read the server's eventReservations list directly,
 * alongside or instead of the screens.
 */
package com.normevo.whispering.events;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.normevo.whispering.R;
import com.normevo.whispering.ShellTestSupport;
import com.normevo.whispering.fragments.events.EventDetailsFragment;
import com.normevo.whispering.fragments.events.EventQuestionnaireFragment;
import com.normevo.whispering.fragments.events.EventReservationScreen2Fragment;
import com.normevo.whispering.fragments.events.UpComingEventsFragment;
import com.normevo.whispering.model.event.Event;

import org.junit.Before;


import static org.robolectric.Shadows.shadowOf;

/**
 * The club server stand-in with member 101 (Ann Lee, family: Mia Berg 103) signed in on the home
 * screen.
 */
public abstract class EventsTestSupport extends ShellTestSupport {
    /**
     * Menu item ids passed to openMenu.
     */
    protected static final int MENU_EVENTS = 23;
    protected static final int MENU_CALENDAR = 125;
    protected static final int MENU_CLUB_ACTIVITY = 126;
    protected static final int MENU_SETTINGS = 113;
    /**
     * The event name matched in the upcoming list and on the calendar; reservationOf looks up its
     * reservations as event 501.
     */
    protected static final String WINE_TASTING = "Winter Wine Tasting";

    /** Member 101 signs in through the app's start screens and lands on the home screen. */
    @Before
    public void signIn() throws Exception {
        // FileProvider keeps each authority's folders in a static map; this test's app folders
        // (the downloaded iCalendar) replace those of the test before.
        java.lang.reflect.Field folders = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        folders.setAccessible(true);
        ((java.util.Map<?, ?>) folders.get(null)).clear();
        logIn();
    }

    /** Presses a button (R.id.btn_okay, btn_cancel, btn_other_option) of the dialog on screen. */
    protected void pressDialog(int buttonId) throws Exception {
        // dialogView returns null until a dialog with that button is on screen.
        waitUntil("a dialog", () -> dialogView(buttonId) != null);
        tap(dialogView(buttonId));
    }

    /** Taps the row of a list on screen; the list tells its item click as a person's tap makes it do. */
    protected void tapRow(AdapterView<?> list, int position) throws Exception {
        // Child indexes count from the first visible row, so the position is shifted by
        // getFirstVisiblePosition; the wait holds until that row is attached.
        waitUntil("row " + position, () -> list.getChildAt(position - list.getFirstVisiblePosition()) != null);
        tap(list.getChildAt(position - list.getFirstVisiblePosition()));
    }

    /** The first view under the root that is a TextView showing exactly the text. */
    protected View textView(View root, String text) {
        // Matches the whole text exactly and searches depth-first, so the first match in view
        // order wins.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()))
            return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = textView(((ViewGroup) root).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }

    /** Opens the event from the Events menu item's list and waits until it can be reserved. */
    protected EventDetailsFragment openEvent(String name) throws Exception {
        openMenu(MENU_EVENTS);
        ListView list = waitForScreen(UpComingEventsFragment.class).getView().findViewById(R.id.listUpComingEvents);
        // The loop below assumes the named event is among these three; it advances until the
        // adapter item's name matches.
        waitUntil("the upcoming events", () -> list.getAdapter().getCount() == 3);
        int position = 0;
        while (!name.equals(((Event) list.getAdapter().getItem(position)).getEventName()))
            position++;
        tapRow(list, position);
        EventDetailsFragment details = waitForScreen(EventDetailsFragment.class);
        View reserve = details.getView().findViewById(R.id.btnReserve);
        // Waits for the button to be visible and for the event's properties to be loaded, so the
        // Reserve tap does not act on a half-loaded event.
        waitUntil("the Reserve button", () -> visible(reserve) && details.getEventProperties() != null);
        return details;
    }

    protected EventReservationScreen2Fragment openReservationForm(String event) throws Exception {
        tap(openEvent(event).getView().findViewById(R.id.btnReserve));
        EventReservationScreen2Fragment form = waitForScreen(EventReservationScreen2Fragment.class);
        ListView guests = form.getView().findViewById(R.id.listMyGuests);
        // The guest list starts with the member, added without any tap.
        waitUntil("the member added", () -> guests.getAdapter().getCount() == 1);
        return form;
    }

    /** Agrees to the waiver, presses Reserve/Update and answers the wine question; the reply's dialog is left open. */
    protected void submitWineTasting(EventReservationScreen2Fragment form, String wine) throws Exception {
        // The checkbox toggles, so it is tapped only when unchecked; tapping a checked box would
        // clear the agreement.
        if (!((android.widget.CheckBox) form.getView().findViewById(R.id.checkBox)).isChecked())
            tap(form.getView().findViewById(R.id.checkBox));
        tap(form.getView().findViewById(R.id.txtCreateBtn));
        EventQuestionnaireFragment questions = waitForScreen(EventQuestionnaireFragment.class);
        tap(textView(questions.getView(), wine));
        // The top bar's right text button submits the questionnaire and with it the reservation.
        tap(activity.getCustomTopBar().findViewById(R.id.iconRightButtonText));
    }

    /** The member reserves the wine tasting for herself in the app and presses Done. */
    protected JsonObject reserveWineTasting() throws Exception {
        submitWineTasting(openReservationForm(WINE_TASTING), "Red");
        waitUntil("the reservation made", () -> dialogText().contains("Your reservation is made."));
        pressDialog(R.id.btn_okay);
        // Reads the reservation back from the server store rather than from the screen.
        return reservationOf(ME);
    }

    /** Stores a reservation of another member on the club server, as one made earlier would be. */
    protected JsonObject storeReservation(int eventId, int memberId, int... attendeeIds) {
        JsonObject reservation = new JsonObject();
        // nextId gives the next free reservationId in the store, so seeded records don't collide
        // with ones the app makes.
        reservation.addProperty("reservationId", server.getData().nextId("eventReservations", "reservationId"));
        reservation.addProperty("eventId", eventId);
        reservation.addProperty("memberId", memberId);
        reservation.addProperty("status", "Reserved");
        JsonObject event = server.getData().find("events", "eventId", Integer.toString(eventId));
        // deepCopy gives the reservation its own copy, so later changes to it leave the event
        // record as it was; only the first seating is used.
        reservation.add("eventSchedule", event.getAsJsonObject("eventDetail").get("eventSchedules").deepCopy());
        reservation.add("eventSeating", event.getAsJsonObject("eventDetail").getAsJsonArray("eventSeatings").get(0).deepCopy());
        JsonArray attendees = new JsonArray();
        for (int id : attendeeIds) {
            JsonObject attendee = new JsonParser().parse("{\"isSystemMember\":true,\"guestStatus\":\"U\"}").getAsJsonObject();
            attendee.addProperty("memberId", id);
            // Each attendee's display name is taken from the member's record in the store.
            attendee.add("displayName", server.getData().find("members", "memberId", Integer.toString(id)).get("displayName"));
            attendees.add(attendee);
        }
        reservation.add("eventAttendees", attendees);
        server.getData().list("eventReservations").add(reservation);
        return reservation;
    }

    /** The member's stored reservation of the wine tasting, or null. */
    protected JsonObject reservationOf(int memberId) {
        for (JsonElement element : server.getData().list("eventReservations")) {
            JsonObject reservation = element.getAsJsonObject();
            // Matches event 501 only and returns the first reservation found for the member.
            if (reservation.get("eventId").getAsInt() == 501 && reservation.get("memberId").getAsInt() == memberId)
                return reservation;
        }
        return null;
    }
}
