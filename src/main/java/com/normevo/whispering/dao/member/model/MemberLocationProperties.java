/*
 * Holds a member's location settings: an auto check-in flag, a terminal id, a session timeout in
 * minutes and a list of BeaconPair entries. The constructor sets all four fields, so a new object
 * has auto check-in turned on, zeros for both numbers and an empty, non-null pair list.
 */
package com.normevo.whispering.dao.member.model;

import java.util.ArrayList;

public class MemberLocationProperties {

    private boolean autoCheckIn;
    private Integer grabNGoTerminalId;
    private Integer sessiosTimeOutMinutes;
    private ArrayList<BeaconPair> beaconPairs;

    public MemberLocationProperties() {

        autoCheckIn = true;
        grabNGoTerminalId = 0;
        sessiosTimeOutMinutes = 0;
        // Starting with an empty list lets callers loop over getBeaconPairs without a null check,
        // unless setBeaconPairs is later given null.
        beaconPairs = new ArrayList<BeaconPair>();
    }

    public ArrayList<BeaconPair> getBeaconPairs() {
        return beaconPairs;
    }

    public Integer getGrabNGoTerminalId() {
        return grabNGoTerminalId;
    }

    public Integer getSessiosTimeOutMinutes() {
        return sessiosTimeOutMinutes;
    }

    public boolean isAutoCheckIn() {
        return autoCheckIn;
    }

    public void setAutoCheckIn(boolean autoCheckIn) {
        this.autoCheckIn = autoCheckIn;
    }

    /**
     * Replaces the whole list reference and does not copy its contents.
     */
    public void setBeaconPairs(ArrayList<BeaconPair> beaconPairs) {
        this.beaconPairs = beaconPairs;
    }

    public void setGrabNGoTerminalId(Integer grabNGoTerminalId) {
        this.grabNGoTerminalId = grabNGoTerminalId;
    }

    public void setSessiosTimeOutMinutes(Integer sessiosTimeOutMinutes) {
        this.sessiosTimeOutMinutes = sessiosTimeOutMinutes;
    }
}
