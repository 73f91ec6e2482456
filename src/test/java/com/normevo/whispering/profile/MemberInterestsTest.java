/*
 * Opens the member's interests from menu item 114. The test edits a text field and a choice box,
 * then saves with the top bar's tick. stored reads back from the server the value kept for one of
 * the signed-in member's interest attributes, so the test can prove both edits reached the server
 * after the confirmation dialog.
 */
package com.normevo.whispering.profile;

import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.normevo.whispering.R;
import com.normevo.whispering.fragments.user.memberinterestsmvp.MemberInterestsFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The member's interests from the side menu: each interest with its fields, edited and saved
 * with the top bar's tick.
 */
public class MemberInterestsTest extends ProfileTestSupport {

    /**
     * Scans memberInterestValues for ME's row with the given attribute name. Returns that row's
     * value, or null when the attribute was never saved.
     */
    private String stored(String attribute) {
        for (JsonElement element : server.getData().list("memberInterestValues")) {
            JsonObject value = element.getAsJsonObject();
            if (value.get("memberId").getAsInt() == ME && attribute.equals(value.get("name").getAsString())) {
                return value.get("value").getAsString();
            }
        }
        return null;
    }

    @Test
    public void editedInterestsAreSavedForTheMember() throws Exception {
        logIn();
        openMenu(114);
        waitUntil("the interests", () -> screen() instanceof MemberInterestsFragment && showsText(screen().getView(), "Favourite dish"));
        // The general picker starts hidden, so it must not cover the interest fields.
        assertFalse("no picker covers the interests", visible(screen().getView().findViewById(R.id.pickerGeneral)));
        View root = screen().getView().findViewById(R.id.rootView);
        assertTrue(showsText(root, "Golf"));
        assertTrue(showsText(root, "Dining"));

        // Each field's label and input share a parent; the label's parent is used to reach that
        // field's input.
        View dish = (View) find(root, R.id.txtText, "Favourite dish").getParent();
        type(dish.findViewById(R.id.editText), "Sushi");
        View tee = (View) find(root, R.id.txtText, "Preferred tee").getParent();
        // Tapping rightBox on the preferred-tee field sets its choice; "White" is what the server
        // stores for it afterwards.
        tap(tee.findViewById(R.id.rightBox));
        // The tick only appears once there are edits to save, so the test waits for it.
        waitUntil("the tick", () -> visible(topBarIcon()));
        tap(topBarIcon());
        assertEquals("Your interests have been saved.", dialogMessage());
        assertEquals("Sushi", stored("Favourite dish"));
        assertEquals("White", stored("Preferred tee"));
    }
}
