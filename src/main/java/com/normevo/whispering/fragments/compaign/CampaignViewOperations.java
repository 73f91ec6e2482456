/*
 * Callbacks the campaign presenter uses to drive the screen, in addition to the loader and message
 * callbacks inherited from BaseViewOperations.
 */
package com.normevo.whispering.fragments.compaign;

import com.normevo.whispering.dao.campaign.CampaignCategory;
import com.normevo.whispering.fragments.abstracts.BaseViewOperations;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public interface CampaignViewOperations extends BaseViewOperations {
    public void loadCampaigns(ArrayList<CampaignCategory> campaignCategories);

    public void resetCampaigns();

    public void showCampaigns(LinkedHashMap<String, ArrayList<CampaignCategory>> campaignCategories);

    public void showCampaignsWithMessage(LinkedHashMap<String, ArrayList<CampaignCategory>> campaignCategories, String message);

    /**
     * Called after a successful update of a category with id 0, and by the fragment itself when
     * building switches.
     */
    void updatedCampaign(CampaignCategory campaignCategory);
}
