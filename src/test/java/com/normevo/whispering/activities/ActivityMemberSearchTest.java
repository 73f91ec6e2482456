package com.normevo.whispering.activities;

import android.view.ViewGroup;

import com.google.gson.JsonArray;
import com.normevo.whispering.R;
import com.normevo.whispering.fragments.activities.ActivityMemberSearchFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The member search of the booking form finds members by name (a search with no hit shows none) and
 * takes guests by name; a guest can be taken off again, the owner not.
 */
public class ActivityMemberSearchTest extends ActivitiesTestSupport {

    @Test
    public void membersAndGuestsJoinAndTheSecondGuestCanBeTakenOffAgain() throws Exception {
        openActivitySheet();
        openSlot("12:00 PM");
        tap(field(R.id.imgBtnAddGuests));
        waitForScreen(ActivityMemberSearchFragment.class);
        waitUntil("the club's members", () -> result("Mia Berg") != null);
        type(field(R.id.edt_members_search), "Zed");
        waitUntil("no member in the results", () -> !callsInFlight() && ((ViewGroup) field(R.id.recyclerView2)).getChildCount() == 0);
        type(field(R.id.edt_members_search), "Raj");
        waitUntil("Raj Patel alone in the results", () -> result("Raj Patel") != null && result("Mia Berg") == null);
        tap(result("Raj Patel"));
        for (String guest : new String[]{"Ada Lane", "Ben Moss"}) {
            type(field(R.id.edt_text_guest_name), guest);
            tap(field(R.id.btn_add_guest));
        }
        tap(activity.findViewById(R.id.iconRightButton));
        waitUntil("the form with four players", () -> form() != null && players().getChildCount() == 4 && showsText(players(), "Moss, Ben"));
        assertFalse(visible(players().getChildAt(0).findViewById(R.id.imgDelete)));

        tap(players().getChildAt(3).findViewById(R.id.imgDelete));
        assertFalse(showsText(players(), "Moss, Ben"));
        assertTrue(showsText(players(), "Lane, Ada"));
        confirmBooking("confirmed");
        waitUntil("the booking on the sheet", () -> showsText(slot("12:00 PM"), "Ann Lee"));
        JsonArray stored = server.getData().list("activityReservations").get(0).getAsJsonObject().getAsJsonArray("players");
        assertEquals(3, stored.size());
        assertEquals(1, stored.get(1).getAsJsonObject().get("referenceType").getAsInt());
        assertEquals("Lane, Ada", stored.get(2).getAsJsonObject().get("displayName").getAsString());
        assertEquals(2, stored.get(2).getAsJsonObject().get("referenceType").getAsInt());
    }
}
