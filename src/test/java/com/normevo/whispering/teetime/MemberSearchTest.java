/*
 * Drives the booking form's member search end to end against the club server's data and checks
 * that the booked players reach the server and come back from the sheet. The one test first adds
 * enough members to force a second page of results. It then opens the search from the 07:30 AM row
 * four times: once to test paging, filtering and tabs, and once each to add a member, a buddy and
 * a new guest. The private helpers read only the search card's list. scrolledThrough pages through
 * it fully, while results and resultRow see only the rows laid out now.
 */
package com.normevo.whispering.teetime;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.normevo.whispering.R;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The booking form's player search: the club's members as it opens and as it comes back after a
 * query is cleared or the Members tab is tapped again (each member once), a club member by name in
 * the search opened again, one of the member's buddies and a new guest (the guest form reads its fields' hints and
 * its Save switch's word; its Back first leads back to the guest list), then the tee booked; the sheet's
 * days can still be picked after the booking.
 */
public class MemberSearchTest extends TeeTimeTestSupport {

    @Test
    public void addsAMemberABuddyAndAnExternalGuest() throws Exception {
        // with the club's nine, more members than the search's first page (20) holds
        List<String> members = new ArrayList<>();
        // Adds members 301 to 315, named "Golfer 1" to "Golfer 15", to the server's members list
        // before the app loads anything.
        for (int i = 1; i <= 15; i++) {
            JsonObject member = new JsonObject();
            member.addProperty("memberId", 300 + i);
            member.addProperty("displayName", "Golfer " + i);
            server.getData().list("members").add(member);
        }
        // The expected list keeps the server's order, so a page loaded twice or out of order makes
        // the later assertEquals calls fail.
        for (JsonElement member : server.getData().list("members")) {
            members.add(member.getAsJsonObject().get("displayName").getAsString());
        }
        // Both flags are set before the sheet opens, so the app reads them with the rest of the
        // club's tee-time settings.
        server.getData().object("teeTimeProperties").addProperty("showPlayersEmail", true);
        server.getData().object("teeTimeProperties").addProperty("showPlayersPhone", true);
        openTeeSheet();
        pickDay(1);
        openSlot("07:30 AM");

        openSearch();
        // Each full-list check must find every member exactly once: after opening, after clearing
        // a query, and after tapping the Members tab again.
        assertEquals(members, scrolledThrough());
        type(find(memberSearch(), R.id.edtSearch, ""), "Tom");
        waitUntil("Tom Grant alone in the results", () -> Arrays.asList("Tom Grant").equals(results()));
        // Typing an empty text clears the query, and the search must return to the full paged
        // list.
        type(find(memberSearch(), R.id.edtSearch, ""), "");
        assertEquals(members, scrolledThrough());
        // A query that matches no one leaves the list empty, which sets up the empty-state check
        // below.
        type(find(memberSearch(), R.id.edtSearch, ""), "Zzz");
        waitUntil("no member found", () -> results().isEmpty());
        tap(find(memberSearch(), R.id.txtMembers, "Members"));
        TextView none = (TextView) find(memberSearch(), R.id.emptyTextView, "No members found");
        // The empty-state text must be shown and must have a contrast above 4.5 against its
        // background.
        assertTrue(contrast(none) > 4.5);
        assertEquals(members, scrolledThrough());
        tap(find(memberSearch(), R.id.txtBuddy, "Buddies"));
        // Raj Patel appears only under Buddies, as the logged-in member's buddy.
        waitUntil("Ann's buddy", () -> results().contains("Raj Patel"));
        tap(find(memberSearch(), R.id.txtMembers, "Members"));
        assertEquals(members, scrolledThrough());
        tap(find(memberSearch(), R.id.txtDone, "Done"));
        waitUntil("the search closed", () -> !memberSearch().isShown());

        openSearch();
        type(find(memberSearch(), R.id.edtSearch, ""), "Tom");
        waitUntil("Tom Grant alone in the results", () -> Arrays.asList("Tom Grant").equals(results()));
        // resultRow returns the tappable linRoot view of Tom's row, and tapping it adds him to the
        // next empty player row of the form.
        tap(resultRow("Tom Grant"));
        waitUntil("Tom in the form", () -> playerNames("07:30 AM").contains("Tom Grant"));

        openSearch();
        // The tabs ignore a second tap within a second, so settle runs first or the Buddies tap
        // would be lost.
        settle();
        tap(find(memberSearch(), R.id.txtBuddy, "Buddies"));
        waitUntil("Ann's buddy", () -> results().contains("Raj Patel"));
        tap(resultRow("Raj Patel"));
        waitUntil("Raj in the form", () -> playerNames("07:30 AM").contains("Raj Patel"));

        openSearch();
        settle();
        tap(find(memberSearch(), R.id.txtAddGuests, "Guests"));
        tap(find(memberSearch(), R.id.btnAddbuddy, "Add Guest"));
        // The guest form's Back control must read "Back" and have a contrast above 4.5, and
        // tapping it returns to the guest list with Sam Hill.
        TextView back = (TextView) find(memberSearch(), R.id.txtBack, "");
        assertEquals("Back", text(back));
        assertTrue(contrast(back) > 4.5);
        tap(back);
        waitUntil("the guest list", () -> results().contains("Sam Hill"));
        tap(find(memberSearch(), R.id.btnAddbuddy, "Add Guest"));
        // Each pair holds a field's view id and the string resource its hint must show, for name,
        // email and phone.
        for (int[] field : new int[][] {{R.id.edtTextGuestName, R.string.member_search_guest_name},
                {R.id.edtTextGuestEmail, R.string.member_search_guest_email}, {R.id.edtPhoneNo, R.string.member_search_guest_phone}}) {
            TextView blank = onScreen((TextView) find(memberSearch(), field[0], ""));
            assertEquals(activity.getString(field[1]), String.valueOf(blank.getHint()));
            // Each field must start empty, and its hint colour must have a contrast above 4.5
            // against the field.
            assertTrue(text(blank).isEmpty() && contrast(blank, blank.getCurrentHintTextColor()) > 4.5);
        }
        TextView save = (TextView) find(memberSearch(), R.id.imgSaveForFuture, "");
        assertEquals("Save", text(save));
        assertTrue(contrast(save) > 4.5);
        type(find(memberSearch(), R.id.edtTextGuestName, ""), "Lee Park");
        // The member-type picker is set to Guest before btnAddGuestNew saves the guest into the
        // form.
        tap(find(memberSearch(), R.id.txtMemberType, ""));
        chooseInPicker("Guest");
        tap(find(memberSearch(), R.id.btnAddGuestNew, ""));
        waitUntil("the guest in the form", () -> playerNames("07:30 AM").contains("Lee Park"));

        // Ann Lee fills the first row when the form opens, and the others follow in the order they
        // were added.
        assertEquals(Arrays.asList("Ann Lee", "Tom Grant", "Raj Patel", "Lee Park"), playerNames("07:30 AM"));

        tap(find(row("07:30 AM"), R.id.txtBookNow, ""));
        waitUntil("the booking's confirmation", () -> dialogText().contains("is booked"));
        okDialog();
        List<String> booked = new ArrayList<>();
        // The server keeps the players in the order the form sent them, so the same four names
        // must come back in order.
        for (JsonElement player : reservationsOf(ME).get(0).getAsJsonArray("players")) {
            booked.add(player.getAsJsonObject().get("displayName").getAsString());
        }
        assertEquals(Arrays.asList("Ann Lee", "Tom Grant", "Raj Patel", "Lee Park"), booked);
        waitUntil("the reserved tee on the sheet", () -> showsText(row("07:30 AM"), "Raj Patel"));
        // Switching to another day and back reloads tomorrow's sheet, so the reservation opened
        // next comes from the server and not from the form.
        pickDay(2);
        pickDay(1);
        tap(find(row("07:30 AM"), R.id.txtPlayer1, "Ann Lee"));
        // Tapping Ann's name opens the full-screen reservation, whose player names must equal the
        // list the server stored.
        waitUntil("the reservation's players", () -> formPlayers().equals(booked));
    }

    /** Add players: the form opens the next empty row in the member search. */
    private void openSearch() throws Exception {
        // The add icon sits inside the linH2Members group of the 07:30 AM row, so it is looked up
        // there and not across the whole sheet.
        tap(find(find(row("07:30 AM"), R.id.linH2Members, ""), R.id.imgAddGuests, ""));
        waitUntil("the member search", () -> memberSearch().isShown());
    }

    /** The names a person reads scrolling the list from its top to its end, page after page as the app loads them. */
    private List<String> scrolledThrough() throws Exception {
        // Lets pending requests finish first so the first page is bound before counting.
        answered();
        RecyclerView list = shownList();
        int count = 0;
        list.scrollToPosition(0);
        idle();
        // Each pass scrolls to the last row, which may load the next page, and the loop stops when
        // a pass adds no rows. With 24 members and pages of 20, the first pass sees 20 and loads
        // the rest, the second sees 24, and the loop ends.
        while (count < list.getAdapter().getItemCount()) {
            count = list.getAdapter().getItemCount();
            list.smoothScrollToPosition(count - 1);
            answered();
        }
        List<String> names = new ArrayList<>();
        // Each position is scrolled to and laid out before reading, because a RecyclerView binds
        // only nearby rows and findViewHolderForAdapterPosition would otherwise return null.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            idle();
            names.add(text(list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.txtViewName)));
        }
        return names;
    }

    /**
     * Runs settle, waits until no server calls are in flight, then runs one more idle pass so the
     * answers are laid out.
     */
    private void answered() throws Exception {
        settle();
        waitUntil("the search's answers", () -> !callsInFlight());
        idle();
    }

    private RecyclerView shownList() {
        return (RecyclerView) find(memberSearch(), R.id.listUsers, "");
    }

    /**
     * Reads only the rows attached now, without scrolling, so it suits short result lists;
     * children without a name view are skipped.
     */
    private List<String> results() {
        List<String> names = new ArrayList<>();
        RecyclerView list = shownList();
        for (int i = 0; i < list.getChildCount(); i++) {
            View name = list.getChildAt(i).findViewById(R.id.txtViewName);
            if (name != null) {
                names.add(text(name));
            }
        }
        return names;
    }

    private View resultRow(String name) {
        RecyclerView list = shownList();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            View text = row.findViewById(R.id.txtViewName);
            if (text != null && name.equals(((TextView) text).getText().toString())) {
                // A match returns the row itself when it is linRoot, otherwise the linRoot inside
                // it; a name not found returns null.
                return row.getId() == R.id.linRoot ? row : row.findViewById(R.id.linRoot);
            }
        }
        return null;
    }
}
