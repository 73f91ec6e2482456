/*
 * Holds display and behaviour settings for event reservation screens: Integer switches, boolean
 * flags, label texts and a list of member type ids, all read and written through plain accessors
 * with no checks. The constructor fills most switches with 1 or 0 and every label with English
 * default text, so a fresh instance is usable before any values are loaded. A static map keyed by
 * Integer is shared by all instances and the whole process, holding instances for lookup by key;
 * it is not part of an instance's serialized form.
 */
package com.normevo.whispering.dao.events;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class EventProperties implements Serializable {
    /**
     * Primitive, so it starts false and can never be null; the constructor does not set it.
     */
    private boolean allowChildren;
    private boolean allowPartialWaitingReservations;
    /**
     * Left unset by the constructor, like allowSpouceToMakeDependentReservations and
     * allowMemberToCreateReservationFor, so these three stay null until their setters run;
     * unboxing one to int before then throws NullPointerException.
     */
    private Integer allowChangeTimingsInExistingReservation;
    private Integer doCloseEventPopupOnSaveAnotherReservation;
    private Integer allowSpouceToMakeDependentReservations;
    private Integer showAvailabiltyCountOfSeating;
    private Integer showAdultChildColumnOnPortalScreen;
    private Integer showCommentsBoxOnPortal;
    private Integer autoPopulateMemberOnNewReservation;
    private Integer allowMemberToCreateReservationFor;
    private Integer showAlertOnExistingReservation;
    private Integer showItemsColumn;

    /**
     * Every label field gets an English default in the constructor, so none is null unless a
     * setter passes null.
     */
    private String reservationListLabel;
    private String waiverStatementLabel;
    private String waiverAgreeLabel;
    private String waiverErrorLabel;
    private String noRegistrationRequiredForEventLabel;
    private String availableCountLabel;
    private String existingReservationLabel;
    private String reservationSuccessLabel;
    private String commentsCompulsoryMessageLabel;

    private boolean isCommentFieldMandatory;

    /**
     * Null until setChildrenMemberTypeIds runs; the setter keeps the caller's list itself, so
     * later changes to that list show here.
     */
    private ArrayList<Integer> childrenMemberTypeIds;


    /**
     * Static, so one map serves the whole process and Java serialization of an instance skips it.
     * It is a plain HashMap, so threads that write it at the same time need their own locking.
     */
    public static HashMap<Integer,EventProperties> eventPropertiesDic= new HashMap<Integer,EventProperties>();


    /**
     * Defaults only: a setter called later overwrites each one, and any field no setter touches
     * keeps the value given here.
     */
    public EventProperties(){

        this.showItemsColumn = 1;
        this.showAdultChildColumnOnPortalScreen = 1;
        this.showCommentsBoxOnPortal = 1;
        this.autoPopulateMemberOnNewReservation = 1;
        this.allowPartialWaitingReservations = false;
        this.doCloseEventPopupOnSaveAnotherReservation = 0;
        this.showAvailabiltyCountOfSeating = 1;
        this.showAlertOnExistingReservation = 1;
        this.isCommentFieldMandatory = false;



        this.reservationListLabel = "Reservation List";
        this.waiverStatementLabel = "Waiver & Consent to Treat Statement";
        this.noRegistrationRequiredForEventLabel = "No Registration is required for this Event";
        this.availableCountLabel = "Available";
        this.existingReservationLabel = "You already have a reservation for this Event.";
        // Ends with a space, so text joined after it stays separated by a word gap.
        this.waiverAgreeLabel =  "I agree with ";
        this.waiverErrorLabel =  "Agree on waiver Statement is compulsory";
        this.reservationSuccessLabel =  "Event Reservation added successfully.";
        this.commentsCompulsoryMessageLabel =  "Please enter Comments to make reservation.";
    }



    /**
     * Returns the live shared map, not a copy, so puts and removes through it change what every
     * caller sees.
     */
    public static HashMap<Integer, EventProperties> getEventPropertiesDic() {
        return eventPropertiesDic;
    }


    /**
     * Replaces the shared map reference for all callers; anyone holding the map from an earlier
     * getEventPropertiesDic call keeps the old one, and passing null makes later
     * getEventPropertiesDic calls return null.
     */
    public static void setEventPropertiesDic(HashMap<Integer, EventProperties> eventPropertiesDic) {
        EventProperties.eventPropertiesDic = eventPropertiesDic;
    }

    public Integer getAllowChangeTimingsInExistingReservation() {
        return allowChangeTimingsInExistingReservation;
    }

    public Integer getAllowMemberToCreateReservationFor() {
        return allowMemberToCreateReservationFor;
    }

    public Integer getAllowSpouceToMakeDependentReservations() {
        return allowSpouceToMakeDependentReservations;
    }

    public Integer getAutoPopulateMemberOnNewReservation() {
        return autoPopulateMemberOnNewReservation;
    }

    public String getAvailableCountLabel() {
        return availableCountLabel;
    }

    /**
     * Returns the stored list itself, or null if setChildrenMemberTypeIds has not run.
     */
    public ArrayList<Integer> getChildrenMemberTypeIds() {
        return childrenMemberTypeIds;
    }

    public String getCommentsCompulsoryMessageLabel() {
        return commentsCompulsoryMessageLabel;
    }

    public Integer getDoCloseEventPopupOnSaveAnotherReservation() {
        return doCloseEventPopupOnSaveAnotherReservation;
    }

    public String getExistingReservationLabel() {
        return existingReservationLabel;
    }

    public String getNoRegistrationRequiredForEventLabel() {
        return noRegistrationRequiredForEventLabel;
    }

    public String getReservationListLabel() {
        return reservationListLabel;
    }

    public String getReservationSuccessLabel() {
        return reservationSuccessLabel;
    }

    public Integer getShowAdultChildColumnOnPortalScreen() {
        return showAdultChildColumnOnPortalScreen;
    }

    public Integer getShowAlertOnExistingReservation() {return showAlertOnExistingReservation; }

    public Integer getShowAvailabiltyCountOfSeating() {
        return showAvailabiltyCountOfSeating;
    }

    public Integer getShowCommentsBoxOnPortal() {
        return showCommentsBoxOnPortal;
    }

    public Integer getShowItemsColumn() {
        return showItemsColumn;
    }

    public String getWaiverAgreeLabel() {
        return waiverAgreeLabel;
    }

    public String getWaiverErrorLabel() {
        return waiverErrorLabel;
    }

    public String getWaiverStatementLabel() {
        return waiverStatementLabel;
    }

    public boolean isAllowChildren() {
        return allowChildren;
    }

    public boolean isAllowPartialWaitingReservations() {
        return allowPartialWaitingReservations;
    }

    public boolean isCommentFieldMandatory() {
        return isCommentFieldMandatory;
    }

    /**
     * Passing null is accepted and stored as is; no range check is made on any Integer switch.
     */
    public void setAllowChangeTimingsInExistingReservation(Integer allowChangeTimingsInExistingReservation) {
        this.allowChangeTimingsInExistingReservation = allowChangeTimingsInExistingReservation;
    }

    public void setAllowChildren(boolean allowChildren) {
        this.allowChildren = allowChildren;
    }

    public void setAllowMemberToCreateReservationFor(Integer allowMemberToCreateReservationFor) {
        this.allowMemberToCreateReservationFor = allowMemberToCreateReservationFor;
    }

    public void setAllowPartialWaitingReservations(boolean allowPartialWaitingReservations) {
        this.allowPartialWaitingReservations = allowPartialWaitingReservations;
    }

    public void setAllowSpouceToMakeDependentReservations(Integer allowSpouceToMakeDependentReservations) {
        this.allowSpouceToMakeDependentReservations = allowSpouceToMakeDependentReservations;
    }

    public void setAutoPopulateMemberOnNewReservation(Integer autoPopulateMemberOnNewReservation) {
        this.autoPopulateMemberOnNewReservation = autoPopulateMemberOnNewReservation;
    }

    /**
     * Any String, including empty or null, is stored unchanged; the label setters check nothing.
     */
    public void setAvailableCountLabel(String availableCountLabel) {
        this.availableCountLabel = availableCountLabel;
    }

    /**
     * Stores the given reference without copying; null clears the list.
     */
    public void setChildrenMemberTypeIds(ArrayList<Integer> childrenMemberTypeIds) {
        this.childrenMemberTypeIds = childrenMemberTypeIds;
    }

    /**
     * The parameter lacks the is prefix the field has; only this setter writes
     * isCommentFieldMandatory.
     */
    public void setCommentFieldMandatory(boolean commentFieldMandatory) {
        isCommentFieldMandatory = commentFieldMandatory;
    }

    public void setCommentsCompulsoryMessageLabel(String commentsCompulsoryMessageLabel) {
        this.commentsCompulsoryMessageLabel = commentsCompulsoryMessageLabel;
    }

    public void setDoCloseEventPopupOnSaveAnotherReservation(Integer doCloseEventPopupOnSaveAnotherReservation) {
        this.doCloseEventPopupOnSaveAnotherReservation = doCloseEventPopupOnSaveAnotherReservation;
    }

    public void setExistingReservationLabel(String existingReservationLabel) {
        this.existingReservationLabel = existingReservationLabel;
    }

    public void setNoRegistrationRequiredForEventLabel(String noRegistrationRequiredForEventLabel) {
        this.noRegistrationRequiredForEventLabel = noRegistrationRequiredForEventLabel;
    }

    public void setReservationListLabel(String reservationListLabel) {
        this.reservationListLabel = reservationListLabel;
    }

    public void setReservationSuccessLabel(String reservationSuccessLabel) {
        this.reservationSuccessLabel = reservationSuccessLabel;
    }

    public void setShowAdultChildColumnOnPortalScreen(Integer showAdultChildColumnOnPortalScreen) {
        this.showAdultChildColumnOnPortalScreen = showAdultChildColumnOnPortalScreen;
    }

    public void setShowAlertOnExistingReservation(Integer showAlertOnExistingReservation) {
        this.showAlertOnExistingReservation = showAlertOnExistingReservation;
    }

    public void setShowAvailabiltyCountOfSeating(Integer showAvailabiltyCountOfSeating) {
        this.showAvailabiltyCountOfSeating = showAvailabiltyCountOfSeating;
    }

    public void setShowCommentsBoxOnPortal(Integer showCommentsBoxOnPortal) {
        this.showCommentsBoxOnPortal = showCommentsBoxOnPortal;
    }

    public void setShowItemsColumn(Integer showItemsColumn) {
        this.showItemsColumn = showItemsColumn;
    }

    public void setWaiverAgreeLabel(String waiverAgreeLabel) {
        this.waiverAgreeLabel = waiverAgreeLabel;
    }

    public void setWaiverErrorLabel(String waiverErrorLabel) {
        this.waiverErrorLabel = waiverErrorLabel;
    }

    public void setWaiverStatementLabel(String waiverStatementLabel) {
        this.waiverStatementLabel = waiverStatementLabel;
    }
}
