/*
 * Holds one event and its reservation settings as a mutable bean that Jackson reads from and
 * writes to JSON through its getters and setters. Identity and placement values are boxed Integers
 * that may be null, while limits and flags are primitives with fixed starting values. Three
 * constructors build an empty event, an event known only by its id, or a copy of another event.
 * After that, each value is read and changed one field at a time with no checks and no derived
 * state, so any rules about dates, counts or flags must be kept by callers.
 */
package com.normevo.whispering.model.event;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.normevo.whispering.dao.events.EventReservation;
import com.normevo.whispering.model.image.ImageInfoNS;

import java.util.ArrayList;

/**
 * Jackson leaves these four properties out when writing JSON and skips them when reading it, so
 * eventDetail, eventPictureURL, type and imageUrl are carried only within Java, while their
 * getters and setters still work in code.
 */
@JsonIgnoreProperties({"eventDetail", "eventPictureURL", "type", "imageUrl"})
public class Event {
    // Boxed, so the value is null until set and the no-argument constructor leaves it null, unlike
    // the primitive fields below, which start at 0 or false.
    private Integer eventId;
    private String eventName;
    private String description;
    private String eventNumber;
    private Integer locationId;
    private String locationName;
    private Integer companyId;
    private Integer siteId;
    // Dates are kept as plain strings with no format checked here, so parsing or comparing them is
    // left to callers; the same holds for the reservation start and end dates and times.
    private String eventDate;
    private Integer status;
    private String reservationStartDate;
    private String reservationEndDate;
    private boolean allowAddToWaitListOnlineReservations;
    // Starts true, so a new event allows online reservations unless it is turned off; guest
    // reservations and showSeatingTime below also start true.
    private boolean allowCreateOnlineReservations = true;
    private boolean allowCreateOnlineReservationsForGuest = true;
    private boolean isReservationAllowedToday;
    private EventDetail eventDetail;
    private int maxMemberHeadCount;
    private boolean maxMemberHeadCountAction;
    private int minMemberHeadCount;
    private boolean minMemberHeadCountAction;
    // No code here ties memberResCount to maxMemberReservations or checks the head-count limits
    // against each other; each is a plain value set from outside.
    private int maxMemberReservations;
    private int memberResCount;
    private boolean maxMemberReservationsAction = false;
    private boolean isPublishReservationsOnline = false;
    private boolean showSeatingTime = true;
    private String eventPictureURL;
    private boolean allowDependant;
    private boolean allowGuest;
    // Held by reference: the getter hands out this same list and the copy constructor shares it,
    // so a change to the list shows in every Event that holds it.
    private ArrayList<EventReservation> memberReservations;
    private int eventTypeId = 0;
    private int moduleId = 0;
    private String reservationStartTime;
    private String reservationEndTime;
    private ImageInfoNS eventPicture;
    private boolean connectPageInURL = false;
    // Starts at 1 and is excluded from JSON by the annotation, so an event built from JSON keeps 1
    // unless code calls setType.
    private int type = 1;
    private String imageUrl;
    private String scheduleDescription;

    public Event() {
    }

    // Autoboxes the id; every other field keeps its initializer, for example
    // allowCreateOnlineReservations true and type 1.
    public Event(int eventId) {
        this.eventId = eventId;
    }

    // Copies the source one field at a time through its getters, and a null source throws
    // NullPointerException at the first call. eventDetail, memberReservations and eventPicture are
    // copied as references, so both events share those objects. Fields not assigned here, such as
    // locationId, memberResCount, eventTypeId, moduleId, the reservation times, imageUrl,
    // scheduleDescription, connectPageInURL and type, take their declared starting values in the
    // copy (for example locationId null, moduleId 0, type 1).
    public Event(Event event) {
        super();
        this.eventId = event.getEventId();
        this.eventName = event.getEventName();
        this.description = event.getDescription();
        this.eventNumber = event.getEventNumber();
        this.locationName = event.getLocationName();
        this.companyId = event.getCompanyId();
        this.siteId = event.getSiteId();
        this.eventDate = event.getEventDate();
        this.status = event.getStatus();
        this.reservationStartDate = event.getReservationStartDate();
        this.reservationEndDate = event.getReservationEndDate();
        this.allowCreateOnlineReservations = event.getAllowCreateOnlineReservations();
        this.allowAddToWaitListOnlineReservations = event.getAllowAddToWaitListOnlineReservations();
        this.allowCreateOnlineReservationsForGuest = event.isAllowCreateOnlineReservationsForGuest();
        this.isReservationAllowedToday = event.getIsReservationAllowedToday();
        this.eventDetail = event.getEventDetail();
        this.maxMemberHeadCount = event.getMaxMemberHeadCount();
        this.maxMemberHeadCountAction = event.getMaxMemberHeadCountAction();
        this.minMemberHeadCount = event.getMinMemberHeadCount();
        this.minMemberHeadCountAction = event.getMinMemberHeadCountAction();
        this.maxMemberReservations = event.getMaxMemberReservations();
        this.maxMemberReservationsAction = event.getMaxMemberReservationsAction();
        this.isPublishReservationsOnline = event.getIsPublishReservationsOnline();
        this.showSeatingTime = event.getShowSeatingTime();
        this.eventPictureURL = event.getEventPictureURL();
        this.allowDependant = event.getAllowDependant();
        this.allowGuest = event.getAllowGuest();
        this.memberReservations = event.getMemberReservations();
        this.eventPicture = event.getEventPicture();
    }

    public boolean getAllowAddToWaitListOnlineReservations() {
        return allowAddToWaitListOnlineReservations;
    }

    public boolean getAllowCreateOnlineReservations() {
        return allowCreateOnlineReservations;
    }

    public boolean getAllowDependant() {
        return allowDependant;
    }

    public boolean getAllowGuest() {
        return allowGuest;
    }

    // Returns the boxed value as stored, so it may be null, and unboxing it into an int at a call
    // site would then throw; the same applies to the other Integer getters.
    public Integer getCompanyId() {
        return companyId;
    }

    public String getDescription() {
        return (description);
    }

    public String getEventDate() {
        return eventDate;
    }

    // Still returned to Java callers even though Jackson leaves this property out of JSON.
    public EventDetail getEventDetail() {
        return eventDetail;
    }

    public Integer getEventId() {
        return eventId;
    }

    public String getEventName() {
        return eventName;
    }

    public String getEventNumber() {
        return eventNumber;
    }

    public ImageInfoNS getEventPicture() {
        return eventPicture;
    }

    public String getEventPictureURL() {
        return eventPictureURL;
    }

    public int getEventTypeId() {
        return eventTypeId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    // Jackson names the property after the getter, so this one appears in JSON as
    // isPublishReservationsOnline, matching setIsPublishReservationsOnline;
    // getIsReservationAllowedToday works the same way.
    public boolean getIsPublishReservationsOnline() {
        return isPublishReservationsOnline;
    }

    public boolean getIsReservationAllowedToday() {
        return isReservationAllowedToday;
    }

    public Integer getLocationId() {
        return locationId;
    }

    public String getLocationName() {
        return locationName;
    }

    public int getMaxMemberHeadCount() {
        return maxMemberHeadCount;
    }

    public boolean getMaxMemberHeadCountAction() {
        return maxMemberHeadCountAction;
    }

    public int getMaxMemberReservations() {
        return maxMemberReservations;
    }

    public boolean getMaxMemberReservationsAction() {
        return maxMemberReservationsAction;
    }

    public int getMemberResCount() {
        return memberResCount;
    }

    // Returns the live list, not a copy, and it is null until set.
    public ArrayList<EventReservation> getMemberReservations() {
        return memberReservations;
    }

    public int getMinMemberHeadCount() {
        return minMemberHeadCount;
    }

    public boolean getMinMemberHeadCountAction() {
        return minMemberHeadCountAction;
    }

    public int getModuleId() {
        return moduleId;
    }

    public String getReservationEndDate() {
        return reservationEndDate;
    }

    public String getReservationEndTime() {
        return reservationEndTime;
    }

    public String getReservationStartDate() {
        return reservationStartDate;
    }

    public String getReservationStartTime() {
        return reservationStartTime;
    }

    public String getScheduleDescription() {
        return scheduleDescription;
    }

    public boolean getShowSeatingTime() {
        return showSeatingTime;
    }

    public Integer getSiteId() {
        return siteId;
    }

    public Integer getStatus() {
        return status;
    }

    // Java code sees the stored value, but JSON never carries it in either direction.
    public int getType() {
        return type;
    }

    // The is prefix makes Jackson name this property allowCreateOnlineReservationsForGuest,
    // without the prefix, whereas the get-prefixed boolean getters keep Is in their names.
    public boolean isAllowCreateOnlineReservationsForGuest() {
        return allowCreateOnlineReservationsForGuest;
    }

    public boolean isConnectPageInURL() {
        return connectPageInURL;
    }

    public void setAllowAddToWaitListOnlineReservations(boolean allowAddToWaitListOnlineReservations) {
        this.allowAddToWaitListOnlineReservations = allowAddToWaitListOnlineReservations;
    }

    public void setAllowCreateOnlineReservations(boolean allowCreateOnlineReservations) {
        this.allowCreateOnlineReservations = allowCreateOnlineReservations;
    }

    public void setAllowCreateOnlineReservationsForGuest(boolean allowCreateOnlineReservationsForGuest) {
        this.allowCreateOnlineReservationsForGuest = allowCreateOnlineReservationsForGuest;
    }

    public void setAllowDependant(boolean allowDependant) {
        this.allowDependant = allowDependant;
    }

    public void setAllowGuest(boolean allowGuest) {
        this.allowGuest = allowGuest;
    }

    public void setCompanyId(Integer companyId) {
        this.companyId = companyId;
    }

    public void setConnectPageInURL(boolean connectPageInURL) {
        this.connectPageInURL = connectPageInURL;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEventDate(String eventDate) {
        this.eventDate = eventDate;
    }

    public void setEventDetail(EventDetail eventDetail) {
        this.eventDetail = eventDetail;
    }

    // Accepts null, which puts the event back in the same state as one built with the no-argument
    // constructor.
    public void setEventId(Integer eventId) {
        this.eventId = eventId;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setEventNumber(String eventNumber) {
        this.eventNumber = eventNumber;
    }

    public void setEventPicture(ImageInfoNS eventPicture) {
        this.eventPicture = eventPicture;
    }

    public void setEventPictureURL(String eventPictureURL) {
        this.eventPictureURL = eventPictureURL;
    }

    public void setEventTypeId(int eventTypeId) {
        this.eventTypeId = eventTypeId;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setIsPublishReservationsOnline(boolean isPublishReservationsOnline) {
        this.isPublishReservationsOnline = isPublishReservationsOnline;
    }

    public void setIsReservationAllowedToday(boolean isReservationAllowedToday) {
        this.isReservationAllowedToday = isReservationAllowedToday;
    }

    public void setLocationId(Integer locationId) {
        this.locationId = locationId;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public void setMaxMemberHeadCount(int maxMemberHeadCount) {
        this.maxMemberHeadCount = maxMemberHeadCount;
    }

    public void setMaxMemberHeadCountAction(boolean maxMemberHeadCountAction) {
        this.maxMemberHeadCountAction = maxMemberHeadCountAction;
    }

    public void setMaxMemberReservations(int maxMemberReservations) {
        this.maxMemberReservations = maxMemberReservations;
    }

    public void setMaxMemberReservationsAction(boolean maxMemberReservationsAction) {
        this.maxMemberReservationsAction = maxMemberReservationsAction;
    }

    public void setMemberResCount(int memberResCount) {
        this.memberResCount = memberResCount;
    }

    // Stores the caller's list itself, so later edits by the caller show through
    // getMemberReservations.
    public void setMemberReservations(ArrayList<EventReservation> memberReservations) {
        this.memberReservations = memberReservations;
    }

    public void setMinMemberHeadCount(int minMemberHeadCount) {
        this.minMemberHeadCount = minMemberHeadCount;
    }

    public void setMinMemberHeadCountAction(boolean minMemberHeadCountAction) {
        this.minMemberHeadCountAction = minMemberHeadCountAction;
    }

    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
    }

    public void setReservationEndDate(String reservationEndDate) {
        this.reservationEndDate = reservationEndDate;
    }

    public void setReservationEndTime(String reservationEndTime) {
        this.reservationEndTime = reservationEndTime;
    }

    public void setReservationStartDate(String reservationStartDate) {
        this.reservationStartDate = reservationStartDate;
    }

    public void setReservationStartTime(String reservationStartTime) {
        this.reservationStartTime = reservationStartTime;
    }

    public void setScheduleDescription(String scheduleDescription) {
        this.scheduleDescription = scheduleDescription;
    }

    public void setShowSeatingTime(boolean showSeatingTime) {
        this.showSeatingTime = showSeatingTime;
    }

    public void setSiteId(Integer siteId) {
        this.siteId = siteId;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    // The only way type changes from 1, since JSON input never sets it.
    public void setType(int type) {
        this.type = type;
    }
}
