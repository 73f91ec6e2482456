/*
 * Carries what is shown for one event's reservations: event, site and company ids, a numeric
 * status, and reservation dates and times as strings. It also holds naming and picture text,
 * per-member limits with paired flags, and flags for what online reservation allows. The full
 * configuration sits in a nested EventConfigurationDetails under eventDetail. Every member is a
 * plain field with a getter and a setter. Nothing is computed, parsed or cross-checked, so the
 * code that fills the object must set derived values such as whether reservations are allowed
 * today.
 */
package com.normevo.whispering.model.event;

public class EventReservationDetails
{
    private int eventId;
    private int siteId;
    private int companyId;
    private int status;
    /**
     * Dates and times are kept as separate strings whose format is never parsed or validated here,
     * so comparing a start against an end needs parsing by the caller.
     */
    private String reservationStartDate;
    private String reservationEndDate;
    private String reservationStartTime;
    private String reservationEndTime;
    private String eventName;
    private String eventPictureURL;
    private String description;
    private String locationName;
    /**
     * Stored as text, unlike the int limits below.
     */
    private String memberReservations;
    private String eventDate;
    private String eventNumber;
    /**
     * Each int limit has a boolean partner (maxMemberHeadCountAction and
     * maxMemberReservationsAction). Both are only stored, and no method here compares a
     * reservation against them.
     */
    private int maxMemberReservations;
    private int maxMemberHeadCount;
    private boolean maxMemberHeadCountAction;
    private boolean maxMemberReservationsAction;
    /**
     * Stored rather than worked out from the reservation dates; it reads false until
     * setReservationAllowedToday(true) is called.
     */
    private boolean isReservationAllowedToday;
    /**
     * A flag of the same name also exists inside eventDetail. The two are independent, so setting
     * one leaves the other as it was.
     */
    private boolean isPublishReservationsOnline;
    private boolean allowGuest;
    private boolean allowDependant;
    private boolean allowCreateOnlineReservations;
    private boolean allowAddToWaitListOnlineReservations;
    private boolean showSeatingTime;

    /**
     * Null until setEventDetail runs. getEventDetail returns this same object, so edits made
     * through it change what this holder sees.
     */
    private EventConfigurationDetails eventDetail;

    public int getCompanyId()
    {
        return companyId;
    }

    public String getDescription()
    {
        return description;
    }

    public String getEventDate()
    {
        return eventDate;
    }

    public EventConfigurationDetails getEventDetail()
    {
        return eventDetail;
    }

    public int getEventId()
    {
        return eventId;
    }

    public String getEventName()
    {
        return eventName;
    }

    public String getEventNumber()
    {
        return eventNumber;
    }

    public String getEventPictureURL()
    {
        return eventPictureURL;
    }

    public String getLocationName()
    {
        return locationName;
    }

    public int getMaxMemberHeadCount()
    {
        return maxMemberHeadCount;
    }

    public int getMaxMemberReservations()
    {
        return maxMemberReservations;
    }

    /**
     * Returns the text exactly as stored; it is not parsed into a number.
     */
    public String getMemberReservations()
    {
        return memberReservations;
    }

    public String getReservationEndDate()
    {
        return reservationEndDate;
    }

    public String getReservationEndTime()
    {
        return reservationEndTime;
    }

    public String getReservationStartDate()
    {
        return reservationStartDate;
    }

    public String getReservationStartTime()
    {
        return reservationStartTime;
    }

    public int getSiteId()
    {
        return siteId;
    }

    /**
     * Returns the raw int status; no status values are defined or checked here.
     */
    public int getStatus()
    {
        return status;
    }

    public boolean isAllowAddToWaitListOnlineReservations()
    {
        return allowAddToWaitListOnlineReservations;
    }

    public boolean isAllowCreateOnlineReservations()
    {
        return allowCreateOnlineReservations;
    }

    public boolean isAllowDependant()
    {
        return allowDependant;
    }

    public boolean isAllowGuest()
    {
        return allowGuest;
    }

    public boolean isMaxMemberHeadCountAction()
    {
        return maxMemberHeadCountAction;
    }

    public boolean isMaxMemberReservationsAction()
    {
        return maxMemberReservationsAction;
    }

    public boolean isPublishReservationsOnline()
    {
        return isPublishReservationsOnline;
    }

    /**
     * Returns the stored flag without looking at the current date.
     */
    public boolean isReservationAllowedToday()
    {
        return isReservationAllowedToday;
    }

    public boolean isShowSeatingTime()
    {
        return showSeatingTime;
    }

    public void setAllowAddToWaitListOnlineReservations(boolean allowAddToWaitListOnlineReservations)
    {
        this.allowAddToWaitListOnlineReservations = allowAddToWaitListOnlineReservations;
    }

    public void setAllowCreateOnlineReservations(boolean allowCreateOnlineReservations)
    {
        this.allowCreateOnlineReservations = allowCreateOnlineReservations;
    }

    public void setAllowDependant(boolean allowDependant)
    {
        this.allowDependant = allowDependant;
    }

    public void setAllowGuest(boolean allowGuest)
    {
        this.allowGuest = allowGuest;
    }

    public void setCompanyId(int companyId)
    {
        this.companyId = companyId;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public void setEventDate(String eventDate)
    {
        this.eventDate = eventDate;
    }

    /**
     * Replaces the nested configuration reference without copying it.
     */
    public void setEventDetail(EventConfigurationDetails eventDetail)
    {
        this.eventDetail = eventDetail;
    }

    public void setEventId(int eventId)
    {
        this.eventId = eventId;
    }

    public void setEventName(String eventName)
    {
        this.eventName = eventName;
    }

    public void setEventNumber(String eventNumber)
    {
        this.eventNumber = eventNumber;
    }

    public void setEventPictureURL(String eventPictureURL)
    {
        this.eventPictureURL = eventPictureURL;
    }

    public void setLocationName(String locationName)
    {
        this.locationName = locationName;
    }

    public void setMaxMemberHeadCount(int maxMemberHeadCount)
    {
        this.maxMemberHeadCount = maxMemberHeadCount;
    }

    public void setMaxMemberHeadCountAction(boolean maxMemberHeadCountAction)
    {
        this.maxMemberHeadCountAction = maxMemberHeadCountAction;
    }

    public void setMaxMemberReservations(int maxMemberReservations)
    {
        this.maxMemberReservations = maxMemberReservations;
    }

    public void setMaxMemberReservationsAction(boolean maxMemberReservationsAction)
    {
        this.maxMemberReservationsAction = maxMemberReservationsAction;
    }

    public void setMemberReservations(String memberReservations)
    {
        this.memberReservations = memberReservations;
    }

    /**
     * Paired with isPublishReservationsOnline, this forms the bean property
     * publishReservationsOnline.
     */
    public void setPublishReservationsOnline(boolean isPublishReservationsOnline)
    {
        this.isPublishReservationsOnline = isPublishReservationsOnline;
    }

    public void setReservationAllowedToday(boolean isReservationAllowedToday)
    {
        this.isReservationAllowedToday = isReservationAllowedToday;
    }

    /**
     * Accepts any string, including null, and enforces no ordering against reservationStartDate.
     */
    public void setReservationEndDate(String reservationEndDate)
    {
        this.reservationEndDate = reservationEndDate;
    }

    public void setReservationEndTime(String reservationEndTime)
    {
        this.reservationEndTime = reservationEndTime;
    }

    public void setReservationStartDate(String reservationStartDate)
    {
        this.reservationStartDate = reservationStartDate;
    }

    public void setReservationStartTime(String reservationStartTime)
    {
        this.reservationStartTime = reservationStartTime;
    }

    public void setShowSeatingTime(boolean showSeatingTime)
    {
        this.showSeatingTime = showSeatingTime;
    }

    public void setSiteId(int siteId)
    {
        this.siteId = siteId;
    }

    /**
     * Stores any int without checking it against a set of known statuses.
     */
    public void setStatus(int status)
    {
        this.status = status;
    }
}
