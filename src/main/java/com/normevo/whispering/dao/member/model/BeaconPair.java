/*
 * Holds two MemberBeacon objects, a front one and a rear one, under one pair id; it only stores
 * these references and adds no logic of its own.
 */
package com.normevo.whispering.dao.member.model;

public class BeaconPair {

    private MemberBeacon frontBeacon;
    private MemberBeacon rearBeacon;
    /**
     * Boxed Integer, so the id stays null until setPairId is called.
     */
    private Integer pairId;

    public MemberBeacon getFrontBeacon() {
        return frontBeacon;
    }

    public Integer getPairId() {
        return pairId;
    }

    public MemberBeacon getRearBeacon() {
        return rearBeacon;
    }

    public void setFrontBeacon(MemberBeacon frontBeacon) {
        this.frontBeacon = frontBeacon;
    }

    public void setPairId(Integer pairId) {
        this.pairId = pairId;
    }

    public void setRearBeacon(MemberBeacon rearBeacon) {
        this.rearBeacon = rearBeacon;
    }
}
