package com.normevo.whispering.events;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.normevo.whispering.R;
import com.normevo.whispering.fragments.events.EventDetailsFragment;
import com.normevo.whispering.fragments.events.EventQuestionnaireFragment;
import com.normevo.whispering.fragments.events.EventReservationSalesItemFragment;
import com.normevo.whispering.fragments.events.EventReservationScreen2Fragment;
import com.normevo.whispering.fragments.events.UpComingEventsFragment;
import com.normevo.whispering.model.event.EventAttendee;
import com.normevo.whispering.model.event.EventSaleItem;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ReservationTest extends EventsTestSupport {
    private static final int WINE_TASTING = 501;
    private static final int FAMILY = 103;

    @Test
    public void reservesForTheMemberAndFamilyWithSaleItemsQuestionnaireAndWaiver() throws Exception {
        EventReservationScreen2Fragment form = openReservationForm();
        ListView guests = form.getView().findViewById(R.id.listMyGuests);
        waitUntil("the member added", () -> guests.getAdapter().getCount() == 1);
        tap(quickSelect(form, FAMILY));
        waitUntil("the family member added", () -> guests.getAdapter().getCount() == 2);

        // a cheese board for the family member
        tapWhenIdle(() -> guests.performItemClick(null, 1, 1));
        EventReservationSalesItemFragment items = waitForScreen(EventReservationSalesItemFragment.class);
        View cheese = saleItemRow(items.getView(), "Cheese board");
        tap(cheese);
        ((TextView) cheese.findViewById(R.id.txtOptionalItemCount)).setText("1");
        tap(activity.getCustomTopBar().findViewById(R.id.iconRightButton));
        form = waitForScreen(EventReservationScreen2Fragment.class);

        ((CheckBox) form.getView().findViewById(R.id.checkBox)).setChecked(true);
        tap(form.getView().findViewById(R.id.txtCreateBtn));
        EventQuestionnaireFragment questions = waitForScreen(EventQuestionnaireFragment.class);
        tap(textView(questions.getView(), "Red"));
        tap(activity.getCustomTopBar().findViewById(R.id.iconRightButtonText));

        waitUntil("the reservation stored", () -> reservationOf(ME) != null);
        JsonObject stored = reservationOf(ME);
        assertEquals(2, stored.getAsJsonArray("eventAttendees").size());
        assertTrue(stored.getAsJsonArray("eventAttendees").toString().contains("Cheese board"));
        assertEquals(1, stored.getAsJsonArray("questionAnswersList").get(0).getAsJsonObject().get("questionId").getAsInt());
    }

    @Test
    public void anAttendeeTheServerRefusesShowsItsMessage() throws Exception {
        storeReservation(WINE_TASTING, FAMILY, FAMILY);
        EventReservationScreen2Fragment form = openReservationForm();
        ListView guests = form.getView().findViewById(R.id.listMyGuests);
        waitUntil("the member added", () -> guests.getAdapter().getCount() == 1);

        tap(quickSelect(form, FAMILY));
        waitUntil("the server's message", () -> dialogText().contains("Mia Berg is already registered"));
        assertEquals(1, guests.getAdapter().getCount());
    }

    @Test
    public void showsTheReservationOnTheEventAndEditsIt() throws Exception {
        int id = storeReservation(WINE_TASTING, ME, ME).get("reservationId").getAsInt();
        openEvent();
        pressDialog(R.id.btn_okay); // "View" the existing reservation
        tap(waitForScreen(EventDetailsFragment.class).getView().findViewById(R.id.btnReserve));
        EventReservationScreen2Fragment form = waitForScreen(EventReservationScreen2Fragment.class);
        ListView guests = form.getView().findViewById(R.id.listMyGuests);
        waitUntil("the reserved member", () -> guests.getAdapter().getCount() == 1);
        assertTrue("UPDATE".equalsIgnoreCase(((TextView) form.getView().findViewById(R.id.txtCreateBtn)).getText().toString()));

        tap(quickSelect(form, FAMILY));
        waitUntil("the family member added", () -> guests.getAdapter().getCount() == 2);
        tap(form.getView().findViewById(R.id.txtCreateBtn));
        EventQuestionnaireFragment questions = waitForScreen(EventQuestionnaireFragment.class);
        tap(textView(questions.getView(), "White"));
        tap(activity.getCustomTopBar().findViewById(R.id.iconRightButtonText));
        waitUntil("the reservation updated", () -> storedReservation(id).getAsJsonArray("eventAttendees").size() == 2);
    }

    @Test
    public void cancelsAReservation() throws Exception {
        int id = storeReservation(WINE_TASTING, ME, ME).get("reservationId").getAsInt();
        openEvent();
        pressDialog(R.id.btn_okay);
        tap(waitForScreen(EventDetailsFragment.class).getView().findViewById(R.id.btnReserve));
        EventReservationScreen2Fragment form = waitForScreen(EventReservationScreen2Fragment.class);

        tap(form.getView().findViewById(R.id.txtCancel));
        pressDialog(R.id.btn_okay);
        waitUntil("the reservation removed", () -> storedReservation(id) == null);
    }

    @Test
    public void anUnansweredMandatoryQuestionKeepsTheReservationBack() throws Exception {
        EventReservationScreen2Fragment form = openReservationForm();
        ListView guests = form.getView().findViewById(R.id.listMyGuests);
        waitUntil("the member added", () -> guests.getAdapter().getCount() == 1);
        ((CheckBox) form.getView().findViewById(R.id.checkBox)).setChecked(true);
        tap(form.getView().findViewById(R.id.txtCreateBtn));
        waitForScreen(EventQuestionnaireFragment.class);

        tap(activity.getCustomTopBar().findViewById(R.id.iconRightButtonText));
        waitUntil("the mandatory question message", () -> dialogText().contains("mandatory"));
        assertTrue(screen() instanceof EventQuestionnaireFragment);
        assertEquals(null, reservationOf(ME));
    }

    private EventDetailsFragment openEvent() throws Exception {
        openMenu(MENU_EVENTS);
        UpComingEventsFragment upcoming = waitForScreen(UpComingEventsFragment.class);
        ListView list = upcoming.getView().findViewById(R.id.listUpComingEvents);
        waitUntil("the upcoming events", () -> list.getAdapter().getCount() == 3);
        tapWhenIdle(() -> list.performItemClick(null, 0, 0));
        EventDetailsFragment details = waitForScreen(EventDetailsFragment.class);
        TextView name = details.getView().findViewById(R.id.txtEventName);
        waitUntil("the event's details", () -> "Winter Wine Tasting".equals(name.getText().toString()));
        View reserve = details.getView().findViewById(R.id.btnReserve);
        waitUntil("the Reserve button", () -> reserve.getVisibility() == View.VISIBLE && details.getEventProperties() != null);
        return details;
    }

    private EventReservationScreen2Fragment openReservationForm() throws Exception {
        EventDetailsFragment details = openEvent();
        tap(details.getView().findViewById(R.id.btnReserve));
        return waitForScreen(EventReservationScreen2Fragment.class);
    }

    private void tapWhenIdle(Runnable tap) {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1500));
        tap.run();
        idle();
    }

    private View quickSelect(Fragment form, int memberId) throws Exception {
        ViewGroup row = form.getView().findViewById(R.id.linParent);
        waitUntil("the quick select of " + memberId, () -> find(row, v -> v.getTag() instanceof EventAttendee
                && ((EventAttendee) v.getTag()).getMemberId() == memberId) != null);
        return find(row, v -> v.getTag() instanceof EventAttendee && ((EventAttendee) v.getTag()).getMemberId() == memberId);
    }

    private View saleItemRow(View root, String name) {
        return find(root, v -> v.getId() == R.id.linOptionalItemRoot && v.getTag() instanceof EventSaleItem
                && name.equals(((EventSaleItem) v.getTag()).getMenuItemName()));
    }

    private View textView(View root, String text) {
        return find(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    private interface Match {
        boolean is(View view);
    }

    private View find(View view, Match match) {
        if (match.is(view))
            return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), match);
                if (found != null)
                    return found;
            }
        return null;
    }

    private JsonObject reservationOf(int memberId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : server.getData().list("eventReservations")) {
            JsonObject reservation = element.getAsJsonObject();
            if (reservation.get("eventId").getAsInt() == WINE_TASTING && reservation.get("memberId").getAsInt() == memberId)
                found.add(reservation);
        }
        return found.isEmpty() ? null : found.get(0);
    }
}
