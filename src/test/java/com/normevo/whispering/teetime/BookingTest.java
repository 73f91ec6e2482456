/*
 * Drives the tee sheet's inline booking form end to end and checks what the server stored. Each
 * test opens the sheet, picks day 1 and opens a slot. It then fills players through the member
 * search's Add Guest form or the last-reservations dialog, taps Book Now, waits for the
 * confirmation and reads reservationsOf(ME). The guest tests turn on the duplicate-name question:
 * btn_cancel keeps a new guest with its own id, while OK takes the saved guest, whose referenceId
 * is 9001. Every step that changes the screen is followed by waitUntil on shown text before the
 * next tap.
 */
package com.normevo.whispering.teetime;


import android.widget.ListView;

import com.google.gson.JsonObject;
import com.normevo.whispering.R;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Booking a free tee from the sheet's inline booking form, with a new guest who has the name of
 * one already in the member's guest list (Sam Hill, 9001) and an email, then a second new guest
 * without one (who is booked with no email); and the saved guest taken with "Use existing", then a
 * new guest, each booked as itself.
 */
public class BookingTest extends TeeTimeTestSupport {

    @Test
    public void booksAFreeTeeForTheMemberAndTwoGuestsWithNineHolesAndACart() throws Exception {
        // Set on the server before the sheet opens; of the three tests only this one turns the
        // property on, and only this one gives a guest an email.
        server.getData().object("teeTimeProperties").addProperty("showPlayersEmail", true);
        openTeeSheet();
        pickDay(1);
        openSlot("07:10 AM");
        // Opening a free slot puts the logged-in member in the first of four player places, with
        // the other three empty.
        assertEquals(Arrays.asList("Ann Lee", "", "", ""), playerNames("07:10 AM"));

        // Player 2's empty box is tapped so the guest added below lands in that place; the 9-hole
        // choice is what the later holes == 9 assertion checks.
        tap(find(row("07:10 AM"), R.id.txtPlayer2, ""));
        tap(find(row("07:10 AM"), R.id.txtHole9, ""));

        // the second player: a new guest of the member, named as a saved one ("Add another")
        addNewGuest("Sam Hill", "sam@example.com");
        // The typed name matches a saved guest, so the app asks before adding; waiting on the
        // dialog text keeps the next tap from landing on the form underneath.
        waitUntil("the question about the saved guest", () -> dialogText().contains("already in your guest list"));
        // Choosing Add another keeps the typed guest as a new one; the assertNotEquals on 9001
        // below proves it was not merged with the saved guest.
        tap(dialogView(R.id.btn_cancel)); // Add another
        waitUntil("the guest in the form", () -> playerNames("07:10 AM").contains("Sam Hill"));

        // the third player: another new guest, with no email
        tap(find(row("07:10 AM"), R.id.txtPlayer3, ""));
        // A null email skips the email field, and the stored player must then have no email
        // property at all.
        addNewGuest("Kim Ray", null);
        waitUntil("the second guest in the form", () -> playerNames("07:10 AM").contains("Kim Ray"));

        // Ann's cart
        tap(find(playerRow("07:10 AM", 0), R.id.txtLblAddResources, ""));
        chooseInPicker("Cart");
        waitUntil("the cart on Ann's row", () -> "Cart".equals(text(find(playerRow("07:10 AM", 0), R.id.txtLblAddResources, ""))));

        // Book Now comes only after each addition has shown up in the form, since the booking
        // takes the players present at that moment.
        tap(find(row("07:10 AM"), R.id.txtBookNow, ""));
        waitUntil("the booking's confirmation", () -> dialogText().contains("is booked"));
        okDialog();

        // Exactly one reservation must exist, with the three players in form order: the member,
        // then the two guests.
        List<JsonObject> booked = reservationsOf(ME);
        assertEquals(1, booked.size());
        JsonObject reservation = booked.get(0);
        assertEquals("07:10 AM", reservation.get("time").getAsString());
        assertEquals(day(1), reservation.get("date").getAsString());
        assertEquals(9, reservation.get("holes").getAsInt());
        assertEquals(3, reservation.getAsJsonArray("players").size());
        JsonObject ann = reservation.getAsJsonArray("players").get(0).getAsJsonObject();
        assertEquals("Ann Lee", ann.get("displayName").getAsString());
        assertEquals("Cart", ann.getAsJsonObject("resource").get("resourceName").getAsString());
        JsonObject guest = reservation.getAsJsonArray("players").get(1).getAsJsonObject();
        assertEquals("Sam Hill", guest.get("displayName").getAsString());
        // Not 9001 means the guest got a fresh id despite sharing the saved guest's name.
        assertNotEquals(9001, guest.get("referenceId").getAsInt());
        assertEquals("sam@example.com", guest.get("email").getAsString());
        JsonObject second = reservation.getAsJsonArray("players").get(2).getAsJsonObject();
        assertEquals("Kim Ray", second.get("displayName").getAsString());
        assertNull(second.get("email"));

        // The sheet reloads after the dialog, so the row is polled until the guest appears; only
        // then is the member's name checked without waiting.
        waitUntil("the reserved tee on the sheet", () -> showsText(row("07:10 AM"), "Sam Hill"));
        assertTrue(showsText(row("07:10 AM"), "Ann Lee"));
    }

    @Test
    public void aNewGuestAfterTheSavedGuestIsBookedAsItself() throws Exception {
        openTeeSheet();
        pickDay(1);
        openSlot("07:10 AM");
        tap(find(row("07:10 AM"), R.id.txtPlayer2, ""));
        addNewGuest("Sam Hill", null);
        waitUntil("the question about the saved guest", () -> dialogText().contains("already in your guest list"));
        // OK answers Use existing, so player 2 becomes the saved guest, whose referenceId is
        // asserted to be 9001 below.
        okDialog(); // Use existing
        waitUntil("the saved guest in the form", () -> playerNames("07:10 AM").contains("Sam Hill"));
        tap(find(row("07:10 AM"), R.id.txtPlayer3, ""));
        // This later new guest must not inherit the saved guest's id: its referenceId differs from
        // 9001 and no email is stored.
        addNewGuest("Ignatius Vale", null);
        waitUntil("the new guest in the form", () -> playerNames("07:10 AM").contains("Ignatius Vale"));

        tap(find(row("07:10 AM"), R.id.txtBookNow, ""));
        waitUntil("the booking's confirmation", () -> dialogText().contains("is booked"));
        okDialog();
        JsonObject saved = reservationsOf(ME).get(0).getAsJsonArray("players").get(1).getAsJsonObject();
        assertEquals(9001, saved.get("referenceId").getAsInt());
        JsonObject added = reservationsOf(ME).get(0).getAsJsonArray("players").get(2).getAsJsonObject();
        assertEquals("Ignatius Vale", added.get("displayName").getAsString());
        assertNotEquals(9001, added.get("referenceId").getAsInt());
        assertNull(added.get("email"));
    }

    @Test
    public void takesThePlayersOfALastReservation() throws Exception {
        // A reservation seeded on day 2 with the member and one other player gives the last-play
        // dialog an entry, while the booking itself is made on day 1.
        reserveOnServer(ME, 1, day(2), "08:00 AM", "Ann Lee", "Raj Patel");
        openTeeSheet();
        pickDay(1);
        openSlot("07:10 AM");
        tap(find(row("07:10 AM"), R.id.btnIndividualLastPlay, ""));
        waitUntil("the last reservations", () -> dialogView(R.id.list_players) != null);
        // Tapping the first entry copies that reservation's players into the 07:10 form.
        tap(((ListView) dialogView(R.id.list_players)).getChildAt(0));
        waitUntil("Raj in the form", () -> playerNames("07:10 AM").contains("Raj Patel"));

        tap(find(row("07:10 AM"), R.id.txtBookNow, ""));
        waitUntil("the booking's confirmation", () -> dialogText().contains("is booked"));
        okDialog();
        // Index 1 because the seeded reservation comes first; the new one holds the member plus
        // the copied player, two in all.
        JsonObject booked = reservationsOf(ME).get(1);
        assertEquals("07:10 AM", booked.get("time").getAsString());
        assertEquals(2, booked.getAsJsonArray("players").size());
        assertEquals("Raj Patel", booked.getAsJsonArray("players").get(1).getAsJsonObject().get("displayName").getAsString());
    }

    /** Fills the member search's Add Guest form for the 07:10 row's chosen player and taps Add. */
    private void addNewGuest(String name, String email) throws Exception {
        // The add icon is looked up inside the row's linH2Members block; every caller taps an
        // empty player box first, and that box decides the place the guest fills.
        tap(find(find(row("07:10 AM"), R.id.linH2Members, ""), R.id.imgAddGuests, ""));
        waitUntil("the member search", () -> memberSearch().isShown());
        settle();
        tap(find(memberSearch(), R.id.txtAddGuests, ""));
        tap(find(memberSearch(), R.id.btnAddbuddy, ""));
        type(find(memberSearch(), R.id.edtTextGuestName, ""), name);
        if (email != null) {
            type(find(memberSearch(), R.id.edtTextGuestEmail, ""), email);
        }
        // The member type has to be set to Guest in the picker before btnAddGuestNew submits the
        // form.
        tap(find(memberSearch(), R.id.txtMemberType, ""));
        chooseInPicker("Guest");
        tap(find(memberSearch(), R.id.btnAddGuestNew, ""));
    }
}
