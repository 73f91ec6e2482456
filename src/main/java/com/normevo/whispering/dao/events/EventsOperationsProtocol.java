/*
 * Declares the event data operations: loading events, event types, properties, reservations and
 * attendee checks, and creating, deleting and cancelling reservations. Every method returns void
 * and takes an OnFetchData last, so results reach the caller through that callback rather than a
 * return value.
 */
package com.normevo.whispering.dao.events;

import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.model.event.EventAttendee;

public interface EventsOperationsProtocol {
    void loadEvents(EventSearchCriteria eventSearchCriteria, OnFetchData onFetchData);
    void loadUpcommingEvents(int memberId, OnFetchData onFetchData);
    void loadUpcommingEventsWithMemberReservations(int memberId, OnFetchData onFetchData);
    void loadUpComingEventsProperties(OnFetchData onFetchData);
    void loadEventTypes( int memberId,  OnFetchData onFetchData);
    void loadEventReservationsOfMember( int eventId, int memberId, OnFetchData onFetchData);
    void loadQuickSelect(int memberId,int eventId, OnFetchData onFetchData);
    /**
     * Filters go in one UpcomingEventCriteria object rather than separate arguments.
     */
    void getUpComingEventsByFilter(UpcomingEventCriteria upcomingEventCriteria, OnFetchData onFetchData);
    void loadFilteredEvents(int eventTypeId, OnFetchData onFetchData);
    void loadFilteredEventsWithMemberReservations(int eventId,OnFetchData onFetchData);
    void loadEventProperties(int memberId, OnFetchData onFetchData);
    void loadValidatedAttendee(EventReservation reservation, OnFetchData onFetchData);
    void loadPublishedReservations(int eventId,int sortByIndex,int memberId,OnFetchData onFetchData);
    /**
     * Overloads the EventReservation version of loadValidatedAttendee; this one takes eventIde,
     * tyCampMemberId, email and a single EventAttendee instead of a whole reservation.
     */
    void loadValidatedAttendee(int eventIde, String tyCampMemberId, String email, EventAttendee eventAttendee, OnFetchData onFetchData);
    void loadEventDetail(int eventIde,OnFetchData onFetchData);
    void loadReservationById( int reservationId, OnFetchData onFetchData);
    void createReservation( EventReservation eventReservation, OnFetchData onFetchData);
    void deleteReservation( EventReservation eventReservation,OnFetchData onFetchData);
    void cancelReservation(EventReservation eventReservation,OnFetchData onFetchData);
}
