/*
 * Holds a category name together with its list of CampaignCategory items. The list starts empty
 * rather than null, and the getter returns the live list, so a caller's edits change this object.
 */
package com.normevo.whispering.dao.campaign;

import java.util.ArrayList;

public class CampaignCategoryParent {
    private String categoryName;
    private ArrayList<CampaignCategory> campaignCategories = new ArrayList<>();

    public ArrayList<CampaignCategory> getCampaignCategories() {
        return campaignCategories;
    }

    public String getCategoryName() {
        return categoryName;
    }

    /**
     * Replaces the list reference instead of copying entries, so a null argument leaves the field
     * null.
     */
    public void setCampaignCategories(ArrayList<CampaignCategory> campaignCategories) {
        this.campaignCategories = campaignCategories;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}
