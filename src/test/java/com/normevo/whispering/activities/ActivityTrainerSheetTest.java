package com.normevo.whispering.activities;

import android.widget.TextView;

import com.google.gson.JsonObject;
import com.normevo.whispering.R;
import com.normevo.whispering.fragments.activities.ActivitiesInfoFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The sheet swaps to the trainers' sheet, and a trainer's slot is booked with the trainer. */
public class ActivityTrainerSheetTest extends ActivitiesTestSupport {

    @Test
    public void trainerSlotIsBookedWithTheTrainer() throws Exception {
        openActivitySheet();
        tap(activity.findViewById(R.id.iconRightButton));
        waitUntil("the trainer sheet", () -> "Alex Stone".equals(((TextView) screen().getView().findViewById(R.id.txtLocation)).getText().toString())
                && row("08:30 AM") != null);
        openSlot("09:00 AM");
        tap(form().getView().findViewById(R.id.btnConfirm));
        waitUntil("the confirmation", () -> dialogText().contains("confirmed"));
        okDialog();
        waitUntil("the trainer sheet again", () -> screen() instanceof ActivitiesInfoFragment && row("09:00 AM") != null && "Ann Lee".equals(rowTitle("09:00 AM")));
        JsonObject stored = server.getData().list("activityReservations").get(0).getAsJsonObject();
        assertEquals(31, stored.getAsJsonObject("trainer").get("trainerId").getAsInt());
        assertEquals(0, stored.get("areaId").getAsInt());
    }
}
