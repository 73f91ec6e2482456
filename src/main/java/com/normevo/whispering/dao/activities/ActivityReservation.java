/*
 * Holds one activity reservation and travels between several calls. It sits inside
 * ActivitiesReservationRequest when reserving, inside each ActivitySlot of a sheet and inside
 * SportsReservation. It is also the source that ActivityResourceSearchCriteria.copyFromReservation
 * reads, and getReservationById reads a reply into it. Every field has a getter and a setter, so
 * the same object can be filled step by step before it is sent.
 */
package com.normevo.whispering.dao.activities;

import java.util.ArrayList;

/**
 * A reservation of an activity: area, time, players and trainer.
 */
public class ActivityReservation {
    /**
     * The ids are Integer and stay null until set; unboxing a null one into an int throws
     * NullPointerException.
     */
    private Integer activityId;
    private Integer areaId;
    private Integer memberId;
    /**
     * Date and times are kept as text exactly as given; nothing here checks their format or that
     * the end follows the start.
     */
    private String reservationDate;
    private String reservationStartTime;
    private String reservationEndTime;
    private String reservationOwnerName;
    private ArrayList<PlayerActivity> players;
    private Trainer trainer;
    private ActivityReservationType reservationType;
    private String statusText;
    private boolean ignoreWarning;
    private boolean editable;
    private boolean lookingForPartner;

    public Integer getActivityId() {
        return activityId;
    }

    public void setActivityId(Integer activityId) {
        this.activityId = activityId;
    }

    public Integer getAreaId() {
        return areaId;
    }

    public void setAreaId(Integer areaId) {
        this.areaId = areaId;
    }

    public Integer getMemberId() {
        return memberId;
    }

    /**
     * The setter takes an int, so once set the member id can no longer be null, although
     * getMemberId still returns an Integer.
     */
    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public String getReservationDate() {
        return reservationDate;
    }

    public void setReservationDate(String reservationDate) {
        this.reservationDate = reservationDate;
    }

    public String getReservationStartTime() {
        return reservationStartTime;
    }

    public void setReservationStartTime(String reservationStartTime) {
        this.reservationStartTime = reservationStartTime;
    }

    public String getReservationEndTime() {
        return reservationEndTime;
    }

    public void setReservationEndTime(String reservationEndTime) {
        this.reservationEndTime = reservationEndTime;
    }

    public String getReservationOwnerName() {
        return reservationOwnerName;
    }

    public void setReservationOwnerName(String reservationOwnerName) {
        this.reservationOwnerName = reservationOwnerName;
    }

    /**
     * The list is stored and returned as is, not copied, so a change made through either side
     * shows in the other.
     */
    public ArrayList<PlayerActivity> getPlayers() {
        return players;
    }

    public void setPlayers(ArrayList<PlayerActivity> players) {
        this.players = players;
    }

    public Trainer getTrainer() {
        return trainer;
    }

    public void setTrainer(Trainer trainer) {
        this.trainer = trainer;
    }

    public ActivityReservationType getReservationType() {
        return reservationType;
    }

    public void setReservationType(ActivityReservationType reservationType) {
        this.reservationType = reservationType;
    }

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public boolean isIgnoreWarning() {
        return ignoreWarning;
    }

    public void setIgnoreWarning(boolean ignoreWarning) {
        this.ignoreWarning = ignoreWarning;
    }

    /**
     * The three flags default to false.
     */
    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public boolean isLookingForPartner() {
        return lookingForPartner;
    }

    public void setLookingForPartner(boolean lookingForPartner) {
        this.lookingForPartner = lookingForPartner;
    }
}
