/*
 * Carries one beacon's identity for a member, made of name, id, UUID, major, minor and type,
 * together with live reading state: accuracy, in-range and updated flags. The constructor fills
 * every field, so no getter returns null until a setter stores null. Type values are meant to come
 * from the two class-level constants.
 */
package com.normevo.whispering.dao.member.model;

public class MemberBeacon {

    private Integer memberId;
    private String beaconName;
    private Integer beaconId;
    private String beaconUUID;
    private Integer major;
    private Integer minor;
    private Integer beaconType;
    /**
     * A primitive double, so it reads 0.0 until a reading is stored and can never be null.
     */
    private double accuracy;
    private boolean inRange;
    /**
     * Both flags start false and are changed only through their setters; nothing in this class
     * resets them.
     */
    private boolean updated;

    /**
     * These two static fields are the type codes that beaconType is compared with; the constructor
     * uses the silent one as the default.
     */
    public static Integer BEACON_TYPE_SILENT = 1;
    public static Integer BEACON_TYPE_PROMPT = 2;

    /**
     * Builds a placeholder beacon: the ids, major and minor are 0, the name and UUID are fixed
     * strings, the type is silent, and both flags are false.
     */
    public MemberBeacon() {
        memberId = 0;
        beaconName = "BEACON";
        beaconId = 0;
        beaconUUID = "A4950000-C5B1-4B44-B512-1370F02D74DE";
        major = 0;
        minor = 0;
        beaconType = BEACON_TYPE_SILENT;
        accuracy = 0.0;
        inRange = false;
        updated = false;
    }

    public double getAccuracy() {
        return accuracy;
    }

    public Integer getBeaconId() {
        return beaconId;
    }

    public String getBeaconName() {
        return beaconName;
    }

    public Integer getBeaconType() {
        return beaconType;
    }

    public String getBeaconUUID() {
        return beaconUUID;
    }

    public Integer getMajor() {
        return major;
    }

    public Integer getMemberId() {
        return memberId;
    }

    public Integer getMinor() {
        return minor;
    }

    public boolean isInRange() {
        return inRange;
    }

    public boolean isUpdated() {
        return updated;
    }

    public void setAccuracy(double accuracy) {
        this.accuracy = accuracy;
    }

    public void setBeaconId(Integer beaconId) {
        this.beaconId = beaconId;
    }

    public void setBeaconName(String beaconName) {
        this.beaconName = beaconName;
    }

    public void setBeaconType(Integer beaconType) {
        this.beaconType = beaconType;
    }

    public void setBeaconUUID(String beaconUUID) {
        this.beaconUUID = beaconUUID;
    }

    public void setInRange(boolean inRange) {
        this.inRange = inRange;
    }

    public void setMajor(Integer major) {
        this.major = major;
    }

    public void setMemberId(Integer memberId) {
        this.memberId = memberId;
    }

    public void setMinor(Integer minor) {
        this.minor = minor;
    }

    public void setUpdated(boolean updated) {
        this.updated = updated;
    }
}
