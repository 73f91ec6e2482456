/*
 * Holds one tee time reservation as received or edited: slot fields, players and viewer flags, all
 * mapped by Jackson through the fields. The copy constructor lets subclasses start from an
 * existing reservation by taking every field of this class, and setters change single fields
 * afterward; reservationId has only a getter, so it is set by Jackson or that copy.
 */
package com.normevo.whispering.dao.teetime;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import java.util.ArrayList;

/**
 * A tee time reservation: the slot it holds and its players.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class ReservationTeeTime {
    /**
     * Boxed ids start at 0 rather than null, so a fresh object returns 0 from both getters; a null
     * can still be written by setMemberId(null) and would then throw NullPointerException if
     * unboxed into an int.
     */
    private Integer reservationId = 0;
    private Integer memberId = 0;
    private int courseId;
    private String reservationDate;
    private String time;
    private int teeOff;
    private String teeOffLabel;
    private int timeIntervalOrder;
    private int groupId;
    private int holes;
    private int noOfFreePlayerSlots;
    private String reservationNote;
    private String statusText;
    /**
     * Null until set or read from JSON; no empty list is made here.
     */
    private ArrayList<PlayerTeeTime> players;
    /**
     * Array of string ids as given; its contents are not checked here.
     */
    private String[] memberBuddyIds;
    private int selectedIndex;
    /**
     * Starts false, unlike the editable flags of PlayerTeeTime and MultiReservationViewable, and
     * has no setter here.
     */
    private boolean editable;
    private boolean reservationOwner;
    private boolean viewerReservation;
    private boolean viewerIsInvitedBuddy;
    private boolean ignoreWarning;
    private boolean selected;

    public ReservationTeeTime() {
    }

    public ReservationTeeTime(ReservationTeeTime source) {
        // A null source throws NullPointerException here before any field is written.
        this.reservationId = source.reservationId;
        this.memberId = source.memberId;
        this.courseId = source.courseId;
        this.reservationDate = source.reservationDate;
        this.time = source.time;
        this.teeOff = source.teeOff;
        this.teeOffLabel = source.teeOffLabel;
        this.timeIntervalOrder = source.timeIntervalOrder;
        this.groupId = source.groupId;
        this.holes = source.holes;
        this.noOfFreePlayerSlots = source.noOfFreePlayerSlots;
        this.reservationNote = source.reservationNote;
        this.statusText = source.statusText;
        // Shallow copy: players and memberBuddyIds are the same list and array as the source's, so
        // adding a player to one reservation adds it to the other, and the PlayerTeeTime objects
        // are shared too.
        this.players = source.players;
        this.memberBuddyIds = source.memberBuddyIds;
        this.selectedIndex = source.selectedIndex;
        this.editable = source.editable;
        this.reservationOwner = source.reservationOwner;
        this.viewerReservation = source.viewerReservation;
        this.viewerIsInvitedBuddy = source.viewerIsInvitedBuddy;
        this.ignoreWarning = source.ignoreWarning;
        this.selected = source.selected;
    }

    public Integer getReservationId() {
        return reservationId;
    }

    public Integer getMemberId() {
        return memberId;
    }

    /**
     * Accepts null, since the field is boxed.
     */
    public void setMemberId(Integer memberId) {
        this.memberId = memberId;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public String getReservationDate() {
        return reservationDate;
    }

    public void setReservationDate(String reservationDate) {
        this.reservationDate = reservationDate;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTeeOff(int teeOff) {
        this.teeOff = teeOff;
    }

    public String getTeeOffLabel() {
        return teeOffLabel;
    }

    public void setTeeOffLabel(String teeOffLabel) {
        this.teeOffLabel = teeOffLabel;
    }

    public void setTimeIntervalOrder(int timeIntervalOrder) {
        this.timeIntervalOrder = timeIntervalOrder;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getHoles() {
        return holes;
    }

    public void setHoles(int holes) {
        this.holes = holes;
    }

    public void setNoOfFreePlayerSlots(int noOfFreePlayerSlots) {
        this.noOfFreePlayerSlots = noOfFreePlayerSlots;
    }

    public String getReservationNote() {
        return reservationNote;
    }

    public void setReservationNote(String reservationNote) {
        this.reservationNote = reservationNote;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public ArrayList<PlayerTeeTime> getPlayers() {
        return players;
    }

    /**
     * Keeps the passed list itself; later changes by the caller show here.
     */
    public void setPlayers(ArrayList<PlayerTeeTime> players) {
        this.players = players;
    }

    public String[] getMemberBuddyIds() {
        return memberBuddyIds;
    }

    public void setMemberBuddyIds(String[] memberBuddyIds) {
        this.memberBuddyIds = memberBuddyIds;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Stored without a range check; this class does not tie it to the players list.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public boolean isEditable() {
        return editable;
    }

    public boolean isReservationOwner() {
        return reservationOwner;
    }

    public boolean isViewerReservation() {
        return viewerReservation;
    }

    public void setViewerReservation(boolean viewerReservation) {
        this.viewerReservation = viewerReservation;
    }

    public boolean isViewerIsInvitedBuddy() {
        return viewerIsInvitedBuddy;
    }

    public void setIgnoreWarning(boolean ignoreWarning) {
        this.ignoreWarning = ignoreWarning;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
