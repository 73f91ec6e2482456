/*
 * Holds a trainer's day sheet as loadTrainerView reads it. Unlike ActivityAreaView it has no
 * setters and no way to apply a pushed change.
 */
package com.normevo.whispering.dao.activities;

import java.util.ArrayList;
import com.normevo.whispering.dao.teetime.SheetRequestHeader;

/**
 * The reservation sheet of one trainer for a day.
 */
public class ActivityTrainerView {
    private SheetRequestHeader sheetRequestHeader;
    private ArrayList<ActivitySlot> activitySlots;
    private Trainer activityTrainer;

    public SheetRequestHeader getSheetRequestHeader() {
        return sheetRequestHeader;
    }

    public ArrayList<ActivitySlot> getActivitySlots() {
        return activitySlots;
    }

    public Trainer getActivityTrainer() {
        return activityTrainer;
    }
}
