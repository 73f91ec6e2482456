/*
 * Checks booking two consecutive tees from one form: the member takes the first tee alone and adds
 * a member to the second through the multi-select search. After booking, the server must hold
 * exactly one player per tee. tee(n) counts only the rows of recyclerPlayerTeeTimes that contain
 * linGolfers, so player rows between tee headings are skipped. result() matches names among the
 * search list's bound children.
 */
package com.normevo.whispering.teetime;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.normevo.whispering.R;
import com.normevo.whispering.fragments.search.GeneralBuddiesSearchFragmentMulti;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Booking consecutive tees: the member asks for two tees in a row, plays alone on the first, puts
 * a member on the second through that tee's own add and books both; the sheet shows each tee's
 * player.
 */
public class ConsecutiveSlotsTest extends TeeTimeTestSupport {

    @Test
    public void booksTwoConsecutiveTeesWithTheirPlayers() throws Exception {
        openTeeSheet();
        pickDay(1);
        openTwoTees("09:00 AM");

        // txtPlayer1 on the first heading puts the member on that tee; the second heading's add
        // icon opens the search for that tee only.
        tap(tee(0).findViewById(R.id.txtPlayer1));
        tap(tee(1).findViewById(R.id.imgAddGuests));
        GeneralBuddiesSearchFragmentMulti search = waitForScreen(GeneralBuddiesSearchFragmentMulti.class);
        type(search.getView().findViewById(R.id.edt_members_search), "Tom");
        // Waits until filtering has run, meaning the wanted name is present and the other member
        // is gone, so the tap hits the filtered list.
        waitUntil("Tom Grant alone in the results", () -> result(search, "Tom Grant") != null && result(search, "Raj Patel") == null);
        tap(result(search, "Tom Grant"));
        // The top bar's right icon confirms the selection and returns to the form.
        tap(activity.getCustomTopBar().findViewById(R.id.iconRightButton));
        waitUntil("Tom in the form", () -> formPlayers().contains("Tom Grant"));

        tap(screen().getView().findViewById(R.id.txtBookNow));
        waitUntil("the booking's confirmation", () -> dialogText().contains("is booked"));
        tap(dialogView(R.id.btn_cancel)); // Ok (the other button is Share)

        // Flattens every reservation into "time name" strings in server order, so one list
        // assertion checks both tees and that each has exactly one player.
        List<String> booked = new ArrayList<>();
        for (JsonObject reservation : reservationsOf(ME)) {
            for (JsonElement player : reservation.getAsJsonArray("players")) {
                booked.add(reservation.get("time").getAsString() + " " + player.getAsJsonObject().get("displayName").getAsString());
            }
        }
        assertEquals(Arrays.asList("09:00 AM Ann Lee", "09:10 AM Tom Grant"), booked);
        // sheet() is tested first so row() is not asked before the sheet is back.
        waitUntil("the tees on the sheet", () -> sheet() != null && showsText(row("09:10 AM"), "Tom Grant"));
        assertTrue(showsText(row("09:00 AM"), "Ann Lee"));
    }

    /** The heading of the n-th tee (0 = first) in the form's list of tees and players. */
    private View tee(int index) {
        RecyclerView rows = (RecyclerView) screen().getView().findViewById(R.id.recyclerPlayerTeeTimes);
        int at = 0;
        for (int i = 0; i < rows.getChildCount(); i++) {
            // at++ == index compares before incrementing, and at rises only on headings, so
            // children [heading, player, heading] with index 1 return child 2. Only attached
            // children are seen, so a heading scrolled out of view is not counted.
            if (rows.getChildAt(i).findViewById(R.id.linGolfers) != null && at++ == index) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }

    private View result(GeneralBuddiesSearchFragmentMulti search, String name) {
        RecyclerView list = (RecyclerView) search.getView().findViewById(R.id.recyclerView2);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = (TextView) list.getChildAt(i).findViewById(R.id.txtMemberName);
            if (text != null && name.equals(text.getText().toString())) {
                // Returns the row's listItemContact view as the tap target, not the name text; the
                // result is null while the name is not among the bound children.
                return list.getChildAt(i).findViewById(R.id.listItemContact);
            }
        }
        return null;
    }
}
