/*
 * Books an event and a tee time, then shares each one from its confirmation dialog with OTHER, and
 * checks the chat message that OTHER's connection receives. Both share tests follow the same path:
 * confirmation dialog, then "Share", then ChatShareFragment, then ticking the buddy, then the
 * top-bar send, then other.await(3003). In that message, messageType tells the two bookings apart,
 * and message is a JSON string that is parsed a second time to read eventId and reservationId. The
 * last test types a question into the assistant opened from the home screen's mic icon and expects
 * the question on the right and the answer on the left.
 */
package com.normevo.whispering.chat;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.normevo.whispering.R;
import com.normevo.whispering.fragments.HomeFragment;
import com.normevo.whispering.fragments.apiai.ApiAiFragment;
import com.normevo.whispering.fragments.buddy.share.ChatShareFragment;
import com.normevo.whispering.fragments.events.EventDetailsFragment;
import com.normevo.whispering.fragments.events.EventReservationScreen2Fragment;
import com.normevo.whispering.fragments.events.UpComingEventsFragment;
import com.normevo.whispering.fragments.search.GeneralBuddiesSearchFragmentMulti;
import com.normevo.whispering.fragments.teetime.TeeSheetInfoFragment;
import com.normevo.whispering.fragments.teetime.multireservationteetime.RTeeTimeFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * Sharing an event reservation and a tee time with a buddy from the screens that book them, and
 * asking the club's assistant.
 */
public class ShareAndAssistantTest extends ChatTestSupport {

    /** Taps the button of the dialog on screen that shows the word. */
    private void tapDialogButton(String word) throws Exception {
        // The confirmation dialog appears only after the booking reply, so the test waits before
        // tapping.
        waitUntil("a dialog with " + word, () -> dialogButton(word) != null);
        tap(dialogButton(word));
    }

    private View dialogButton(String word) {
        // Checks the OK, cancel and third-option buttons in that order and returns the first one
        // that shows the word; returns null when no showing dialog has such a button.
        for (int id : new int[]{R.id.btn_okay, R.id.btn_cancel, R.id.btn_other_option}) {
            View button = dialogView(id);
            if (button != null && showsText(button, word)) {
                return button;
            }
        }
        return null;
    }

    /** Ticks Raj in the share screen and sends; gives what Raj's device receives. */
    private JsonObject shareWithOther() throws Exception {
        ChatShareFragment share = waitForScreen(ChatShareFragment.class);
        tap(shown(share.getView().findViewById(R.id.listRecyclerSettings), R.id.linRoot, "Raj Patel"));
        tap(activity.getCustomTopBar().getRightIcon());
        // The payload OTHER gets with action 3003 is returned as an object for the callers to
        // read.
        return response(other.await(3003)).getAsJsonObject();
    }

    @Test
    public void anEventReservationIsSharedFromItsConfirmation() throws Exception {
        befriend(ME, OTHER);
        logIn();
        openMenu(23);
        ListView events = waitForScreen(UpComingEventsFragment.class).getView().findViewById(R.id.listUpComingEvents);
        View scramble = shown(events, R.id.txtEventName, "Members Golf Scramble");
        // rowOf turns the matched name view into its list row, which is what opens the details.
        tap(rowOf(events, scramble));
        EventDetailsFragment details = waitForScreen(EventDetailsFragment.class);
        // The test also waits for the event properties, so Reserve is tapped only once the event
        // data has loaded.
        waitUntil("the Reserve button", () -> visible(details.getView().findViewById(R.id.btnReserve)) && details.getEventProperties() != null);
        tap(details.getView().findViewById(R.id.btnReserve));
        EventReservationScreen2Fragment form = waitForScreen(EventReservationScreen2Fragment.class);
        // The attendee list is filled in with the logged-in member before the reservation is
        // created.
        waitUntil("Ann as attendee", () -> showsText(form.getView().findViewById(R.id.listMyGuests), "Ann Lee"));
        tap(form.getView().findViewById(R.id.txtCreateBtn));

        tapDialogButton("Share");

        // the confirmation has closed over the share screen, where Raj is ticked and sent to
        ChatShareFragment share = waitForScreen(ChatShareFragment.class);
        // An empty dialogText shows the confirmation dialog has closed.
        assertEquals("", dialogText());
        View buddies = share.getView().findViewById(R.id.listRecyclerSettings);
        // The row's image is saved before the tap so that ticking can be detected as a change of
        // drawable.
        Drawable unticked = ((ImageView) shown(buddies, R.id.linRoot, "Raj Patel").findViewById(R.id.imgArrowRight)).getDrawable();
        tap(shown(buddies, R.id.linRoot, "Raj Patel"));
        waitUntil("Raj ticked", () -> ((ImageView) shown(buddies, R.id.linRoot, "Raj Patel").findViewById(R.id.imgArrowRight)).getDrawable() != unticked);
        tap(activity.getCustomTopBar().getRightIcon());
        JsonObject shared = response(other.await(3003)).getAsJsonObject();
        assertEquals(23, shared.get("messageType").getAsInt());
        // The message field is itself JSON text, so it is parsed a second time.
        JsonObject event = gson.fromJson(shared.get("message").getAsString(), JsonObject.class);
        assertEquals(502, event.get("eventId").getAsInt());
        // The shared id must equal that of the second stored event reservation.
        assertEquals(server.getData().list("eventReservations").get(1).getAsJsonObject().get("reservationId").getAsInt(), event.get("reservationId").getAsInt());
    }

    @Test
    public void aTeeTimeIsSharedFromItsBookingConfirmation() throws Exception {
        befriend(ME, OTHER);
        logIn();
        openMenu(21);
        TeeSheetInfoFragment sheet = waitForScreen(TeeSheetInfoFragment.class);
        // tomorrow's sheet, from the date strip
        ViewGroup days = sheet.getView().findViewById(R.id.calendarView);
        ViewGroup rows = sheet.getView().findViewById(R.id.recycler_viewteetime);
        // Waits for today's rows and for at least two date cells, since the next line taps the
        // second cell.
        waitUntil("today's sheet and its date strip", () -> rows.getChildCount() > 0 && days.getChildCount() > 1);
        tap(days.getChildAt(1));
        // Tomorrow is now plus 86400000 ms, that is 24 hours, in the MM/dd/yyyy format that
        // getDate is compared with.
        String tomorrow = new java.text.SimpleDateFormat("MM/dd/yyyy", java.util.Locale.US).format(new java.util.Date(System.currentTimeMillis() + 86400000L));
        waitUntil("tomorrow's sheet", () -> tomorrow.equals(sheet.getCourseViewTeeTime().getDate()));
        // two tees in a row open the full booking screen, whose confirmation offers Share
        tap(rowOf(rows, shown(rows, R.id.txtTimeSlotTeeTime, "07:10 AM")).findViewById(R.id.imgArrow));
        waitUntil("the number of tees", () -> dialogView(R.id.list_players) != null);
        ListView counts = (ListView) dialogView(R.id.list_players);
        // The second entry of the count list asks for two tees, which leads to the full booking
        // screen.
        tap(counts.getChildAt(1));
        RTeeTimeFragment form = waitForScreen(RTeeTimeFragment.class);
        ViewGroup players = form.getView().findViewById(R.id.recyclerPlayerTeeTimes);
        shown(players, R.id.txtPlayerName, "Ann Lee");
        // Ann alone on the first tee, Tom on the second
        tap(players.getChildAt(0).findViewById(R.id.txtPlayer1));
        tap(form.getView().findViewById(R.id.imgAddGuests));
        GeneralBuddiesSearchFragmentMulti search = waitForScreen(GeneralBuddiesSearchFragmentMulti.class);
        type(search.getView().findViewById(R.id.edt_members_search), "Tom");
        View results = search.getView().findViewById(R.id.recyclerView2);
        // Waits until the filter has dropped Raj and shows Tom, so the tap cannot land on a stale
        // result list.
        waitUntil("Tom Grant alone in the results", () -> find(results, R.id.listItemContact, "Raj Patel") == null && visible(find(results, R.id.listItemContact, "Tom Grant")));
        tap(find(results, R.id.listItemContact, "Tom Grant"));
        // The top bar's right button returns the chosen guest to the booking form.
        tap(activity.getCustomTopBar().findViewById(R.id.iconRightButton));
        shown(waitForScreen(RTeeTimeFragment.class).getView(), R.id.txtPlayerName, "Tom Grant");
        tap(form.getView().findViewById(R.id.txtBookNow));

        tapDialogButton("Share");

        JsonObject shared = shareWithOther();
        assertEquals(21, shared.get("messageType").getAsInt());
        JsonObject tee = gson.fromJson(shared.get("message").getAsString(), JsonObject.class);
        // A shared tee time carries eventId 0; only reservationId identifies it.
        assertEquals(0, tee.get("eventId").getAsInt());
        // The shared reservationId is used as a string key to find the stored tee time, which must
        // be the 07:10 AM slot.
        assertEquals("07:10 AM", server.getData().find("teeTimeReservations", "reservationId", tee.get("reservationId").getAsString()).get("time").getAsString());
    }

    @Test
    public void theAssistantAnswersAQuestionFromTheHomeScreen() throws Exception {
        logIn();
        waitForScreen(HomeFragment.class);
        tap(screen().getView().findViewById(R.id.img_mic));
        ApiAiFragment assistant = waitForScreen(ApiAiFragment.class);
        assertEquals("Chat", text(activity.getCustomTopBar().findViewById(R.id.txtTitle)));

        type(assistant.getView().findViewById(R.id.edtChat), "What are the club hours?");
        tap(assistant.getView().findViewById(R.id.imgSend));

        View list = assistant.getView().findViewById(R.id.recyclerChat);
        // The user's question appears in a right-hand bubble and the assistant's reply in a
        // left-hand one.
        shown(list, R.id.txt_right_text, "What are the club hours?");
        shown(list, R.id.txt_left_text, "The clubhouse is open from 7 AM to 10 PM every day.");
    }
}
