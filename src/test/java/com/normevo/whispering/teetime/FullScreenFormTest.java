package com.normevo.whispering.teetime;

import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.normevo.whispering.R;
import com.normevo.whispering.fragments.search.GeneralBuddiesSearchFragmentMulti;
import com.normevo.whispering.fragments.teetime.lotterymvp.LotteryTimeFragment;
import com.normevo.whispering.fragments.teetime.multireservationteetime.RTeeTimeFragment;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The full-screen booking form (two tees in a row) keeps what it gets back from the screens it
 * opens on top of itself: the player search and the lottery's alternate times.
 */
public class FullScreenFormTest extends TeeTimeTestSupport {

    @Test
    public void booksConsecutiveTeesWithAMemberFromThePlayerSearch() throws Exception {
        openTeeSheet();
        pickDay(1);
        openTwoTees("09:00 AM");

        tap(screen().getView().findViewById(R.id.imgAddGuests));
        GeneralBuddiesSearchFragmentMulti search = waitForScreen(GeneralBuddiesSearchFragmentMulti.class);
        ((EditText) search.getView().findViewById(R.id.edt_members_search)).setText("Tom");
        waitUntil("Tom Grant in the results", () -> result(search, "Tom Grant") != null);
        tap(result(search, "Tom Grant"));
        tap(activity.getCustomTopBar().findViewById(R.id.iconRightButton));
        waitUntil("Tom in the form", () -> formPlayers().contains("Tom Grant"));

        tap(screen().getView().findViewById(R.id.txtBookNow));
        waitUntil("the booking's confirmation", () -> dialogText().contains("is booked"));
        okDialog();
        List<String> booked = new ArrayList<>();
        for (JsonObject reservation : reservationsOf(ME)) {
            for (JsonElement player : reservation.getAsJsonArray("players")) {
                booked.add(player.getAsJsonObject().get("displayName").getAsString());
            }
        }
        assertTrue(booked.toString(), booked.contains("Tom Grant"));
    }

    @Test
    public void requestsConsecutiveLotteryTeesWithAlternateTimes() throws Exception {
        server.getData().object("teeTimeProperties").addProperty("courseNamesViewType", 1);
        openTeeSheet();
        RecyclerView courses = (RecyclerView) screen().getView().findViewById(R.id.list_horizontal_locations);
        layout(courses);
        courses.scrollToPosition(1);
        layout(courses);
        tap(find(courses, R.id.txtInfo, "Lakes"));
        waitUntil("the Lakes sheet", () -> "08:00 AM".equals(shownTimes().get(0)));
        pickDay(1);
        openTwoTees("08:15 AM");

        tap(screen().getView().findViewById(R.id.txtLottery));
        LotteryTimeFragment times = waitForScreen(LotteryTimeFragment.class);
        View first = ((ViewGroup) times.getView().findViewById(R.id.lin_empty_view)).getChildAt(0);
        if (first.findViewById(R.id.img_clear).isShown()) {
            tap(first.findViewById(R.id.img_clear));
        }
        tap(first.findViewById(R.id.txt_value));
        chooseInPicker("08:45 AM");
        tap(times.getView().findViewById(R.id.btn_done));
        waitUntil("the time in the form", () -> screen() instanceof RTeeTimeFragment && showsText(screen().getView(), "08:45 AM"));

        tap(screen().getView().findViewById(R.id.txtBookNow));
        waitUntil("the request's confirmation", () -> dialogText().contains("lottery request"));
        okDialog();
        JsonArray requests = server.getData().list("lotteryRequests");
        assertTrue(requests.size() > 0);
        for (JsonElement request : requests) {
            assertEquals("08:45 AM", request.getAsJsonObject().getAsJsonArray("times").get(0).getAsJsonObject().get("requestStartTime").getAsString());
        }
    }

    /** Asks for two tees in a row from the sheet's row and waits for the full-screen form. */
    private void openTwoTees(String time) throws Exception {
        tap(row(time).findViewById(R.id.imgArrow));
        waitUntil("the number of tees to book", () -> consecutiveDialog() != null);
        ListView counts = (ListView) consecutiveDialog().getDialog().findViewById(R.id.list_players);
        layout(counts);
        counts.performItemClick(counts.getChildAt(1), 1, counts.getItemIdAtPosition(1));
        waitUntil("the booking screen for two tees", () -> formPlayers().contains("Ann Lee"));
    }

    private DialogFragment consecutiveDialog() {
        for (android.support.v4.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null
                    && ((DialogFragment) fragment).getDialog().findViewById(R.id.list_players) != null) {
                return (DialogFragment) fragment;
            }
        }
        return null;
    }

    /** The names in the player rows of the full-screen form. */
    private List<String> formPlayers() {
        List<String> names = new ArrayList<>();
        if (screen() instanceof RTeeTimeFragment && screen().getView() != null) {
            RecyclerView players = (RecyclerView) screen().getView().findViewById(R.id.recyclerPlayerTeeTimes);
            layout(players);
            for (int i = 0; i < players.getChildCount(); i++) {
                View name = find(players.getChildAt(i), R.id.txtPlayerName, "");
                if (name != null) {
                    names.add(((TextView) name).getText().toString());
                }
            }
        }
        return names;
    }

    private View result(GeneralBuddiesSearchFragmentMulti search, String name) {
        RecyclerView list = (RecyclerView) search.getView().findViewById(R.id.recyclerView2);
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = (TextView) list.getChildAt(i).findViewById(R.id.txtMemberName);
            if (text != null && name.equals(text.getText().toString())) {
                return list.getChildAt(i).findViewById(R.id.listItemContact);
            }
        }
        return null;
    }
}
