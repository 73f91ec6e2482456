package com.normevo.whispering.teetime;

import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.normevo.whispering.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A lottery course takes requests: the member sends a request for a tee and sees it on the sheet.
 */
public class LotteryTest extends TeeTimeTestSupport {

    @Test
    public void requestsALotteryTeeAndSeesTheRequest() throws Exception {
        server.getData().find("courses", "courseId", "2").addProperty("mandatoryNumberOfAlternateTimes", 0);
        openLotteryCourse();

        openSlot("08:15 AM");
        tap(find(row("08:15 AM"), R.id.txtBookNow, ""));
        waitUntil("the request's confirmation", () -> dialogText().contains("lottery request"));
        okDialog();

        JsonArray requests = server.getData().list("lotteryRequests");
        assertEquals(1, requests.size());
        JsonObject request = requests.get(0).getAsJsonObject();
        assertEquals("08:15 AM", request.get("time").getAsString());
        assertTrue(request.getAsJsonArray("times").size() > 0);
        assertEquals(2, request.get("courseId").getAsInt());

        waitUntil("the request on the sheet", () -> showsText(row("08:15 AM"), "1"));
    }
}
