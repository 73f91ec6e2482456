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
        server.getData().object("teeTimeProperties").addProperty("courseNamesViewType", 1);
        server.getData().find("courses", "courseId", "2").addProperty("mandatoryNumberOfAlternateTimes", 0);
        openTeeSheet();
        RecyclerView courses = (RecyclerView) screen().getView().findViewById(R.id.list_horizontal_locations);
        layout(courses);
        courses.scrollToPosition(1);
        layout(courses);
        tap(find(courses, R.id.txtInfo, "Lakes"));
        waitUntil("the Lakes sheet", () -> "08:00 AM".equals(shownTimes().get(0)));
        pickDay(1);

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
