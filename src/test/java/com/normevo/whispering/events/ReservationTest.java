/*
 * Runs the event reservation flow for the wine tasting event. Tests open the reservation form, add
 * the family member through the quick-select strip and others through the member search, and go
 * through sale items, the waiver and the questionnaire. They then submit, update or cancel, and
 * check what was saved through reservationOf(ME). quickSelect and member find an attendee's image
 * by the EventAttendee in its tag, while result and row find a search hit by its shown name, both
 * waiting first for the screen to settle. Server refusals appear as dialog text, and the tests
 * check that the refused member stays off the guest list.
 */
package com.normevo.whispering.events;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.normevo.whispering.R;
import com.normevo.whispering.fragments.events.EventDetailsFragment;
import com.normevo.whispering.fragments.events.EventMemberSearchFragment;
import com.normevo.whispering.fragments.events.EventQuestionnaireFragment;
import com.normevo.whispering.fragments.events.EventReservationSalesItemFragment;
import com.normevo.whispering.fragments.events.EventReservationScreen2Fragment;
import com.normevo.whispering.fragments.events.EventWaiverFragment;
import com.normevo.whispering.fragments.events.UpComingEventsFragment;
import com.normevo.whispering.model.event.EventAttendee;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ReservationTest extends EventsTestSupport {
    /**
     * Member id offered in the form's quick-select strip. Picking it adds the second guest.
     */
    private static final int FAMILY = 103;

    @Test
    public void reservesForTheFamilyWithSaleItemsQuestionnaireAndWaiverThenReturnsToTheEvents() throws Exception {
        // The form opens with the logged-in member as its only guest.
        EventReservationScreen2Fragment form = openReservationForm(WINE_TASTING);
        ListView guests = form.getView().findViewById(R.id.listMyGuests);
        assertTrue(showsText(guests, "Ann Lee"));
        tap(quickSelect(form, FAMILY));
        waitUntil("the family member added", () -> showsText(guests, "Mia Berg"));

        // a cheese board for the family member
        tapRow(guests, 1);
        EventReservationSalesItemFragment items = waitForScreen(EventReservationSalesItemFragment.class);
        View cheese = textView(items.getView(), "Cheese board");
        tap(cheese);
        // The count field shares a parent with the item's label, so the label's parent is searched
        // for txtOptionalItemCount after the label has been tapped.
        type(((View) cheese.getParent()).findViewById(R.id.txtOptionalItemCount), "1");
        tap(activity.getCustomTopBar().findViewById(R.id.iconRightButton));
        // The reference is taken again from waitForScreen, since the form is shown anew after
        // leaving the sale items.
        form = waitForScreen(EventReservationScreen2Fragment.class);

        // the waiver's page
        tap(form.getView().findViewById(R.id.txtLabelInfo));
        EventWaiverFragment waiver = waitForScreen(EventWaiverFragment.class);
        // txtLabelInfo opened the waiver, and "1 of 1" means the event's waiver has a single page.
        assertEquals("1 of 1", text(waiver.getView().findViewById(R.id.txtPageNumber)));
        assertTrue(showsText(activity.getCustomTopBar(), "Alcohol waiver"));
        activity.onBackPressed();
        idle();

        // Back and idle return to the form, which is fetched again before submitting.
        submitWineTasting(waitForScreen(EventReservationScreen2Fragment.class), "Red");
        waitUntil("the reservation made", () -> dialogText().contains("Your reservation is made."));
        pressDialog(R.id.btn_okay); // Done
        waitForScreen(UpComingEventsFragment.class);
        // Pressing Done must bring no further dialog about an earlier reservation.
        assertFalse("no other message: " + dialogText(), dialogText().contains("already"));
        JsonObject stored = reservationOf(ME);
        assertEquals(2, stored.getAsJsonArray("eventAttendees").size());
        // The sale item is stored inside the attendee data, so its name shows up in the attendees'
        // JSON text. The first stored answer belongs to question id 1.
        assertTrue(stored.getAsJsonArray("eventAttendees").toString().contains("Cheese board"));
        assertEquals(1, stored.getAsJsonArray("questionAnswersList").get(0).getAsJsonObject().get("questionId").getAsInt());
    }

    @Test
    public void eachOfTwoAttendeesOfOneSurnameKeepsOnlyTheirOwnAnswer() throws Exception {
        // Giving the family member the same last name as the member makes both questionnaire
        // headings start with that surname. The test then checks that each answer stays with its
        // own attendee.
        server.getData().find("members", "memberId", Integer.toString(FAMILY)).addProperty("lastName", "Lee");
        // Takes the second question of event 501 from the stored data and changes it before the
        // form opens, so the app loads it as a question for each attendee.
        JsonObject allergies = server.getData().find("events", "eventId", "501").getAsJsonObject("eventDetail")
                .getAsJsonArray("questions").get(1).getAsJsonObject();
        allergies.addProperty("questionFor", 1); // asked of each attendee
        EventReservationScreen2Fragment form = openReservationForm(WINE_TASTING);
        tap(quickSelect(form, FAMILY));
        // Waits on the adapter's count of two rows rather than on a shown name.
        waitUntil("the family member added", () -> form.getView().<ListView>findViewById(R.id.listMyGuests).getAdapter().getCount() == 2);
        // The check box is ticked before txtCreateBtn, which leads to the questionnaire, as in the
        // mandatory-question test.
        tap(form.getView().findViewById(R.id.checkBox));
        tap(form.getView().findViewById(R.id.txtCreateBtn));
        EventQuestionnaireFragment questions = waitForScreen(EventQuestionnaireFragment.class);
        tap(textView(questions.getView(), "Red"));
        // The heading's grandparent is the block for that attendee's questions. The answer field
        // is looked up inside it, because a lookup over the whole screen would also reach the
        // other attendee's field.
        View annsQuestion = (View) textView(questions.getView(), "Questions for Lee, Ann").getParent().getParent();
        type(annsQuestion.findViewById(R.id.txt_question_option), "Nuts");
        // iconRightButtonText submits the questionnaire.
        tap(activity.getCustomTopBar().findViewById(R.id.iconRightButtonText));
        waitUntil("the reservation made", () -> dialogText().contains("Your reservation is made."));
        pressDialog(R.id.btn_okay);
        waitForScreen(UpComingEventsFragment.class);
        // Attendee 1 is the family member: its JSON must hold FAMILY's id and no "Nuts", while
        // attendee 0 holds the answer.
        String mias = reservationOf(ME).getAsJsonArray("eventAttendees").get(1).toString();
        assertTrue(mias, mias.contains("\"memberId\":" + FAMILY) && !mias.contains("Nuts"));
        assertTrue(reservationOf(ME).getAsJsonArray("eventAttendees").get(0).toString().contains("Nuts"));
    }

    @Test
    public void editsAndCancelsAReservationMadeInTheApp() throws Exception {
        // Makes a reservation through the app first, so the event opens with one already in place.
        reserveWineTasting();

        EventDetailsFragment details = openEvent(WINE_TASTING);
        pressDialog(R.id.btn_okay); // View the reservation
        assertTrue(showsText(details.getView(), "Reserved"));
        tap(details.getView().findViewById(R.id.btnReserve)); // Next
        EventReservationScreen2Fragment form = waitForScreen(EventReservationScreen2Fragment.class);
        ListView guests = form.getView().findViewById(R.id.listMyGuests);
        waitUntil("the reserved member", () -> showsText(guests, "Ann Lee"));
        // An existing reservation relabels the create button to Update; upper-casing makes the
        // check ignore the label's case.
        assertEquals("UPDATE", text(form.getView().findViewById(R.id.txtCreateBtn)).toUpperCase());
        tap(quickSelect(form, FAMILY));
        waitUntil("the family member added", () -> showsText(guests, "Mia Berg"));
        // Resubmitting with the family member added updates the stored reservation rather than
        // making a second one, so it then holds two attendees.
        submitWineTasting(form, "White");
        waitUntil("the reservation updated", () -> dialogText().contains("Your reservation is updated."));
        assertEquals(2, reservationOf(ME).getAsJsonArray("eventAttendees").size());
        pressDialog(R.id.btn_okay);

        details = openEvent(WINE_TASTING);
        pressDialog(R.id.btn_okay);
        tap(details.getView().findViewById(R.id.btnReserve));
        form = waitForScreen(EventReservationScreen2Fragment.class);
        // txtCancel followed by the dialog's OK removes the stored reservation, after which
        // reservationOf returns null and the app goes back to the upcoming events.
        tap(form.getView().findViewById(R.id.txtCancel));
        pressDialog(R.id.btn_okay);
        waitUntil("the reservation cancelled", () -> reservationOf(ME) == null);
        waitForScreen(UpComingEventsFragment.class);
    }

    @Test
    public void theMemberSearchAddsMembersUpToTheLimitPastOneAlreadyRegistered() throws Exception {
        // A reservation stored beforehand on event 501 includes member 107, so the server refuses
        // that member when it is picked in the search.
        storeReservation(501, 102, 107);
        EventReservationScreen2Fragment form = openReservationForm(WINE_TASTING);
        tap(form.getView().findViewById(R.id.imgBtnAddGuests));
        EventMemberSearchFragment search = waitForScreen(EventMemberSearchFragment.class);
        for (String name : new String[]{"Mia Berg", "Noah Kim"})
            add(search, name);

        type(search.getView().findViewById(R.id.edt_members_search), "Olga");
        tap(result(search, "Olga Novak"));
        waitUntil("the server's message", () -> dialogText().contains("Olga Novak is already registered for Winter Wine Tasting."));
        pressDialog(R.id.btn_okay);
        // The refused member's row shows no tick.
        assertFalse("Olga is not ticked", visible(result(search, "Olga Novak").findViewById(R.id.imgViewTick)));

        // a search with no hit shows no row
        type(search.getView().findViewById(R.id.edt_members_search), "Zed");
        RecyclerView results = search.getView().findViewById(R.id.recyclerView2);
        // Also requires that no call is in flight, since an empty list seen before the search
        // finishes would pass too early.
        waitUntil("no results", () -> !callsInFlight() && results.getChildCount() == 0);

        add(search, "Nina Ortiz"); // the fourth attendee, the event's limit
        tap(activity.getCustomTopBar().findViewById(R.id.iconRightButton));
        form = waitForScreen(EventReservationScreen2Fragment.class);
        ListView guests = form.getView().findViewById(R.id.listMyGuests);
        // Four rows: the member plus the three accepted picks.
        waitUntil("four on the reservation", () -> guests.getAdapter().getCount() == 4 && showsText(guests, "Nina Ortiz"));
        assertTrue(showsText(guests, "Ann Lee") && showsText(guests, "Mia Berg") && showsText(guests, "Noah Kim"));
        // The refused member never reaches the guest list.
        assertFalse(showsText(guests, "Olga"));

        submitWineTasting(form, "Red");
        waitUntil("the reservation made", () -> dialogText().contains("Your reservation is made."));
        pressDialog(R.id.btn_okay);
        waitForScreen(UpComingEventsFragment.class);
        // All four attendees are stored, matching the rows on the form.
        assertEquals(4, reservationOf(ME).getAsJsonArray("eventAttendees").size());
    }

    @Test
    public void aGuestTakenOffAgainTakesTheGuestChargeOffTheTotal() throws Exception {
        EventReservationScreen2Fragment form = openReservationForm(WINE_TASTING);
        // Reads the member-only total before any guest is added, so it can be compared once the
        // guest is gone.
        String memberOnly = text(form.getView().findViewById(R.id.linPanelBottom).findViewById(R.id.txtCharges));
        tap(form.getView().findViewById(R.id.imgBtnAddGuests));
        EventMemberSearchFragment search = waitForScreen(EventMemberSearchFragment.class);
        // A guest is typed by name into edt_text_guest_name and added with btn_add_guest, instead
        // of being picked from the member search.
        type(search.getView().findViewById(R.id.edt_text_guest_name), "Sam Gray");
        tap(search.getView().findViewById(R.id.btn_add_guest));
        waitUntil("the guest let in", () -> !callsInFlight() && showsText(search.getView(), "Sam"));
        tap(activity.getCustomTopBar().findViewById(R.id.iconRightButton));
        form = waitForScreen(EventReservationScreen2Fragment.class);
        ListView guests = form.getView().findViewById(R.id.listMyGuests);
        View total = form.getView().findViewById(R.id.linPanelBottom).findViewById(R.id.txtCharges);
        // Waits for both the second row and a changed total, so the guest's charge is known to be
        // included before it is taken off.
        waitUntil("the guest and its charge", () -> guests.getAdapter().getCount() == 2 && !memberOnly.equals(text(total)));

        // Row 1 is the guest, and its imgDeleteGuest removes it.
        tap(guests.getChildAt(1).findViewById(R.id.imgDeleteGuest));
        waitUntil("the guest taken off", () -> !callsInFlight() && guests.getAdapter().getCount() == 1);
        // The total returns to exactly the text read before the guest was added.
        assertEquals(memberOnly, text(total));
        tap(guests);
    }

    /** Looks for the member in the search, taps the result and waits until the server has let it in. */
    private void add(EventMemberSearchFragment search, String name) throws Exception {
        // Searches by the first word of the name only: "Nina Ortiz" types "Nina". The tick is then
        // awaited on the same hit.
        type(search.getView().findViewById(R.id.edt_members_search), name.split(" ")[0]);
        tap(result(search, name));
        waitUntil(name + " ticked", () -> visible(result(search, name).findViewById(R.id.imgViewTick)));
    }

    @Test
    public void aFamilyMemberTheServerRefusesIsLeftOutAndCheckedAgainOnTheNextTap() throws Exception {
        // FAMILY is stored as already reserved on event 501, so the server refuses the quick
        // select.
        storeReservation(501, 102, FAMILY);
        EventReservationScreen2Fragment form = openReservationForm(WINE_TASTING);
        ListView guests = form.getView().findViewById(R.id.listMyGuests);

        tap(quickSelect(form, FAMILY));
        waitUntil("the server's message", () -> dialogText().contains("Mia Berg is already registered"));
        pressDialog(R.id.btn_okay);
        assertFalse(showsText(guests, "Mia Berg"));
        // Only the logged-in member stays on the form.
        assertEquals(1, guests.getAdapter().getCount());

        // A second tap asks the server again instead of reusing the earlier refusal, so the
        // message appears once more.
        tap(quickSelect(form, FAMILY));
        waitUntil("the server's message again", () -> dialogText().contains("Mia Berg is already registered"));
    }

    @Test
    public void anUnansweredMandatoryQuestionKeepsTheReservationBack() throws Exception {
        EventReservationScreen2Fragment form = openReservationForm(WINE_TASTING);
        // The check box and the create button lead to the questionnaire.
        tap(form.getView().findViewById(R.id.checkBox));
        tap(form.getView().findViewById(R.id.txtCreateBtn));
        waitForScreen(EventQuestionnaireFragment.class);

        // Submitting with no answer keeps the questionnaire on screen, and nothing is stored.
        tap(activity.getCustomTopBar().findViewById(R.id.iconRightButtonText));
        waitUntil("the mandatory question message", () -> dialogText().contains("mandatory"));
        assertTrue(screen() instanceof EventQuestionnaireFragment);
        assertNull(reservationOf(ME));
    }

    private View quickSelect(Fragment form, int memberId) throws Exception {
        ViewGroup row = form.getView().findViewById(R.id.linParent);
        // Polls until the strip holds an image for the member, since it may not yet be filled,
        // then looks it up again to return it.
        waitUntil("the quick select of " + memberId, () -> member(row, memberId) != null);
        return member(row, memberId);
    }

    private View member(ViewGroup row, int memberId) {
        // Each child of the strip holds an img whose tag is an EventAttendee. The first whose
        // member id matches is returned, and null is returned if none matches.
        for (int i = 0; i < row.getChildCount(); i++) {
            View image = row.getChildAt(i).findViewById(R.id.img);
            if (((EventAttendee) image.getTag()).getMemberId() == memberId)
                return image;
        }
        return null;
    }

    /** The search result row that shows the name (a tap adds the member). */
    private View result(EventMemberSearchFragment search, String name) throws Exception {
        RecyclerView results = search.getView().findViewById(R.id.recyclerView2);
        // Waits for no calls in flight as well, so the rows match the latest search text.
        waitUntil(name + " found", () -> !callsInFlight() && row(results, name) != null);
        return row(results, name);
    }

    private View row(RecyclerView results, String name) {
        // Matches a whole attached child by its shown text but returns its listItemContact view,
        // the one the tests tap. Children that are not attached are not searched.
        for (int i = 0; i < results.getChildCount(); i++)
            if (showsText(results.getChildAt(i), name))
                return results.getChildAt(i).findViewById(R.id.listItemContact);
        return null;
    }
}
