/*
 * One test walks the member search of the booking form from start to end. It runs a search with no
 * hit, adds two guests by name and e-mail, takes one off, then adds a member on a second visit to
 * the search. Last, it checks the players the server stored. Row 0 of the players is always the
 * owner, whose delete icon stays hidden.
 */
package com.normevo.whispering.activities;

import android.view.ViewGroup;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.normevo.whispering.R;
import com.normevo.whispering.fragments.activities.ActivityMemberSearchFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The member search of the booking form finds members by name (a search with no hit shows none) and
 * takes guests by name and e-mail; a guest can be taken off again, the owner not. A guest stays a
 * guest, with its e-mail, when the search is opened again for a member.
 */
public class ActivityMemberSearchTest extends ActivitiesTestSupport {

    @Test
    public void guestStaysAGuestWhenAMemberJoinsOnASecondVisitToTheSearch() throws Exception {
        openActivitySheet();
        openSlot("12:00 PM");
        tap(field(R.id.imgBtnAddGuests));
        waitForScreen(ActivityMemberSearchFragment.class);
        waitUntil("the club's members", () -> result("Mia Berg") != null);
        // "Zed" matches no member. The wait needs the search call done as well as an empty list,
        // so it cannot pass on a list that is merely still loading.
        type(field(R.id.edt_members_search), "Zed");
        waitUntil("no member in the results", () -> !callsInFlight() && ((ViewGroup) field(R.id.recyclerView2)).getChildCount() == 0);
        for (String guest : new String[]{"Ada Lane", "Ben Moss"}) {
            type(field(R.id.edt_text_guest_name), guest);
            type(field(R.id.edt_text_guest_email), guest.substring(0, 3).toLowerCase() + "@mail.test");
            tap(field(R.id.btn_add_guest));
        }
        tap(activity.findViewById(R.id.iconRightButton));
        // Three rows: the owner and the two guests.
        waitUntil("the form with three players", () -> form() != null && players().getChildCount() == 3 && showsText(players(), "Moss, Ben"));
        assertFalse(visible(players().getChildAt(0).findViewById(R.id.imgDelete)));

        // Row 2 is Ben Moss, the second guest added.
        tap(players().getChildAt(2).findViewById(R.id.imgDelete));
        assertFalse(showsText(players(), "Moss, Ben"));
        addPlayer("Raj Patel");
        assertTrue(showsText(players(), "Lane, Ada"));
        confirmBooking("confirmed");
        waitUntil("the booking on the sheet", () -> showsText(slot("12:00 PM"), "Ann Lee"));
        // Index 0, as no reservation was seeded before this booking.
        JsonArray stored = server.getData().list("activityReservations").get(0).getAsJsonObject().getAsJsonArray("players");
        assertEquals(3, stored.size());
        JsonObject guest = stored.get(1).getAsJsonObject();
        assertEquals("Lane, Ada", guest.get("displayName").getAsString());
        // Reference type 2 marks the guest; the member added later is stored with type 1.
        assertEquals(2, guest.get("referenceType").getAsInt());
        assertEquals("ada@mail.test", guest.get("email").getAsString());
        assertEquals(102, stored.get(2).getAsJsonObject().get("referenceId").getAsInt());
        assertEquals(1, stored.get(2).getAsJsonObject().get("referenceType").getAsInt());
    }
}
