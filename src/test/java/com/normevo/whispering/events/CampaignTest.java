/*
 * Turns an email campaign category on and then off from the Settings screen and checks the
 * server's subscription record and dialog after each tap. switchOf() walks the view tree for the
 * switch tagged with a category, and status() reads that category's stored subscription status.
 */
package com.normevo.whispering.events;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.normevo.whispering.R;
import com.normevo.whispering.dao.campaign.CampaignCategory;
import com.normevo.whispering.fragments.compaign.CampaignCategoryFragment;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class CampaignTest extends EventsTestSupport {

    @Test
    public void switchesAnEmailCampaignOnAndOffFromSettings() throws Exception {
        View settings = openMenu(MENU_SETTINGS).getView();
        waitUntil("the Campaigns row", () -> find(settings, R.id.linParentB, "Campaigns") != null);
        tap(find(settings, R.id.linParentB, "Campaigns"));
        View campaigns = waitForScreen(CampaignCategoryFragment.class).getView();
        waitUntil("the Events switch", () -> switchOf(campaigns, 2) != null);
        assertTrue(showsText(campaigns, "Events"));
        Switch events = switchOf(campaigns, 2);
        // The category 2 switch starts off, so the first tap subscribes.
        assertFalse(events.isChecked());

        tap(events);
        // Status 1 marks the subscription stored; the test waits for both the server change and
        // the dialog before closing it.
        waitUntil("the subscription stored", () -> status(2) == 1 && dialogText().contains("You are subscribed"));
        okDialog();
        tap(events);
        waitUntil("the subscription dropped", () -> status(2) == 0 && dialogText().contains("You are unsubscribed"));
        okDialog();
        // The category 1 switch is still on, so toggling one category leaves the others as they
        // were.
        assertTrue(switchOf(campaigns, 1).isChecked());
    }

    /**
     * Returns the first matching record's status, or -1 when the category has no subscription
     * record.
     */
    private int status(int categoryId) {
        for (JsonElement element : server.getData().list("campaignSubscriptions")) {
            JsonObject subscription = element.getAsJsonObject();
            if (subscription.get("categoryId").getAsInt() == categoryId)
                return subscription.get("status").getAsInt();
        }
        return -1;
    }

    /** The switch of the category that a person can see. */
    private Switch switchOf(View view, int categoryId) {
        if (view instanceof Switch && view.getTag() instanceof CampaignCategory
                && ((CampaignCategory) view.getTag()).getCategoryId() == categoryId)
            return visible(view) ? (Switch) view : null;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Switch found = switchOf(((ViewGroup) view).getChildAt(i), categoryId);
                if (found != null)
                    return found;
            }
        return null;
    }
}
