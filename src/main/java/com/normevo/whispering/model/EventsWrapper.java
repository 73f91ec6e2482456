/*
 * Carries the events screen's three lists, exposed only through getters. No constructor or setter
 * in this class assigns them, so each stays null until filled from outside, and callers must
 * handle a missing list.
 */
package com.normevo.whispering.model;

import com.normevo.whispering.dao.events.EventReservation;
import com.normevo.whispering.model.event.ClubAnnouncement;
import com.normevo.whispering.model.event.Event;

import java.util.ArrayList;

/**
 * Upcoming events with the member's reservations of them, and the club's announcements.
 */
public class EventsWrapper {
    private ArrayList<Event> events;
    private ArrayList<EventReservation> memberReservations;
    private ArrayList<ClubAnnouncement> announcements;

    public ArrayList<ClubAnnouncement> getAnnouncements() {
        return announcements;
    }

    public ArrayList<Event> getEvents() {
        return events;
    }

    public ArrayList<EventReservation> getMemberReservations() {
        return memberReservations;
    }
}
