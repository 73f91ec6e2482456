/*
 * Forwards campaign category requests to a CampaignOperations object, which the constructor
 * fetches once from Operations. Both methods pass their arguments on unchanged, so results reach
 * the caller only through the OnFetchData callback.
 */
package com.normevo.whispering.dao.campaign;

import android.content.Context;

import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.dao.Operations;

public class CampaignManager {
    private final Context context;
    private CampaignOperations campaignOperations;

    public CampaignManager(Context context) {
        this.context = context;
        campaignOperations = Operations.getCampaignOperations();
    }

    public void getCampaignCategories(int siteId,OnFetchData fetchData){
        campaignOperations.getCampaignCategories(siteId,fetchData);
    }

    /**
     * The singular method name here forwards to the plural updateCampaignCategories.
     */
    public void updateCampaignCategory(CampaignCategory campaignCategory,OnFetchData fetchData){
        campaignOperations.updateCampaignCategories(campaignCategory,fetchData);
    }
}
