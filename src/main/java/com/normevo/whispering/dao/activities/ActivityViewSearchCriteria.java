/*
 * Selects the area sheet that loadActivityView loads: an area id, a date as text, a time period
 * and the sheet header.
 */
package com.normevo.whispering.dao.activities;

import com.normevo.whispering.dao.teetime.SheetRequestHeader;

/**
 * Which area sheet to load.
 */
public class ActivityViewSearchCriteria {
    private Integer activityAreaId;
    private String date;
    private SheetRequestHeader sheetRequestHeader;
    /**
     * Time period defaults to 0 and the area id to null until set; nothing here checks the date's
     * format.
     */
    private int timePeriod;

    public Integer getActivityAreaId() {
        return activityAreaId;
    }

    public void setActivityAreaId(Integer activityAreaId) {
        this.activityAreaId = activityAreaId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public SheetRequestHeader getSheetRequestHeader() {
        return sheetRequestHeader;
    }

    public void setSheetRequestHeader(SheetRequestHeader sheetRequestHeader) {
        this.sheetRequestHeader = sheetRequestHeader;
    }

    public int getTimePeriod() {
        return timePeriod;
    }

    public void setTimePeriod(int timePeriod) {
        this.timePeriod = timePeriod;
    }
}
