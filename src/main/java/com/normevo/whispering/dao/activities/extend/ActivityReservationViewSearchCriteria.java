package com.normevo.whispering.dao.activities.extend;

/**
 * Which reservation view to load.
 */
public class ActivityReservationViewSearchCriteria {
    private boolean fromSheet;
    private String startTime;

    public boolean isFromSheet() {
        return fromSheet;
    }

    public void setFromSheet(boolean fromSheet) {
        this.fromSheet = fromSheet;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
