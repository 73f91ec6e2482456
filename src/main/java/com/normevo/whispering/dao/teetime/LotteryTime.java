/*
 * Carries the lottery time settings as received: most fields have only getters, so they are set by
 * Jackson through direct field access. Only the mandatory alternate count and the list of
 * selectable time entries can be replaced after loading.
 */
package com.normevo.whispering.dao.teetime;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import java.util.ArrayList;

/**
 * The times a lottery accepts requests for, and how many alternates a request takes.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class LotteryTime {
    /**
     * Plain strings as received; no parsing or ordering happens in this class.
     */
    private ArrayList<String> timings;
    private int selectedIndex;
    private ArrayList<String> earliestTimings;
    private ArrayList<String> latestTimings;
    private String earliestRequestedTime;
    private String latestRequestedTime;
    private boolean timeInRange;
    /**
     * Separate from totalNumberOfAlternateTimes; this class keeps no relation between the two
     * counts.
     */
    private int mandatoryNumberOfAlternateTimes;
    private int totalNumberOfAlternateTimes;
    /**
     * The list object is held as passed, so toggling the entries' selected flags through
     * getLotteryTimeDatas changes this object's state.
     */
    private ArrayList<LotteryTimeData> lotteryTimeDatas;

    public ArrayList<String> getTimings() {
        return timings;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public ArrayList<String> getEarliestTimings() {
        return earliestTimings;
    }

    public ArrayList<String> getLatestTimings() {
        return latestTimings;
    }

    public String getEarliestRequestedTime() {
        return earliestRequestedTime;
    }

    public String getLatestRequestedTime() {
        return latestRequestedTime;
    }

    public boolean isTimeInRange() {
        return timeInRange;
    }

    public int getMandatoryNumberOfAlternateTimes() {
        return mandatoryNumberOfAlternateTimes;
    }

    public void setMandatoryNumberOfAlternateTimes(int mandatoryNumberOfAlternateTimes) {
        this.mandatoryNumberOfAlternateTimes = mandatoryNumberOfAlternateTimes;
    }

    public int getTotalNumberOfAlternateTimes() {
        return totalNumberOfAlternateTimes;
    }

    public ArrayList<LotteryTimeData> getLotteryTimeDatas() {
        return lotteryTimeDatas;
    }

    public void setLotteryTimeDatas(ArrayList<LotteryTimeData> lotteryTimeDatas) {
        this.lotteryTimeDatas = lotteryTimeDatas;
    }

}
