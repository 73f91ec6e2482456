package com.normevo.whispering.dao.spa;

/**
 * Which spa time slots to look for.
 */
public class SlotSearchCriteria {
    private int siteId;
    private String date;

    public int getSiteId() {
        return siteId;
    }

    public void setSiteId(int siteId) {
        this.siteId = siteId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
