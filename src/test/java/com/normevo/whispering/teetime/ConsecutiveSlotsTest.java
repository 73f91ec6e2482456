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

        openTwoTees("09:00 AM");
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
}
