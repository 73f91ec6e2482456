/*
 * Lets a user search members for an event reservation and build its attendee list, checking every
 * addition locally and then with the server before it is accepted. onCreate reads the event, the
 * current attendees, the reservation, the display properties and per-member-type counts from the
 * arguments. A pick in the search results goes through addSelectedMember, then
 * isAttendeeValidatedProperties, then validateAttendee, and only reaches addAttendee once the
 * server response allows it. The attendees list holds the confirmed attendees, while
 * tempEventAttendee is the list that goes to the server for checking. The submit button in the top
 * bar returns the attendees and the latest addon charge to the caller.
 */
package com.normevo.whispering.fragments.events;

import com.normevo.whispering.R;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.callbacks.OnItemClickCallback;
import com.normevo.whispering.coredata.Member;
import com.normevo.whispering.customviews.CustomTopBar;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dao.Response;
import com.normevo.whispering.dao.events.EventManager;
import com.normevo.whispering.dao.events.EventProperties;
import com.normevo.whispering.dao.events.EventReservation;
import com.normevo.whispering.fragments.MemberSearchFragment;
import com.normevo.whispering.model.PopupMessage;
import com.normevo.whispering.model.event.AddonCharge;
import com.normevo.whispering.model.event.Event;
import com.normevo.whispering.model.event.EventAttendee;
import com.normevo.whispering.model.event.EventAttendeeWrapper;
import com.normevo.whispering.model.event.EventMemberSearch;
import com.normevo.whispering.model.event.EventReservationLimit;
import com.normevo.whispering.model.event.Message;
import com.normevo.whispering.utils.Utilities;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Instrumented
public class EventMemberSearchFragment extends MemberSearchFragment {
    private boolean onTopBarClick;
    private Event event;
    private EventMemberSearch eventMemberSearch;
    private EventProperties eventProperties;
    private boolean showOnlyGuestScreen = false;
    private AddonCharge addonCharge;
    /**
     * A value of -1 means the event sets no head-count cap; otherwise it is the cap minus the
     * attendees counted when setEvent ran.
     */
    private int maxMembers = -1;
    private ArrayList<EventAttendee> attendees = new ArrayList<>();
    private int totalAvaialbleGuests = 0;
    /**
     * Reservations already made per member type id, checked against the event's reservation limits
     * and kept current as attendees are added or deleted.
     */
    private Map<Integer, Integer> memberTypeCount = new HashMap<Integer, Integer>();
    private EventReservation eventReservation;
    /**
     * Holds the picked member until the server accepts it, so that addAttendee can hand it to the
     * base class once.
     */
    private Member addedMember;

    private int selectedMode = 0;
    private final int MODE_GUEST_ALLOWED = 2;
    private final int MODE_GUEST_ALLOWED_MEMBER_ONLY = 3;
    private final int MODE_MEMBER_ONLY = 4;

    /**
     * The attendee list given to eventReservation in onCreate, so a server check always sends its
     * current contents.
     */
    private ArrayList<EventAttendee> tempEventAttendee = new ArrayList<>();

    public EventMemberSearchFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        searchType = SearchType.EVENT;
        if (getArguments() != null) {
            String eventJson= getArguments().getString(Constants.KEY_EVENT);
            // setEvent runs before attendees is read below, so maxMembers is based on the initial
            // empty list; for a head count of 10 it becomes 10.
            Event customEvent = gson.fromJson(eventJson, Event.class);
            setEvent(customEvent);
            showOnlyGuestScreen = getArguments().getBoolean("only_guest_screen");
            String attendeeJson= getArguments().getString("reservation_attendee");
            Type empTypeEvt = new TypeToken<ArrayList<EventAttendee>>(){}.getType();
            attendees = gson.fromJson(attendeeJson, empTypeEvt);
            if (getArguments().containsKey("event_reservation")) {
                String customEventReservation= getArguments().getString("event_reservation");
                eventReservation = gson.fromJson(customEventReservation, EventReservation.class);
            }
            if (getArguments().containsKey("event_properties")) {
                String customEventProperties= getArguments().getString("event_properties");
                eventProperties = gson.fromJson(customEventProperties, EventProperties.class);
            }
            if (getArguments().containsKey("member_type_count")) {
                Type memberTypeCountString = new TypeToken<Map<Integer,Integer>>(){}.getType();
                String customMemberTypeCountString= getArguments().getString("member_type_count");
                memberTypeCount = gson.fromJson(customMemberTypeCountString, memberTypeCountString);
            }
            // Both lists start with the same attendees, so before any pick the server is sent
            // exactly the confirmed list.
            tempEventAttendee.addAll(attendees);
            eventReservation.setEventAttendees(tempEventAttendee);
        }
    }

    public Event getEvent() {
        return event;
    }

    public void setEvent(Event event) {
        this.event = event;
        // Each event gets a new search object that starts with an empty query and a page size of
        // 20.
        eventMemberSearch = new EventMemberSearch(event, "", 20);
        if (event.getMaxMemberHeadCount() > 0) {
            maxMembers = event.getMaxMemberHeadCount() - attendees.size();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // If any step throws, for example because eventProperties was not given, the error is
        // logged and the steps after it are skipped, leaving selectedMode at 0.
        try {
            btnAddGuestNew.setVisibility(View.GONE);
            if(showOnlyGuestScreen)
            {
                recyclerView2.setVisibility(View.INVISIBLE);
            }
            if(eventProperties.getShowAdultChildColumnOnPortalScreen()==1)
            {
                linAdultChild.setVisibility(View.VISIBLE);
            }
            if (event.getAllowGuest()) {
                selectedMode = MODE_GUEST_ALLOWED;
            } else {
                linAdditionalGuests.setVisibility(View.GONE);
                selectedMode = MODE_MEMBER_ONLY;
            }
            linForFutureUsage.setVisibility(View.GONE);
        } catch (Exception exception) {
            Utilities.log(Constants.KEY_PACKAGE, exception.getMessage());
        }
    }

    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        customTopBar.setRightMenuClickListener(R.drawable.ic_submit, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing happens until the caller has set a callback and at least one attendee is
                // confirmed.
                if (onSelectCallback != null && !attendees.isEmpty()) {
                    // Only the first attendee is checked: a non-member first attendee may submit
                    // only if the event allows online reservations for guests.
                    if(getEvent().isAllowCreateOnlineReservationsForGuest() ||attendees.get(0).getIsSystemMember()) {
                        onTopBarClick = true;
                        // The attendees and the addon charge go to the same callback with the same
                        // request code, and the screen closes afterwards.
                        onSelectCallback.onReceived(attendees, getTargetRequestCode());
                        onSelectCallback.onReceived(getAddonCharge(), getTargetRequestCode());
                        getMainActivity().onBackPressed();
                    }
                    else {
                        showInfoDialog("Guest is not allowed to create reservation");
                    }
                }
            }
        });
    }

    @Override
    protected void onRequestSearchQuery() {
        // The current text and page number are copied into the shared search object before every
        // request, so paging keeps the active query.
        eventMemberSearch.setQuery(getSearchText());
        eventMemberSearch.setPageNumber(getPageNumber());
        memberManager.loadMembersForEvent(eventMemberSearch, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                if (response.isValid()) {
                    // A new search (its first page) replaces the current results, while a further
                    // page is appended to the loaded members.
                    if (getPageNumber() == 1 && members != null && !members.isEmpty()) {
                        members.clear();
                    }
                    if (response.getResponse() != null && response.getResponse() instanceof List) {
                        ArrayList<Member> list = (ArrayList<Member>) response.getResponse();
                        if (list != null) {
                            members.addAll(list);
                            if (members != null && !members.isEmpty()) {
                                // The merged list goes through the base class's removeSelf before
                                // it is shown.
                                removeSelf(members);
                            }
                            // Every answer is shown, one with no hit too, so no earlier row stays tappable.
                            recyclerAdapter2.setMembers(members);
                            recyclerAdapter2.notifyDataSetChanged();
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void addSelectedMember(Member member) {
        boolean foundInMembers = false;
        // Members with id 0 are guests and are never treated as duplicates, so the same guest can
        // be added more than once.
        if (member.getMemberId() != 0) {
            for (EventAttendee attendee : attendees) {
                if (attendee.getMemberId() == member.getMemberId()) {
                    foundInMembers = true;
                    break;
                }
            }
        }
        if (!foundInMembers) {
            EventAttendee eventAttendee = member.eventAttendee();
            // A zero member id marks the new attendee as a guest rather than a system member.
            eventAttendee.setIsGuest(member.getMemberId() == 0 ? true : false);
            eventAttendee.setIsSystemMember(member.getMemberId()== 0 ? false : true);
            if (isAttendeeValidatedProperties(eventAttendee))
            {
                addedMember = member;
                // The candidate is appended only to the list sent for checking; attendees changes
                // only after the server accepts it.
                tempEventAttendee.add(eventAttendee);
                validateAttendee(eventAttendee, true);
            }
        } else {
            Toast.makeText(getContext(), "This member is already in member list", Toast.LENGTH_SHORT).show();
        }
    }

    public AddonCharge getAddonCharge() {
        return addonCharge;
    }

    /**
     * Validate that current attendee follow criteria for reservation
     */
    private boolean isAttendeeValidatedProperties(EventAttendee attendee) {
        // The head-count check applies when a cap exists and either no places are left or the
        // confirmed count has reached maxMembers, e.g. cap 10 with 10 attendees.
        if (event.getMaxMemberHeadCount() > 0 && (maxMembers < 0 || attendees.size() >= maxMembers)) {
            // A false head-count action refuses the attendee; a true one only shows a warning and
            // lets the attendee through.
            if (!event.getMaxMemberHeadCountAction()) {
                Toast.makeText(getContext(), "No more attendees can be added to Reservation!", Toast.LENGTH_SHORT).show();
                return false;
            } else if (event.getMaxMemberHeadCount() > 0) {
                Toast.makeText(getContext(), "Maximum Attendees limit(" + event.getMaxMemberHeadCount() + ") has been reached for reservation!", Toast.LENGTH_SHORT).show();
            }
        }

        // For each limit on the candidate's member type, the attendee is refused once the stored
        // count reaches the maximum, e.g. a count of 2 with a limit of 2.
        for (EventReservationLimit limit : event.getEventDetail().getReservationLimits()) {
            if (attendee.getMemberTypeId() != null && limit.getMemberTypeId() == attendee.getMemberTypeId().intValue()) {
                if (memberTypeCount.get(limit.getMemberTypeId()) != null && memberTypeCount.get(limit.getMemberTypeId()) >= limit.getMaximumReservationsAllowed()) {
                    Toast.makeText(getContext(), "Max limit exceeds for Member Type " + limit.getMemberTypeName(), Toast.LENGTH_SHORT).show();
                    return false;
                }
            }
        }
        return true;
    }


    private void validateAttendee(final EventAttendee attendee, final boolean forAdd) {
        try {
            EventManager eventManager = new EventManager(getActivity());
            eventReservation.getEventId();
            // When the reservation has schedules, the first schedule's date becomes the
            // reservation start date before the check.
            if (eventReservation.getEventSchedule() != null && !eventReservation.getEventSchedule().isEmpty()) {
                eventReservation.getEventSchedule().get(0).getScheduleDate();
                eventReservation.setReservationStartDate(eventReservation.getEventSchedule().get(0).getScheduleDate());
            }
            if (eventReservation != null && eventReservation.getReservationId() > 0 && eventReservation.getReservationCreationDate() != null)
                eventReservation.getReservationCreationDate();

            showLoader();
            // The whole reservation is sent, and with it tempEventAttendee; for an add this list
            // includes the candidate, and for a delete it is the remaining attendees.
            eventManager.loadValidatedAttendee(eventReservation, new OnFetchData() {
                @Override
                public void receivedData(final Response response) {
                    hideLoader();
                    final EventAttendeeWrapper eventAttendeeWrapper = (EventAttendeeWrapper) response.getResponse();
                    // With no result, an add puts the checking list back to the confirmed
                    // attendees and stops, so the candidate is dropped without a message.
                    if (eventAttendeeWrapper == null) {
                        if (forAdd) {
                            tempEventAttendee.clear();
                            tempEventAttendee.addAll(attendees);
                        }
                        return;
                    }
                    // The addon charge is stored for both adds and deletes, so after a delete the
                    // submit button returns the recalculated charge.
                    if(eventAttendeeWrapper.getAddonCharge()!=null)
                    {
                        setAddonCharge(eventAttendeeWrapper.getAddonCharge());
                    }
                    if (forAdd) {
                        // The candidate leaves the list that is sent: a refusal or Cancel keeps the
                        // confirmed attendees, and addAttendee adds it back once confirmed.
                        tempEventAttendee.clear();
                        tempEventAttendee.addAll(attendees);
                        try {
                            if (eventAttendeeWrapper.getMessage() != null) {
                                Message message = eventAttendeeWrapper.getMessage();
                                // Each server message goes on its own line with a newline before
                                // it, so the text always starts with a line break.
                                String msg = "";
                                if (message != null && message.getMessages() != null) {
                                    for (String message1 : message.getMessages()) {
                                        msg += "\n" + message1;
                                    }
                                }
                                // Restrictions are only shown; a warning lets the user choose
                                // Override to add the attendee anyway; type 0 adds the attendee at
                                // once.
                                if (message.getMessageType() == PopupMessage.POPUP_MESSAGE_RESTRICTION) {
                                    showInfoDialog(msg);
                                } else if (message.getMessageType() == PopupMessage.POPUP_MESSAGE_WARNING) {
                                    showInfoDialog("", msg, "Override", "Cancel", new OnItemClickCallback() {
                                        @Override
                                        public void onItemClicked(Object obj) {
                                            // The attendee added is the one returned by the
                                            // server, not the local object built in
                                            // addSelectedMember.
                                            addAttendee(eventAttendeeWrapper.getAttendee());
                                        }
                                    }, new OnItemClickCallback() {
                                        @Override
                                        public void onItemClicked(Object obj) {
                                        }
                                    });
                                } else if (message.getMessageType() == 0) {
                                    addAttendee(eventAttendeeWrapper.getAttendee());
                                }
                            }
                        } catch (Exception ex) {
                            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
                        }
                    }
                }
            });
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }


    }

    private void addAttendee(EventAttendee eventAttendee) {
        try {
            // The guest status is read on entry and set again after the base class has processed
            // addedMember, so it keeps its value from before that call.
            String guestStatus =eventAttendee.getGuestStatus();
            // Only member types already present in the map are counted up; a type with no entry
            // gets no new key.
            if (!memberTypeCount.isEmpty() && eventAttendee.getMemberTypeId() != null) {
                Integer tIntCount = memberTypeCount.get(eventAttendee.getMemberTypeId());
                if(tIntCount!=null)
                {
                    memberTypeCount.put(eventAttendee.getMemberTypeId(), tIntCount + 1);
                }
            }
            if (addedMember != null) {
                // The base class receives the member only after the server has accepted it, and
                // the field is then cleared so a later confirmation cannot add it again.
                super.addSelectedMember(addedMember);
                addedMember = null;
            }
            eventAttendee.setGuestStatus(guestStatus);
            attendees.add(eventAttendee);
            // tempEventAttendee is rebuilt from attendees so the two lists match after a confirmed
            // add.
            tempEventAttendee.clear();
            tempEventAttendee.addAll(attendees);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    @Override
    protected void deleteMember(int pos, boolean isAdditionalGuest) {
        try {
            // A position past the end of the list does nothing, so the counts, the lists and the
            // base class all stay as they were.
            if (attendees.size() > pos) {
                EventAttendee removedAttendee = attendees.remove(pos);
                if (removedAttendee != null && removedAttendee.getMemberTypeId() != null) {
                    Integer tIntCount = memberTypeCount.get(removedAttendee.getMemberTypeId());
                    // The type count goes down only while it is above zero, so it never becomes
                    // negative.
                    if (tIntCount != null && tIntCount > 0) {
                        memberTypeCount.put(removedAttendee.getMemberTypeId(), tIntCount - 1);
                    }
                }
                tempEventAttendee.clear();
                tempEventAttendee.addAll(attendees);
                if (attendees.size() > 0) {
                    // After the deletion the remaining list is sent to the server again with
                    // forAdd false, which only refreshes the addon charge; an empty list is not
                    // checked.
                    validateAttendee(attendees.get(0), false);
                }
                // The base class removes its row only after the attendee lists and type counts
                // have been updated.
                super.deleteMember(pos, isAdditionalGuest);
                hideKeyboard();
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    public void setAddonCharge(AddonCharge addonCharge) {
        this.addonCharge = addonCharge;
    }
}
