/*
 * Reply of loadTeeTimeData as parsed by TeeTimeOperationsNorthstarJson. It has only getters, so
 * Jackson fills the private fields, and anything the reply leaves out stays false or null.
 */
package com.normevo.whispering.dao.teetime;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * What the server returns for a booking form: the slot held for it and the data the form needs.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class TeeTimeData {
    private boolean slotLocked;
    private boolean populatedNearestSlot;
    private TimeSlotTeeTime selectedSlot;
    private TeeSlot selectedTee;
    /**
     * JSON object keys are text; Jackson turns each key into an Integer and each value into a list
     * of Integers.
     */
    private HashMap<Integer,ArrayList<Integer>> consecutiveSlotsIndex;
    private String consecutiveSlotsMsg;
    /**
     * Jackson matches this exact name against the reply, so renaming the field or its getter
     * changes the JSON property that is read.
     */
    private boolean showConsecutiveSlotsConfirmationPoup;
    private ArrayList<ResourceTeeTime> courseResources;
    private ArrayList<LotteryTime> lotteryTimes;
    private ArrayList<Integer> lotteryLinkedCourseIds;
    /**
     * A list of id lists. Jackson builds an inner ArrayList for each inner JSON array, and a
     * missing key leaves the whole field null.
     */
    private ArrayList<ArrayList<Integer>> memberIdsForGroups;

    public boolean isSlotLocked() {
        return slotLocked;
    }

    public boolean isPopulatedNearestSlot() {
        return populatedNearestSlot;
    }

    public TimeSlotTeeTime getSelectedSlot() {
        return selectedSlot;
    }

    public TeeSlot getSelectedTee() {
        return selectedTee;
    }

    public HashMap<Integer,ArrayList<Integer>> getConsecutiveSlotsIndex() {
        return consecutiveSlotsIndex;
    }

    public String getConsecutiveSlotsMsg() {
        return consecutiveSlotsMsg;
    }

    public boolean isShowConsecutiveSlotsConfirmationPoup() {
        return showConsecutiveSlotsConfirmationPoup;
    }

    public ArrayList<ResourceTeeTime> getCourseResources() {
        return courseResources;
    }

    public ArrayList<LotteryTime> getLotteryTimes() {
        return lotteryTimes;
    }

    public ArrayList<Integer> getLotteryLinkedCourseIds() {
        return lotteryLinkedCourseIds;
    }

    public ArrayList<ArrayList<Integer>> getMemberIdsForGroups() {
        return memberIdsForGroups;
    }

}
