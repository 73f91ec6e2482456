package com.normevo.whispering.activities;

import com.normevo.whispering.R;
import com.normevo.whispering.fragments.activities.ActivityMemberSearchFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The member search of the booking form finds members by name; a guest can be taken off again, the owner not. */
public class ActivityMemberSearchTest extends ActivitiesTestSupport {

    @Test
    public void memberFoundByNameJoinsAndCanBeTakenOffAgain() throws Exception {
        openActivitySheet();
        openSlot("12:00 PM");
        tap(field(R.id.imgBtnAddGuests));
        waitForScreen(ActivityMemberSearchFragment.class);
        waitUntil("the club's members", () -> result("Mia Berg") != null);
        type(field(R.id.edt_members_search), "Raj");
        waitUntil("Raj Patel alone in the results", () -> result("Raj Patel") != null && result("Mia Berg") == null);
        tap(result("Raj Patel"));
        tap(activity.findViewById(R.id.iconRightButton));
        waitUntil("the form with two players", () -> form() != null && players().getChildCount() == 2 && showsText(players(), "Raj Patel"));
        assertFalse(visible(players().getChildAt(0).findViewById(R.id.imgDelete)));

        tap(players().getChildAt(1).findViewById(R.id.imgDelete));
        assertFalse(showsText(players(), "Raj Patel"));
        confirmBooking("confirmed");
        waitUntil("the booking on the sheet", () -> showsText(slot("12:00 PM"), "Ann Lee"));
        assertEquals(1, server.getData().list("activityReservations").get(0).getAsJsonObject().getAsJsonArray("players").size());
    }
}
