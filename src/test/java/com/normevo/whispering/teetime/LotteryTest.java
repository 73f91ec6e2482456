/*
 * Checks a lottery request on course 2. The test requires two alternate times on the server, fills
 * the times and the linked courses, submits, and reads the stored lotteryRequests entry. It then
 * reopens the request from the sheet's count cell and expects an RTeeTimeFragment showing the same
 * times and courses. choose() serves both pickers, clearing and refilling the first two rows in
 * the order the server must keep.
 */
package com.normevo.whispering.teetime;

import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.normevo.whispering.R;
import com.normevo.whispering.fragments.teetime.lotterymvp.LotteryTimeFragment;
import com.normevo.whispering.fragments.teetime.multireservationteetime.RTeeTimeFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * A lottery course takes requests: the member asks for a tee with alternate times and the linked
 * courses in the order chosen, then opens the request again from its cell on the sheet.
 */
public class LotteryTest extends TeeTimeTestSupport {

    @Test
    public void requestsATeeWithTimesAndCoursesInOrderAndOpensItAgain() throws Exception {
        // Course 2 gets two mandatory alternate times, matching the two rows choose() fills.
        server.getData().find("courses", "courseId", "2").addProperty("mandatoryNumberOfAlternateTimes", 2);
        openLotteryCourse();
        openSlot("08:15 AM");

        tap(find(row("08:15 AM"), R.id.txtLottery, ""));
        // The times are picked out of clock order, so the stored order shows the app keeps the
        // chosen order rather than sorting it.
        choose("08:45 AM", "08:30 AM");
        waitUntil("the times in the form", () -> showsText(row("08:15 AM"), "08:45 AM, 08:30 AM"));

        tap(find(row("08:15 AM"), R.id.txtTimeOverCourse, ""));
        // The courses field opens the same two-row screen, so choose() fills the courses as well.
        tap(find(row("08:15 AM"), R.id.txtCourses, ""));
        choose("Pines", "Lakes");
        waitUntil("the courses in the form", () -> showsText(row("08:15 AM"), "Pines, Lakes"));

        tap(find(row("08:15 AM"), R.id.txtBookNow, ""));
        waitUntil("the request's confirmation", () -> dialogText().contains("lottery request"));
        okDialog();

        JsonArray requests = server.getData().list("lotteryRequests");
        assertEquals(1, requests.size());
        JsonObject request = requests.get(0).getAsJsonObject();
        assertEquals(2, request.get("courseId").getAsInt());
        // Stored times keep the chosen order, and the second carries priority 2.
        assertEquals("08:45 AM", request.getAsJsonArray("times").get(0).getAsJsonObject().get("requestStartTime").getAsString());
        assertEquals("08:30 AM", request.getAsJsonArray("times").get(1).getAsJsonObject().get("requestStartTime").getAsString());
        assertEquals(2, request.getAsJsonArray("times").get(1).getAsJsonObject().get("priority").getAsInt());
        assertEquals("Pines", request.getAsJsonArray("lotteryCourses").get(0).getAsJsonObject().get("courseName").getAsString());
        assertEquals("Lakes", request.getAsJsonArray("lotteryCourses").get(1).getAsJsonObject().get("courseName").getAsString());

        // The count cell reads 1 for the single request; tapping it lists the request under the
        // member's name, and tapping that name opens it.
        waitUntil("the request's count on the sheet", () -> sheet() != null && find(row("08:15 AM"), R.id.txtMultiCount, "1") != null);
        tap(find(row("08:15 AM"), R.id.txtMultiCount, "1"));
        waitUntil("the request on the sheet", () -> find(row("08:15 AM"), R.id.txtFirst, "Ann Lee") != null);
        tap(find(row("08:15 AM"), R.id.txtFirst, "Ann Lee"));
        waitUntil("the request opened again", () -> screen() instanceof RTeeTimeFragment && screen().getView() != null
                && showsText(screen().getView(), "08:45 AM, 08:30 AM") && showsText(screen().getView(), "Pines, Lakes"));
    }

    /** On the alternate-times screen: clears its first two rows, fills them in this order and confirms. */
    private void choose(String first, String second) throws Exception {
        waitUntil("the alternate times", () -> screen() instanceof LotteryTimeFragment);
        ViewGroup list = (ViewGroup) screen().getView().findViewById(R.id.lin_empty_view);
        // Clear icons are tapped only where visible, so any prefilled value is removed and both
        // rows start empty.
        for (int i = 0; i < 2; i++) {
            View clear = list.getChildAt(i).findViewById(R.id.img_clear);
            if (visible(clear)) {
                tap(clear);
            }
        }
        tap(list.getChildAt(0).findViewById(R.id.txt_value));
        chooseInPicker(first);
        tap(list.getChildAt(1).findViewById(R.id.txt_value));
        chooseInPicker(second);
        // Confirms the second row took its value before Done, since the order asserted on the
        // server comes from these two rows.
        assertEquals(second, text(list.getChildAt(1).findViewById(R.id.txt_value)));
        tap(screen().getView().findViewById(R.id.btn_done));
        // Done returns to the sheet; waiting for sheet() keeps the caller's next find on the
        // sheet's rows.
        waitUntil("the sheet", () -> sheet() != null);
    }
}
