/*
 * Contract for loading a site's campaign categories and saving one category, with results reported
 * through OnFetchData rather than return values.
 */
package com.normevo.whispering.dao.campaign;

import com.normevo.whispering.callbacks.OnFetchData;

public interface CampaignOperations {
    void getCampaignCategories(int siteId,OnFetchData onFetchData);
    void updateCampaignCategories(CampaignCategory campaignCategory,OnFetchData onFetchData);
}
