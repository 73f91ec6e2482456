package com.normevo.whispering.events;

import android.view.View;
import android.view.ViewGroup;

import com.normevo.whispering.customviews.SwitchPlus;
import com.normevo.whispering.dao.campaign.CampaignCategory;
import com.normevo.whispering.fragments.compaign.CampaignCategoryFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class CampaignTest extends EventsTestSupport {

    @Test
    public void switchesAnEmailCampaignOnAndOff() throws Exception {
        activity.replaceFragment(CampaignCategoryFragment.newInstance());
        CampaignCategoryFragment campaigns = waitForScreen(CampaignCategoryFragment.class);
        waitUntil("the Events switch", () -> switchOf(campaigns.getView(), 2) != null);
        SwitchPlus events = switchOf(campaigns.getView(), 2);
        assertFalse(events.isChecked());

        events.setChecked(true);
        waitUntil("the subscription stored", () -> status(2) == 1);
        events.setChecked(false);
        waitUntil("the subscription dropped", () -> status(2) == 0);
        assertTrue(switchOf(campaigns.getView(), 1).isChecked());
    }

    private int status(int categoryId) {
        for (com.google.gson.JsonElement element : server.getData().list("campaignSubscriptions")) {
            com.google.gson.JsonObject subscription = element.getAsJsonObject();
            if (subscription.get("categoryId").getAsInt() == categoryId)
                return subscription.get("status").getAsInt();
        }
        return -1;
    }

    private SwitchPlus switchOf(View view, int categoryId) {
        if (view instanceof SwitchPlus && view.getTag() instanceof CampaignCategory
                && ((CampaignCategory) view.getTag()).getCategoryId() == categoryId)
            return (SwitchPlus) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SwitchPlus found = switchOf(((ViewGroup) view).getChildAt(i), categoryId);
                if (found != null)
                    return found;
            }
        return null;
    }
}
