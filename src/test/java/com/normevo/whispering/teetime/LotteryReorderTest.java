package com.normevo.whispering.teetime;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.normevo.whispering.R;
import com.normevo.whispering.fragments.teetime.lotterymvp.LotteryTimeFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * A lottery request with two alternate times, put in the other order on the alternate-times
 * screen before it is sent.
 */
public class LotteryReorderTest extends TeeTimeTestSupport {

    @Test
    public void reordersTheAlternateTimesOfALotteryRequest() throws Exception {
        server.getData().find("courses", "courseId", "2").addProperty("mandatoryNumberOfAlternateTimes", 2);
        openLotteryCourse();
        openSlot("08:15 AM");

        chooseAlternateTimes("08:30 AM", "08:45 AM");
        waitUntil("the times in the form", () -> showsText(row("08:15 AM"), "08:30 AM, 08:45 AM"));
        chooseAlternateTimes("08:45 AM", "08:30 AM");
        waitUntil("the new order in the form", () -> showsText(row("08:15 AM"), "08:45 AM, 08:30 AM"));

        tap(find(row("08:15 AM"), R.id.txtBookNow, ""));
        waitUntil("the request's confirmation", () -> dialogText().contains("lottery request"));
        okDialog();

        JsonArray requests = server.getData().list("lotteryRequests");
        assertEquals(1, requests.size());
        JsonArray times = requests.get(0).getAsJsonObject().getAsJsonArray("times");
        assertEquals(2, times.size());
        JsonObject first = times.get(0).getAsJsonObject();
        JsonObject second = times.get(1).getAsJsonObject();
        assertEquals("08:45 AM", first.get("requestStartTime").getAsString());
        assertEquals(1, first.get("priority").getAsInt());
        assertEquals("08:30 AM", second.get("requestStartTime").getAsString());
        assertEquals(2, second.get("priority").getAsInt());
    }

    /** Opens the alternate-times screen from the form, fills its first two rows and confirms. */
    private void chooseAlternateTimes(String first, String second) throws Exception {
        tap(find(row("08:15 AM"), R.id.txtLottery, ""));
        waitUntil("the alternate times", () -> screen() instanceof LotteryTimeFragment);
        ViewGroup list = (ViewGroup) screen().getView().findViewById(R.id.lin_empty_view);
        for (int i = 0; i < 2; i++) {
            View clear = list.getChildAt(i).findViewById(R.id.img_clear);
            if (clear.isShown()) {
                tap(clear);
            }
        }
        tap(list.getChildAt(0).findViewById(R.id.txt_value));
        chooseInPicker(first);
        tap(list.getChildAt(1).findViewById(R.id.txt_value));
        chooseInPicker(second);
        assertEquals(second, ((TextView) list.getChildAt(1).findViewById(R.id.txt_value)).getText().toString());
        tap(screen().getView().findViewById(R.id.btn_done));
        waitUntil("the sheet", () -> sheet() != null);
    }
}
