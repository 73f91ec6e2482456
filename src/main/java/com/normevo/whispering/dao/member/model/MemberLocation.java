/*
 * Bundles a Member, the Venue they are at, two time values and a list of ConciergeReservation
 * entries into one holder. The class has no constructor logic, so every field is null until its
 * setter runs. Both times are stored as strings exactly as they are given; nothing here parses or
 * checks them.
 */
package com.normevo.whispering.dao.member.model;

import com.normevo.whispering.coredata.Member;
import com.normevo.whispering.dao.tracker.model.Venue;
import com.normevo.whispering.model.concierge.ConciergeReservation;

import java.util.ArrayList;

public class MemberLocation {

    private Member member;
    private Venue venue;
    private String timeAtClub;
    private String timeAtCurrentLocation;
    /**
     * The setter stores the caller's list reference, so later changes to that list show through
     * this getter.
     */
    private ArrayList<ConciergeReservation>  reservations;

    public Member getMember() {
        return member;
    }

    public ArrayList<ConciergeReservation> getReservations() {
        return reservations;
    }

    public String getTimeAtClub() {
        return timeAtClub;
    }

    public String getTimeAtCurrentLocation() {
        return timeAtCurrentLocation;
    }

    public Venue getVenue() {
        return venue;
    }

    public void setMember(Member member) {
        this.member = member;
    }

    public void setReservations(ArrayList<ConciergeReservation> reservations) {
        this.reservations = reservations;
    }

    public void setTimeAtClub(String timeAtClub) {
        this.timeAtClub = timeAtClub;
    }

    public void setTimeAtCurrentLocation(String timeAtCurrentLocation) {
        this.timeAtCurrentLocation = timeAtCurrentLocation;
    }

    public void setVenue(Venue venue) {
        this.venue = venue;
    }
}
