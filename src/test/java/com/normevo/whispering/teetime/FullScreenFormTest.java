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
        openLotteryCourse();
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
