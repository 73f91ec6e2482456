/*
 * Carries one event reservation between screens and Jackson JSON: ids, member names, status,
 * comments, dates as plain strings, flags for cancel, edit, public and billed, plus lists of
 * attendees, schedule entries, question answers and nested reservations of the same type. The
 * Jackson annotation keeps addonCharge out of JSON in both directions, so that value exists only
 * on the Java object. Accessors store and return references as given, with no checks.
 */
package com.normevo.whispering.dao.events;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.normevo.whispering.model.QuestionAnswer;
import com.normevo.whispering.model.event.AddonCharge;
import com.normevo.whispering.model.event.EventAttendee;
import com.normevo.whispering.model.event.EventSchedule;
import com.normevo.whispering.model.event.EventSeating;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Jackson skips addonCharge both when writing and when reading JSON; a charge in incoming JSON is
 * dropped, and setAddonCharge is the only way to fill it.
 */
@JsonIgnoreProperties(value = "addonCharge")
public class EventReservation implements Serializable {
    private int eventId;
    private int reservationId;
    /**
     * Boxed, so it may be null when no sequence is known, unlike the int ids that default to 0.
     */
    private Integer eventReservationSeq;
    private int memberId;
    /**
     * Starts empty rather than null, so callers can append to or measure it without a null check
     * until setComments(null) is called.
     */
    private String comments="";
    private String status;
    private String firstName;
    private String lastName;
    /**
     * Dates are kept as strings; no format is enforced here.
     */
    private String reservationCreationDate;
    private String reservationStartDate;
    private boolean allowCancelReservation;
    private boolean editableReservation;
    private boolean isReservationPublic=false;
    private String memberReservationName;
    private AddonCharge addonCharge;
    private ArrayList<EventAttendee> eventAttendees;
    private ArrayList<EventSchedule> eventSchedule;
    /**
     * Starts as an empty list, so getSubReservations returns non-null unless
     * setSubReservations(null) runs; each entry is itself an EventReservation and may hold further
     * sub-reservations.
     */
    private ArrayList<EventReservation> subReservations = new ArrayList<>();
    private EventSeating eventSeating;
    /**
     * Primitive, false by default; its accessors are getIsBilled and setIsBilled, which Jackson
     * maps to the property name isBilled, as getIsReservationPublic and setIsReservationPublic map
     * to isReservationPublic.
     */
    private boolean isBilled ;
    private ArrayList<QuestionAnswer> questionAnswersList;

    public EventReservation(){

    }


    public AddonCharge getAddonCharge() {
        return addonCharge;
    }

    public String getComments() {
        return comments;
    }

    public ArrayList<EventAttendee> getEventAttendees() {
        return eventAttendees;
    }

    public int getEventId() {
        return eventId;
    }

    public Integer getEventReservationSeq() {
        return eventReservationSeq;
    }

    public ArrayList<EventSchedule> getEventSchedule() {
        return eventSchedule;
    }

    public EventSeating getEventSeating() {
        return eventSeating;
    }

    public String getFirstName() {
        return firstName;
    }

    public boolean getIsBilled() {
        return isBilled;
    }

    public boolean getIsReservationPublic() {
        return isReservationPublic;
    }

    public String getLastName() {
        return lastName;
    }

    public int getMemberId() {
        return memberId;
    }

    public ArrayList<QuestionAnswer> getQuestionAnswersList() {
        return questionAnswersList;
    }

    public String getReservationCreationDate() {
        return reservationCreationDate;
    }

    public int getReservationId() {
        return reservationId;
    }

    public String getReservationStartDate() {
        return reservationStartDate;
    }

    public String getStatus() {
        return status;
    }

    public ArrayList<EventReservation> getSubReservations() {
        return subReservations;
    }

    /**
     * Lowercase m after get; together with setMemberReservationName both still resolve to the
     * property memberReservationName under the usual bean naming.
     */
    public String getmemberReservationName() {
        return memberReservationName;
    }

    public boolean isAllowCancelReservation() {
        return allowCancelReservation;
    }

    public boolean isEditableReservation() {
        return editableReservation;
    }

    public void setAddonCharge(AddonCharge addonCharge) {
        this.addonCharge = addonCharge;
    }

    public void setAllowCancelReservation(boolean allowCancelReservation) {
        this.allowCancelReservation = allowCancelReservation;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public void setEditableReservation(boolean editableReservation) {
        this.editableReservation = editableReservation;
    }

    public void setEventAttendees(ArrayList<EventAttendee> eventAttendees) {
        this.eventAttendees = eventAttendees;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public void setEventReservationSeq(Integer eventReservationSeq) {
        this.eventReservationSeq = eventReservationSeq;
    }

    public void setEventSchedule(ArrayList<EventSchedule> eventSchedule) {
        this.eventSchedule = eventSchedule;
    }

    public void setEventSeating(EventSeating eventSeating) {
        this.eventSeating = eventSeating;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setIsBilled(boolean billed) {
        isBilled = billed;
    }

    public void setIsReservationPublic(boolean reservationPublic) {
        isReservationPublic = reservationPublic;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public void setMemberReservationName(String memberReservationName) {
        this.memberReservationName = memberReservationName;
    }

    public void setQuestionAnswersList(ArrayList<QuestionAnswer> questionAnswersList) {
        this.questionAnswersList = questionAnswersList;
    }

    public void setReservationCreationDate(String reservationCreationDate) {
        this.reservationCreationDate = reservationCreationDate;
    }

    public void setReservationId(int reservationId) {
        this.reservationId = reservationId;
    }

    public void setReservationStartDate(String reservationStartDate) {
        this.reservationStartDate = reservationStartDate;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Keeps the given list itself; passing null replaces the empty default and makes
     * getSubReservations return null.
     */
    public void setSubReservations(ArrayList<EventReservation> subReservations) {
        this.subReservations = subReservations;
    }
}
