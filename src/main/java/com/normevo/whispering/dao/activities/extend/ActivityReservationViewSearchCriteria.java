/*
 * The class-level Jackson annotation makes every field visible whatever its access. Because of it,
 * reservationActivities and sheetRequestHeader, which have setters but no getters, are still
 * written when this object is serialized as the body of getActivityReservationView; under
 * Jackson's default rules they would be left out.
 */
package com.normevo.whispering.dao.activities.extend;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.normevo.whispering.dao.activities.ActivityReservation;
import com.normevo.whispering.dao.teetime.SheetRequestHeader;

/**
 * Which reservation view to load: the reservation being made (activity, area or trainer, date,
 * start and end time) and the sheet it comes from.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class ActivityReservationViewSearchCriteria {
    /**
     * Stays false unless setFromSheet(true) is called, since a boolean field defaults to false.
     */
    private boolean fromSheet;
    private String startTime;
    private ActivityReservation reservationActivities;
    private SheetRequestHeader sheetRequestHeader;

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

    public void setReservationActivities(ActivityReservation reservationActivities) {
        this.reservationActivities = reservationActivities;
    }

    public void setSheetRequestHeader(SheetRequestHeader sheetRequestHeader) {
        this.sheetRequestHeader = sheetRequestHeader;
    }
}
