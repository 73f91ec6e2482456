package com.normevo.whispering.dao.events;

import android.content.Context;

import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.dao.Operations;
import com.normevo.whispering.model.event.Event;
import com.normevo.whispering.model.event.EventAttendee;
import com.normevo.whispering.model.event.EventSchedule;
import com.normevo.whispering.model.event.EventType;
import com.normevo.whispering.utils.Utilities;

import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;

/**
 * Class for processing event operations.
 */
public class EventManager {

    /**
     * Kept final, though the methods shown here never read it.
     */
    private final Context context;
    /**
     * Every server call below is delegated to this protocol, which Operations.getEventOperations()
     * provides once at construction.
     */
    private EventsOperationsProtocol eventsOperationsProtocol;

    /**
     * Initializes the context for events manager.
     *
     * @param context Context
     */
    public EventManager(Context context) {
        this.context = context;
        eventsOperationsProtocol = Operations.getEventOperations();
    }

    /**
     * Adds the event only when it is not already in the list. Several filters can match the same
     * event, and this keeps it from appearing twice. contains() relies on Event.equals.
     */
    private void addInTempList(ArrayList<Event> tempList, Event event) {
        if (!tempList.contains(event)) {
            tempList.add(event);
        }
    }

    /**
     * Cancels reservation for event.
     *
     * @param eventReservation reservation
     */
    public void cancelReservation(EventReservation eventReservation, OnFetchData callBack) {
        eventsOperationsProtocol.cancelReservation(eventReservation, callBack);
    }

    /**
     * Create reservation for event.
     *
     * @param eventReservation reservation
     */
    public void createReservation(EventReservation eventReservation, OnFetchData callback) {
        eventsOperationsProtocol.createReservation(eventReservation, callback);
    }

    /**
     * Delete reservation for event.
     *
     * @param eventReservation reservation
     */
    public void deleteReservation(EventReservation eventReservation, OnFetchData callback) {
        eventsOperationsProtocol.deleteReservation(eventReservation, callback);
    }

    /**
     * Provides events after processing filters from events list.
     *
     * @param eventsList    is list of events.
     * @param eventName     is event name.
     * @param locationName  is event location.
     * @param eventFromDate is starting date.
     * @param eventToDate   is ending date.
     * @param eventType     is event type of event.
     * @return list of events matching any of the filters.
     */
    public synchronized ArrayList<Event> filterEvents(ArrayList<Event> eventsList, String eventName, String locationName, String eventFromDate, String eventToDate, EventType eventType) {
        // Filters are combined with OR: an event is kept when any single filter matches. The
        // result keeps the order of first match in eventsList. A null or empty eventsList gives an
        // empty list.
        ArrayList<Event> eventGroupArrayList = new ArrayList<Event>();
        if (eventsList != null && eventsList.size() > 0) {
            Event event;
            for (int i = 0; i < eventsList.size(); i++) {
                event = eventsList.get(i);
                // eventName, locationName, eventFromDate and eventToDate must not be null, since
                // each is dereferenced. An empty string turns that filter off.
                if (!eventName.toLowerCase().equalsIgnoreCase("")) {
                    // Name matching is a case-insensitive substring test, so "gala" matches
                    // "Spring Gala Dinner".
                    if (event.getEventName().toLowerCase().contains(eventName.toLowerCase())) {
                        addInTempList(eventGroupArrayList, event);
                    }
                }
                // Location matching is an exact comparison that ignores case and surrounding
                // spaces, unlike the substring match used for names.
                if (!locationName.toLowerCase().trim().equalsIgnoreCase("")) {
                    if (event.getLocationName().toLowerCase().trim().equalsIgnoreCase(locationName.toLowerCase().trim())) {
                        addInTempList(eventGroupArrayList, event);
                    }
                }
                // A null eventType turns the type filter off. Otherwise the event type ids are
                // compared with ==.
                if (eventType != null) {
                    if (event.getEventTypeId() == eventType.getEventTypeId()) {
                        addInTempList(eventGroupArrayList, event);
                    }
                }

                // A null schedule list counts as zero schedules, so such an event can only be kept
                // by the name, location or type filters. getEventDetail() itself is dereferenced
                // here, so it must not be null.
                int sizeE = event.getEventDetail().getEventSchedules() == null ? 0 : event.getEventDetail().getEventSchedules().size();

                // An event passes the date filter if any one of its schedules is in range. Later
                // schedules can only try to add it again, which addInTempList ignores.
                EventSchedule eventSschedule = null;
                for (int j = 0; j < sizeE; j++) {
                    eventSschedule = event.getEventDetail().getEventSchedules().get(j);
                    // Schedule dates are parsed as "MM/dd/yyyy". The filter dates below are parsed
                    // as "MMM dd yyyy", so the two inputs use different formats.
                    Date scheduleDate = Utilities.getFormattedDateInDate(eventSschedule.getScheduleDate(), "MM/dd/yyyy", "MM/dd/yyyy");
                    // When both bounds are given, a schedule must satisfy both comparisons. Each
                    // comparison accepts 0, so a schedule on either bound date is kept.
                    if (!eventFromDate.equalsIgnoreCase("") && !eventToDate.equalsIgnoreCase("")) {
                        Date startDate = Utilities.getFormattedDateInDate(eventFromDate, "MMM dd yyyy", "MM/dd/yyyy");
                        Date endDate = Utilities.getFormattedDateInDate(eventToDate, "MMM dd yyyy", "MM/dd/yyyy");
                        int dateComparisonA = Utilities.compareDates(startDate, scheduleDate);
                        int dateComparisonB = Utilities.compareDates(endDate, scheduleDate);
                        if ((dateComparisonA == 0 || dateComparisonA > 0) && (dateComparisonB == 0 || dateComparisonB < 0)) {
                            addInTempList(eventGroupArrayList, event);
                        }

                    } else {
                        // With only a start date, just the lower-bound comparison is applied.
                        if (!eventFromDate.equalsIgnoreCase("")) {
                            Date startDate = Utilities.getFormattedDateInDate(eventFromDate, "MMM dd yyyy", "MM/dd/yyyy");
                            int dateOrder = Utilities.compareDates(startDate, scheduleDate);
                            if (dateOrder == 0 || dateOrder > 0) {
                                addInTempList(eventGroupArrayList, event);
                            }
                        } else if (!eventToDate.equalsIgnoreCase("")) {
                            Date toDate = Utilities.getFormattedDateInDate(eventToDate, "MMM dd yyyy", "MM/dd/yyyy");
                            int dateOrder = Utilities.compareDates(toDate, scheduleDate);
                            if (dateOrder == 0 || dateOrder < 0) {
                                addInTempList(eventGroupArrayList, event);
                            }
                        }
                    }
                }

            }

        }
        // Returns a new list. The input list is not modified.
        return eventGroupArrayList;
    }

    /**
     * Passes the criteria straight to the protocol. The parsed result arrives in the callback.
     */
    public void getUpComingEventsByFilter(UpcomingEventCriteria eventCriteria, OnFetchData callBack) {
        eventsOperationsProtocol.getUpComingEventsByFilter(eventCriteria, callBack);
    }

    /**
     * Loads upcoming events properties from server.
     *
     * @param callback is callback to retrieve data.
     */
    public void getUpComingEventsProperties(OnFetchData callback) {
        eventsOperationsProtocol.loadUpComingEventsProperties(callback);
    }

    /**
     * Loads Event Details from Server.
     *
     * @param eventId        is id of event.
     * @param onFetchDataCallback is callback to retrieve data.
     */
    public void loadEventDetail(int eventId, OnFetchData onFetchDataCallback) {
        eventsOperationsProtocol.loadEventDetail(eventId, onFetchDataCallback);
    }

    /**
     * Loads Event Properties from Server.
     *
     * @param locationId is event location id.
     * @param callback   is interface providing event properties.
     */
    public void loadEventProperties(int locationId, OnFetchData callback) {
        eventsOperationsProtocol.loadEventProperties(locationId, callback);
    }

    /**
     * Loads Events Reservations from Server.
     *
     * @param eventId  is id of event.
     * @param memberId is id of user.
     * @param callback is interface providing result (arraylist<eventReservation>).
     */
    public void loadEventReservationsOfMember(int eventId, int memberId, OnFetchData callback) {
        eventsOperationsProtocol.loadEventReservationsOfMember(eventId, memberId, callback);
    }

    /**
     * Loads Event Types from Server.
     *
     * @param siteId   is user site id.
     * @param callback is interface providing result (arraylist<eventType>).
     */
    public void loadEventTypes(int siteId, OnFetchData callback) {
        eventsOperationsProtocol.loadEventTypes(siteId, callback);
    }

    /**
     * Loads Events according to criteria from Server.
     *
     * @param criteria is search criteria.
     * @param callBack is interface providing result arraylist<event>.
     */
    public void loadEvents(EventSearchCriteria criteria, OnFetchData callBack) {
        eventsOperationsProtocol.loadEvents(criteria, callBack);
    }

    /**
     * Loads Filtered Events from Server.
     *
     * @param siteId   is user site id.
     * @param callback is interface providing result list (filtered events).
     */
    public void loadFilteredEvents(int siteId, OnFetchData callback) {
        eventsOperationsProtocol.loadFilteredEvents(siteId, callback);
    }

    /**
     * Loads Filtered Events from Server.
     *
     * @param memberId is id of user.
     * @param callback is interface providing result list (filtered events with members reservation).
     */
    public void loadFilteredEventsWithMemberReservations(int memberId, OnFetchData callback) {
        eventsOperationsProtocol.loadFilteredEventsWithMemberReservations(memberId, callback);
    }

    /**
     * Loads Published Reservations from Server.
     *
     * @param eventId  is event id.
     * @param memberId is user id.
     * @param siteId   is user site id.
     * @param callback is interface providing result (arraylist<eventReservation>).
     */
    public void loadPublishedReservations(int eventId, int memberId, int siteId, OnFetchData callback) {
        eventsOperationsProtocol.loadPublishedReservations(eventId, memberId, siteId, callback);
    }

    /**
     * Loads Quick Select from Server.
     *
     * @param eventId  is id of event.
     * @param memberId id user id.
     * @param callback is interface providing result list (attendees after quick select click).
     */
    public void loadQuickSelect(int eventId, int memberId, OnFetchData callback) {
        eventsOperationsProtocol.loadQuickSelect(eventId, memberId, callback);
    }

    /**
     * Loads Reservation by Id from Server.
     *
     * @param reservationId is id of reservation.
     * @param callback      is interface providing result (eventReservation).
     */
    public void loadReservationById(int reservationId, OnFetchData callback) {
        eventsOperationsProtocol.loadReservationById(reservationId, callback);
    }

    /**
     * Loads Upcoming Events from Server.
     *
     * @param siteId   is user site id.
     * @param callback is interface providing result list (upcoming events).
     */
    public void loadUpcommingEvents(int siteId, OnFetchData callback) {
        eventsOperationsProtocol.loadUpcommingEvents(siteId, callback);
    }

    /**
     * Loads upcoming events with members reservations
     *
     * @param memberId is user id.
     * @param callback is interface providing result list (upcoming events with members reservation).
     */
    public void loadUpcommingEventsWithMemberReservations(int memberId, OnFetchData callback) {
        eventsOperationsProtocol.loadUpcommingEventsWithMemberReservations(memberId, callback);
    }

    /**
     * Variant that validates a single attendee using the event id and the reservation dates,
     * without a full reservation object.
     */
    public void loadValidatedAttendee(int eventId, String reservationStartDate, String reservationCreateDate, EventAttendee rpdAttendee, OnFetchData callback) {
        eventsOperationsProtocol.loadValidatedAttendee(eventId, reservationStartDate, reservationCreateDate, rpdAttendee, callback);
    }

    /**
     * Loads validated attendee from server.
     *
     * @param eventReservation is eventReservation to validate attendee.
     * @param callback         is interface providing result (attendee).
     */
    public void loadValidatedAttendee(EventReservation eventReservation, OnFetchData callback) {
        eventsOperationsProtocol.loadValidatedAttendee(eventReservation, callback);
    }

    /**
     * Converts reservation list to hashtable.
     *
     * @param reservationArrayList is list of reservations.
     * @return Hashtable
     */
    public Hashtable<Integer, ArrayList<EventReservation>> parseEventReservationsListToHashTable(ArrayList<EventReservation> reservationArrayList) {
        // Groups reservations by event id. Each list keeps the order the reservations had in the
        // input, for example ids [5, 7, 5] give {5: [r0, r2], 7: [r1]}. A null or empty input
        // gives an empty table.
        Hashtable<Integer, ArrayList<EventReservation>> eventReservationHashTable = new Hashtable<Integer, ArrayList<EventReservation>>();
        EventReservation value = null;
        ArrayList<EventReservation> tempList = null;
        int key = 0;
        if (reservationArrayList != null && reservationArrayList.size() > 0) {
            for (int i = 0; i < reservationArrayList.size(); i++) {
                value = reservationArrayList.get(i);
                key = value.getEventId();
                // The first reservation seen for an id creates its list. Later ones are appended
                // to that same list object, so no put is needed.
                if (eventReservationHashTable.get(key) != null) {
                    tempList = eventReservationHashTable.get(key);
                    tempList.add(value);
                } else {
                    tempList = new ArrayList<EventReservation>();
                    tempList.add(value);
                    eventReservationHashTable.put(value.getEventId(), tempList);
                }
            }
        }
        return eventReservationHashTable;

    }

}
