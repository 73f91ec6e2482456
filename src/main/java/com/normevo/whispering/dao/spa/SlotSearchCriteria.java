/*
 * Holds the filters of a spa slot search, which SpaManager passes unchanged to getSpaTimeSlots of
 * the spa backend. It is a plain bean: every field is set and read through its own accessor, and
 * nothing here checks the values.
 */
package com.normevo.whispering.dao.spa;

/**
 * Which spa time slots to look for.
 */
public class SlotSearchCriteria {
    /**
     * siteId and spaTypeId are primitives, so a criteria object whose setters were never called
     * carries 0 for both, while the string filters stay null.
     */
    private int siteId;
    private String date;
    /** Null for any; the time is the earliest start (HH:mm), the spa type 0 for any. */
    private String providerName;
    private String serviceName;
    private int spaTypeId;
    private String time;

    public String getProviderName() {
        return providerName;
    }

    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public int getSpaTypeId() {
        return spaTypeId;
    }

    public void setSpaTypeId(int spaTypeId) {
        this.spaTypeId = spaTypeId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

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
