/*
 * Holds the area sheet that loadActivityView reads, with its slots and the advance booking rule,
 * and lets a pushed change be applied to the slots in place.
 */
package com.normevo.whispering.dao.activities;

import java.util.ArrayList;
import com.normevo.whispering.dao.teetime.SheetRequestHeader;
import com.normevo.whispering.dao.teetime.PushedData;

/**
 * The reservation sheet of one activity area for a day.
 */
public class ActivityAreaView {
    private SheetRequestHeader sheetRequestHeader;
    private ActivityArea activityArea;
    private ArrayList<ActivitySlot> activitySlots;
    private boolean advanceBookingRuleApplicable;
    private String advanceBookingStartTime;
    private String advanceBookingBlockMessage;

    /**
     * Applies a pushed change to the sheet: the slot starting at the pushed time takes the pushed
     * label ("dirty", "add", "update", "delete") as its availability, so the screen knows to reload.
     */
    public void markDirty(PushedData pushedData) {
        // A sheet with no slots, a missing push or a push without a time is left unchanged.
        if (activitySlots == null || pushedData == null || pushedData.getTime() == null) {
            return;
        }
        // The loop does not stop at the first match, so every slot with that start time is marked.
        // The match ignores case, and a slot whose start time is null never matches.
        for (ActivitySlot slot : activitySlots) {
            if (pushedData.getTime().equalsIgnoreCase(slot.getStartTime())) {
                // A null label clears the slot's availability. For example, a push for "09:30"
                // labelled "update" sets availability "update" on the slot starting at "09:30" and
                // leaves the others alone.
                slot.setAvailability(pushedData.getLabel());
            }
        }
    }

    public SheetRequestHeader getSheetRequestHeader() {
        return sheetRequestHeader;
    }

    public void setSheetRequestHeader(SheetRequestHeader sheetRequestHeader) {
        this.sheetRequestHeader = sheetRequestHeader;
    }

    public ActivityArea getActivityArea() {
        return activityArea;
    }

    public void setActivityArea(ActivityArea activityArea) {
        this.activityArea = activityArea;
    }

    public ArrayList<ActivitySlot> getActivitySlots() {
        return activitySlots;
    }

    public boolean isAdvanceBookingRuleApplicable() {
        return advanceBookingRuleApplicable;
    }

    public void setAdvanceBookingRuleApplicable(boolean advanceBookingRuleApplicable) {
        this.advanceBookingRuleApplicable = advanceBookingRuleApplicable;
    }

    public String getAdvanceBookingStartTime() {
        return advanceBookingStartTime;
    }

    public String getAdvanceBookingBlockMessage() {
        return advanceBookingBlockMessage;
    }
}
