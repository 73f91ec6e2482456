/*
 * Bundles an on-screen LinearLayout with its TimeSlotTeeTime and a player index. All three are
 * fixed in the constructor, as there are no setters.
 */
package com.normevo.whispering.dao.teetime;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import android.widget.LinearLayout;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class TeeSheetStatusHolder {
    private LinearLayout linearLayout;
    private TimeSlotTeeTime timeSlotTeeTime;
    /**
     * Kept as given; nothing here checks it against the slot's player count.
     */
    private int playerIndex;

    public TeeSheetStatusHolder(LinearLayout linearLayout, TimeSlotTeeTime timeSlotTeeTime, int playerIndex) {
        this.linearLayout = linearLayout;
        this.timeSlotTeeTime = timeSlotTeeTime;
        this.playerIndex = playerIndex;
    }

    public LinearLayout getLinearLayout() {
        return linearLayout;
    }

    public TimeSlotTeeTime getTimeSlotTeeTime() {
        return timeSlotTeeTime;
    }

    public int getPlayerIndex() {
        return playerIndex;
    }

}
