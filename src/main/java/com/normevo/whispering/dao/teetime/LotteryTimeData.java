/*
 * Pairs a time label with a selected flag; the time is fixed at construction while the flag can be
 * toggled, and Jackson reads both through the fields.
 */
package com.normevo.whispering.dao.teetime;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class LotteryTimeData {
    private String time;
    private boolean selected;

    public LotteryTimeData(String time, boolean selected) {
        this.time = time;
        this.selected = selected;
    }

    public String getTime() {
        return time;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
