/*
 * Groups one EventReservation with the EventSeating it uses and a list of EventSchedule entries.
 * The constructor stores the three references as given, and the setters replace them. No method
 * assembles, validates or copies anything, so the caller and this holder share the same objects.
 */
package com.normevo.whispering.model.event;

import com.normevo.whispering.dao.events.EventReservation;

import java.util.ArrayList;

public class EventReservationBuilder
{
    private EventSeating eventSeating;
    private EventReservation eventReservation;
    private ArrayList<EventSchedule> eventSchedules;

    /**
     * Any of the three arguments may be null; nothing here checks them.
     */
    public EventReservationBuilder(EventReservation eventReservation, EventSeating eventSeating, ArrayList<EventSchedule> eventSchedules)
    {
        this.eventReservation = eventReservation;
        this.eventSeating = eventSeating;
        this.eventSchedules = eventSchedules;
    }

    public EventReservation getEventReservation()
    {
        return eventReservation;
    }

    public ArrayList<EventSchedule> getEventSchedules()
    {
        return eventSchedules;
    }

    public EventSeating getEventSeating()
    {
        return eventSeating;
    }

    public void setEventReservation(EventReservation eventReservation)
    {
        this.eventReservation = eventReservation;
    }

    public void setEventSchedules(ArrayList<EventSchedule> eventSchedules)
    {
        this.eventSchedules = eventSchedules;
    }

    public void setEventSeating(EventSeating eventSeating)
    {
        this.eventSeating = eventSeating;
    }
}
