/*
 * Carries an event's configuration as plain fields, each with one getter and one setter. It holds
 * an id and a price as text, a multi-day flag, and lists of waivers, schedules, seatings, sale
 * items, seating counts, questions and per-member-type reservation limits. It also holds a total
 * limit and three reservation-policy flags. EventReservationDetails holds one of these as its
 * eventDetail. No constructor is declared, so a new instance starts with null lists, a zero total
 * and false flags until the setters are called.
 */
package com.normevo.whispering.model.event;

import java.util.ArrayList;

public class EventConfigurationDetails
{
    /**
     * Kept as a String here, while EventDetail holds the same id as an int and the price as a
     * double; converting between them is left to callers.
     */
    private String eventId;
    private String eventPrice;
    private boolean isMultiDayEvent;
    /**
     * Each list field stays null until its setter runs, and each getter hands back that same list,
     * so adding to a returned list changes this object.
     */
    private ArrayList<Waiver> waivers;
    private ArrayList<EventSchedule> eventSchedules;
    private ArrayList<EventSeating> eventSeatings;
    private ArrayList<EventSaleItem> eventSaleItems;
    private ArrayList<EventSeatingCounts> eventSeatingCounts;
    private ArrayList<Question> questions;
    /**
     * Set on its own, apart from reservationLimits; nothing here sums that list or checks that the
     * two agree.
     */
    private int totalReservationLimits;
    private ArrayList<EventReservationLimit> reservationLimits;
    private boolean enforceResForEntireSchedule;
    private boolean isPublishReservationsOnline;
    private boolean isAllowReservationCancellation;

    public String getEventId()
    {
        return eventId;
    }

    public String getEventPrice()
    {
        return eventPrice;
    }

    public ArrayList<EventSaleItem> getEventSaleItems()
    {
        return eventSaleItems;
    }

    public ArrayList<EventSchedule> getEventSchedules()
    {
        return eventSchedules;
    }

    public ArrayList<EventSeatingCounts> getEventSeatingCounts()
    {
        return eventSeatingCounts;
    }

    public ArrayList<EventSeating> getEventSeatings()
    {
        return eventSeatings;
    }

    public ArrayList<Question> getQuestions()
    {
        return questions;
    }

    public ArrayList<EventReservationLimit> getReservationLimits()
    {
        return reservationLimits;
    }

    public int getTotalReservationLimits()
    {
        return totalReservationLimits;
    }

    public ArrayList<Waiver> getWaivers()
    {
        return waivers;
    }

    public boolean isAllowReservationCancellation()
    {
        return isAllowReservationCancellation;
    }

    public boolean isEnforceResForEntireSchedule()
    {
        return enforceResForEntireSchedule;
    }

    /**
     * Together with setMultiDayEvent, this forms the JavaBeans property multiDayEvent, not
     * isMultiDayEvent.
     */
    public boolean isMultiDayEvent()
    {
        return isMultiDayEvent;
    }

    public boolean isPublishReservationsOnline()
    {
        return isPublishReservationsOnline;
    }

    public void setAllowReservationCancellation(boolean isAllowReservationCancellation)
    {
        this.isAllowReservationCancellation = isAllowReservationCancellation;
    }

    public void setEnforceResForEntireSchedule(boolean enforceResForEntireSchedule)
    {
        this.enforceResForEntireSchedule = enforceResForEntireSchedule;
    }

    public void setEventId(String eventId)
    {
        this.eventId = eventId;
    }

    public void setEventPrice(String eventPrice)
    {
        this.eventPrice = eventPrice;
    }

    public void setEventSaleItems(ArrayList<EventSaleItem> eventSaleItems)
    {
        this.eventSaleItems = eventSaleItems;
    }

    public void setEventSchedules(ArrayList<EventSchedule> eventSchedules)
    {
        this.eventSchedules = eventSchedules;
    }

    public void setEventSeatingCounts(ArrayList<EventSeatingCounts> eventSeatingCounts)
    {
        this.eventSeatingCounts = eventSeatingCounts;
    }

    public void setEventSeatings(ArrayList<EventSeating> eventSeatings)
    {
        this.eventSeatings = eventSeatings;
    }

    public void setMultiDayEvent(boolean isMultiDayEvent)
    {
        this.isMultiDayEvent = isMultiDayEvent;
    }

    public void setPublishReservationsOnline(boolean isPublishReservationsOnline)
    {
        this.isPublishReservationsOnline = isPublishReservationsOnline;
    }

    public void setQuestions(ArrayList<Question> questions)
    {
        this.questions = questions;
    }

    public void setReservationLimits(ArrayList<EventReservationLimit> reservationLimits)
    {
        this.reservationLimits = reservationLimits;
    }

    /**
     * Any int is accepted, including negatives; there is no range check.
     */
    public void setTotalReservationLimits(int totalReservationLimits)
    {
        this.totalReservationLimits = totalReservationLimits;
    }

    /**
     * Stores the caller's list reference without copying, so later changes the caller makes to
     * that list show through getWaivers.
     */
    public void setWaivers(ArrayList<Waiver> waivers)
    {
        this.waivers = waivers;
    }
}
