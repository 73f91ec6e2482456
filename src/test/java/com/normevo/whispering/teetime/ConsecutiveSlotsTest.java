package com.normevo.whispering.teetime;

import android.support.v4.app.DialogFragment;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.normevo.whispering.R;
import com.normevo.whispering.fragments.teetime.multireservationteetime.RTeeTimeFragment;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * Booking consecutive tees: the member asks for two tees in a row and books them together.
 */
public class ConsecutiveSlotsTest extends TeeTimeTestSupport {

    @Test
    public void booksTwoConsecutiveTees() throws Exception {
        openTeeSheet();
        pickDay(1);

        tap(row("09:00 AM").findViewById(R.id.imgArrow));
        waitUntil("the number of tees to book", () -> consecutiveDialog() != null);
        ListView counts = (ListView) consecutiveDialog().getDialog().findViewById(R.id.list_players);
        layout(counts);
        counts.performItemClick(counts.getChildAt(1), 1, counts.getItemIdAtPosition(1));

        waitUntil("the booking screen for two tees", () -> screen() instanceof RTeeTimeFragment && screen().getView() != null
                && screen().getView().findViewById(R.id.txtBookNow).isShown());
        tap(screen().getView().findViewById(R.id.txtBookNow));
        waitUntil("the booking's confirmation", () -> dialogText().contains("is booked"));
        okDialog();

        List<String> times = new ArrayList<>();
        for (JsonObject reservation : reservationsOf(ME)) {
            times.add(reservation.get("time").getAsString());
        }
        assertEquals(2, times.size());
        assertEquals(true, times.contains("09:00 AM") && times.contains("09:10 AM"));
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
}
