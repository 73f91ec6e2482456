package com.normevo.whispering.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.normevo.whispering.R;
import com.normevo.whispering.fragments.activities.ActivitiesInfoFragment;
import com.normevo.whispering.fragments.activities.ActivityMemberSearchFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** A player found by the activity member search goes onto the reservation. */
public class ActivityMemberSearchTest extends ActivitiesTestSupport {

    private View result(String name) {
        RecyclerView list = (RecyclerView) screen().getView().findViewById(R.id.recyclerView2);
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = (TextView) list.getChildAt(i).findViewById(R.id.txtMemberName);
            if (text != null && text.getText().toString().contains(name)) {
                return list.getChildAt(i).findViewById(R.id.listItemContact);
            }
        }
        return null;
    }

    @Test
    public void searchedMemberIsBookedAsSecondPlayer() throws Exception {
        openActivitySheet();
        openSlot("12:00 PM");
        tap(form().getView().findViewById(R.id.imgBtnAddGuests));
        waitUntil("the member search", () -> screen() instanceof ActivityMemberSearchFragment);
        ((EditText) screen().getView().findViewById(R.id.edt_members_search)).setText("Raj");
        waitUntil("Raj Patel in the results", () -> result("Raj Patel") != null && result("Mia") == null);
        tap(result("Raj Patel"));
        tap(activity.findViewById(R.id.iconRightButton));
        waitUntil("the form with two players", () -> form() != null && form().getView() != null
                && ((ViewGroup) form().getView().findViewById(R.id.linGuestFields)).getChildCount() == 2);
        tap(form().getView().findViewById(R.id.btnConfirm));
        waitUntil("the confirmation", () -> dialogText().contains("confirmed"));
        okDialog();
        waitUntil("the sheet", () -> screen() instanceof ActivitiesInfoFragment);
        JsonArray players = server.getData().list("activityReservations").get(0).getAsJsonObject().getAsJsonArray("players");
        assertEquals(2, players.size());
        assertEquals(102, players.get(1).getAsJsonObject().get("referenceId").getAsInt());
    }
}
