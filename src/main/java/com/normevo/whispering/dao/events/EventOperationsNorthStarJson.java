/*
 * Implements the event operations against the server by pairing each request with a parsing step.
 * Every method builds an OnFetchData; in most of them it converts the raw value from
 * response.getResponse() into a typed model, writes it back into the same Response with
 * setResponse, and then passes that Response to the caller's callback. The cancel and delete
 * methods forward the Response unchanged. Each request comes from super.get(callback), takes the
 * method's arguments with int ids turned into strings, and is enqueued with
 * super.getCallBack(parsingCallback) wrapping the parser. All methods are void, so results reach
 * callers only through their callback.
 */
package com.normevo.whispering.dao.events;

import com.google.gson.Gson;
import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.coredata.Client;
import com.normevo.whispering.dao.NetworkOperations;
import com.normevo.whispering.dao.Response;
import com.normevo.whispering.model.EventsWrapper;
import com.normevo.whispering.model.event.Event;
import com.normevo.whispering.model.event.EventAttendee;
import com.normevo.whispering.model.event.EventAttendeeWrapper;
import com.normevo.whispering.model.event.EventType;
import com.normevo.whispering.model.event.UpComingEventsProperties;
import com.normevo.whispering.utils.NorthstarJSON;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * It provide all basic operations of event from server.
 */
public class EventOperationsNorthStarJson extends NetworkOperations implements EventsOperationsProtocol {

    /**
     * Passes the client to NetworkOperations, which supplies the inherited get and getCallBack
     * used by every method below.
     */
    public EventOperationsNorthStarJson(Client client) {
        super(client);
    }

    /**
     * The parsing callback forwards the Response untouched, so the caller gets whatever raw value
     * the server call produced, with no typed conversion.
     */
    @Override
    public void cancelReservation(EventReservation eventReservation, final OnFetchData callback) {
        OnFetchData parsingCallback = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                callback.receivedData(response);
            }
        };
        super.get(callback).cancelEventReservations(eventReservation).enqueue(super.getCallBack(parsingCallback));
    }

    /**
     * Sends the reservation and parses the reply as a single EventReservation, which replaces the
     * raw value before the caller sees it.
     */
    @Override
    public void createReservation(EventReservation eventReservation, final OnFetchData callback) {
        OnFetchData parsingCallback = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                // This local variable shadows the eventReservation parameter, so the caller
                // receives the server's parsed object, not the one it sent.
                EventReservation eventReservation = (EventReservation) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), EventReservation.class);
                response.setResponse(eventReservation);
                callback.receivedData(response);
            }
        };
        super.get(callback).createEventReservation(eventReservation).enqueue(super.getCallBack(parsingCallback));
    }

    /**
     * As in cancelReservation, the Response reaches the caller unparsed; only the server call
     * differs.
     */
    @Override
    public void deleteReservation(EventReservation eventReservation, final OnFetchData callback) {
        OnFetchData parsingCallback = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                callback.receivedData(response);
            }
        };
        super.get(callback).deleteEventReservations(eventReservation).enqueue(super.getCallBack(parsingCallback));
    }

    /**
     * Sends the criteria object to the getFilteredEvents overload that takes criteria, and parses
     * the reply as one EventsWrapper rather than as a list.
     */
    @Override
    public void getUpComingEventsByFilter(UpcomingEventCriteria eventCriteria, final OnFetchData callBack) {
        OnFetchData parsingCallback = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                EventsWrapper eventsWrapper = (EventsWrapper) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), EventsWrapper.class);
                response.setResponse(eventsWrapper);
                callBack.receivedData(response);
            }
        };
        super.get(callBack).getFilteredEvents(eventCriteria).enqueue(super.getCallBack(parsingCallback));
    }

    /**
     * The id is sent as its decimal string (for example, 42 becomes "42"), and the reply is parsed
     * into a single Event.
     */
    @Override
    public void loadEventDetail(int eventId, final OnFetchData callback) {
        OnFetchData parsingCallback = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                Event event = (Event) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), Event.class);
                response.setResponse(event);
                callback.receivedData(response);
            }
        };
        super.get(callback).getEventDetail(String.valueOf(eventId)).enqueue(super.getCallBack(parsingCallback));
    }

    /**
     * Requests the properties for a location id and replaces the raw reply with an EventProperties
     * object.
     */
    @Override
    public void loadEventProperties(int locationId, final OnFetchData callback) {
        OnFetchData parsingCallback = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                EventProperties eventProperties = (EventProperties) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), EventProperties.class);
                response.setResponse(eventProperties);
                callback.receivedData(response);
            }
        };
        super.get(callback).getEventProperties(String.valueOf(locationId)).enqueue(super.getCallBack(parsingCallback));
    }

    /**
     * Both ids are sent as strings, eventId first and memberID second. The parsed value is cast to
     * ArrayList<EventReservation>, and this cast does not check the element type at compile time.
     */
    @Override
    public void loadEventReservationsOfMember(int eventId, int memberID, final OnFetchData callback) {
        OnFetchData parsingCallback = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                ArrayList<EventReservation> eventReservations = (ArrayList<EventReservation>) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), EventReservation.class);
                response.setResponse(eventReservations);
                callback.receivedData(response);
            }
        };
        super.get(callback).getEventReservationsOfMember(String.valueOf(eventId), String.valueOf(memberID)).enqueue(super.getCallBack(parsingCallback));
    }

    /**
     * Fetches the event types for a site and passes the parsed value on as an
     * ArrayList<EventType>.
     */
    @Override
    public void loadEventTypes(int siteId, final OnFetchData callback) {
        OnFetchData parsingCallback = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                ArrayList<EventType> eventTypes = (ArrayList<EventType>) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), EventType.class);
                response.setResponse(eventTypes);
                callback.receivedData(response);
            }
        };
        super.get(callback).getEventTypes(String.valueOf(siteId)).enqueue(super.getCallBack(parsingCallback));
    }

    /**
     * Unlike the Gson-based parsers, this uses getJsonEncodedObject with no target class, so Event
     * is never named during parsing; the cast to ArrayList<Event> is the only typing.
     * loadFilteredEvents works the same way.
     */
    @Override
    public void loadEvents(EventSearchCriteria criteria, final OnFetchData callback) {
        OnFetchData parsingCallback = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                ArrayList<Event> events = (ArrayList<Event>) NorthstarJSON.getJsonEncodedObject(response.getResponse());
                response.setResponse(events);
                callback.receivedData(response);
            }
        };
        super.get(callback).getEvents(criteria).enqueue(super.getCallBack(parsingCallback));
    }

    /**
     * Sends the site id to the string overload of getFilteredEvents, which is separate from the
     * criteria overload used by getUpComingEventsByFilter.
     */
    @Override
    public void loadFilteredEvents(int siteId, final OnFetchData callback) {
        OnFetchData parsingCallback = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                ArrayList<Event> events = (ArrayList<Event>) NorthstarJSON.getJsonEncodedObject(response.getResponse());
                response.setResponse(events);
                callback.receivedData(response);
            }
        };
        super.get(callback).getFilteredEvents(String.valueOf(siteId)).enqueue(super.getCallBack(parsingCallback));
    }

    @Override
    public void loadFilteredEventsWithMemberReservations(int memberId, final OnFetchData callback) {
        OnFetchData parsingCallback = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                // Serializes the raw response back to JSON with Gson and then deserializes it as
                // EventsWrapper. This round trip turns whatever object form the response holds
                // into the typed wrapper.
                EventsWrapper events = new Gson().fromJson(new Gson().toJson(response.getResponse()), EventsWrapper.class);
                response.setResponse(events);
                callback.receivedData(response);
            }
        };
        super.get(callback).getFilteredEventsWithMemberReservations(String.valueOf(memberId)).enqueue(super.getCallBack(parsingCallback));
    }

    /**
     * The three ids are sent as strings in the order eventId, memberId, SiteId, and the reply
     * becomes a list of EventReservation.
     */
    @Override
    public void loadPublishedReservations(int eventId, int memberId, int SiteId, final OnFetchData callback) {
        OnFetchData parsingCallback = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                ArrayList<EventReservation> eventReservations = (ArrayList<EventReservation>) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), EventReservation.class);
                response.setResponse(eventReservations);
                callback.receivedData(response);
            }
        };
        super.get(callback).getPublishedEventsReservations(String.valueOf(eventId), String.valueOf(memberId), String.valueOf(SiteId)).enqueue(super.getCallBack(parsingCallback));
    }

    /**
     * Returns the attendees for an event and member as a list of EventAttendee.
     */
    @Override
    public void loadQuickSelect(int eventId, int memberId, final OnFetchData callback) {
        OnFetchData parsingCallback = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                ArrayList<EventAttendee> eventAttendees = (ArrayList<EventAttendee>) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), EventAttendee.class);
                response.setResponse(eventAttendees);
                callback.receivedData(response);
            }
        };
        super.get(callback).getQuickSelectOfEvent(String.valueOf(eventId), String.valueOf(memberId)).enqueue(super.getCallBack(parsingCallback));
    }

    /**
     * Looks up one reservation by id. The result is a single EventReservation, not a list as in
     * loadEventReservationsOfMember.
     */
    @Override
    public void loadReservationById(int reservationId, final OnFetchData callback) {
        OnFetchData parsingCallback = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                EventReservation eventReservation = (EventReservation) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), EventReservation.class);
                response.setResponse(eventReservation);
                callback.receivedData(response);
            }
        };
        super.get(callback).getReservationByReservationId(String.valueOf(reservationId)).enqueue(super.getCallBack(parsingCallback));
    }

    /**
     * Takes no request arguments, so the call carries only what get supplies. The reply is parsed
     * into UpComingEventsProperties.
     */
    @Override
    public void loadUpComingEventsProperties(final OnFetchData callBack) {
        OnFetchData parsingCallback = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                UpComingEventsProperties upComingEventsProperties = (UpComingEventsProperties) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), UpComingEventsProperties.class);
                response.setResponse(upComingEventsProperties);
                callBack.receivedData(response);
            }
        };
        super.get(callBack).getUpComingEventsProperties().enqueue(super.getCallBack(parsingCallback));
    }

    /**
     * Parses the site's upcoming events as a list of Event, whereas the member variant below
     * produces an EventsWrapper.
     */
    @Override
    public void loadUpcommingEvents(int siteId, final OnFetchData callback) {
        OnFetchData parsingCallback = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                ArrayList<Event> eventList = (ArrayList<Event>) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), Event.class);
                response.setResponse(eventList);
                callback.receivedData(response);
            }
        };
        super.get(callback).getUpComingEvents(String.valueOf(siteId)).enqueue(super.getCallBack(parsingCallback));
    }

    /**
     * Parses the member's upcoming events into one EventsWrapper, the same type that
     * getUpComingEventsByFilter produces.
     */
    @Override
    public void loadUpcommingEventsWithMemberReservations(int memberId, final OnFetchData callback) {
        OnFetchData parsingCallback = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                EventsWrapper eventsWrapper = (EventsWrapper) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), EventsWrapper.class);
                response.setResponse(eventsWrapper);
                callback.receivedData(response);
            }
        };
        super.get(callback).getUpComingEventsWithMemberReservations(String.valueOf(memberId)).enqueue(super.getCallBack(parsingCallback));
    }

    /**
     * This overload sends separate fields rather than a whole EventReservation, yet both overloads
     * parse the reply into the same EventAttendeeWrapper.
     */
    @Override
    public void loadValidatedAttendee(int eventId, String reservationStartDate, String reservationCreateDate, EventAttendee rpdAttendee, final OnFetchData callback) {
        // Puts the two date strings and the attendee under the keys reservationStartDate,
        // reservationCreateDate and attendee. getValidatedAttendee receives these exact names, so
        // renaming a key changes the request.
        HashMap<String, Object> attendeeRequest = new HashMap<>();
        attendeeRequest.put("reservationStartDate", reservationStartDate);
        attendeeRequest.put("reservationCreateDate", reservationCreateDate);
        attendeeRequest.put("attendee", rpdAttendee);
        OnFetchData parsingCallback = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                EventAttendeeWrapper eventAttendeeWrapper = (EventAttendeeWrapper) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), EventAttendeeWrapper.class);
                response.setResponse(eventAttendeeWrapper);
                callback.receivedData(response);
            }
        };
        super.get(callback).getValidatedAttendee(String.valueOf(eventId), attendeeRequest).enqueue(super.getCallBack(parsingCallback));

    }

    /**
     * Validates using the full reservation object and, like the overload above, delivers an
     * EventAttendeeWrapper.
     */
    @Override
    public void loadValidatedAttendee(EventReservation eventReservation, final OnFetchData callback) {
        OnFetchData parsingCallback = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                EventAttendeeWrapper eventAttendeeWrapper = (EventAttendeeWrapper) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), EventAttendeeWrapper.class);
                response.setResponse(eventAttendeeWrapper);
                callback.receivedData(response);
            }
        };
        super.get(callback).validateAttendee(eventReservation).enqueue(super.getCallBack(parsingCallback));
    }
}
