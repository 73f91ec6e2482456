/*
 * Holds one course's tee time settings as parsed from JSON. Jackson fills the private fields
 * directly because field visibility is set to ANY, so parsing needs no setters or constructor.
 * Callers read the settings through the getters. Only three values can be changed after parsing,
 * through setters: the advance booking days, the member-or-guest requirement for reservations and
 * the empty-rows setting. Keys missing from the JSON leave the Java defaults in place: 0 for
 * numbers, false for flags and null for the strings and lists.
 */
package com.normevo.whispering.dao.teetime;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.normevo.whispering.model.chat.BuddyTags;
import java.util.ArrayList;

/**
 * The club's tee time rules and display settings, as the server sends them per course.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class TeeTimeProperties {
    /**
     * Each field keeps its Java default when its key is absent, so a false here can mean either
     * that the server sent false or that it sent nothing.
     */
    private boolean activityAllowed;
    /**
     * There is no initializer, so this list is null rather than empty when the JSON has no such
     * key, and callers have to check before iterating.
     */
    private ArrayList<Integer> allowedMemberTypeIds;
    private int defaultCourseId;
    private int courseNamesViewType;
    private int advanceBookingDays;
    private int viewSheetBeyondAdvanceBookingDays;
    /**
     * Parsed into TimeGroup objects, each carrying its id, name and active flag. Like the other
     * lists, it is null when absent.
     */
    private ArrayList<TimeGroup> timeGroups;
    private int reservationDeadline;
    private boolean holdReservation;
    private int holdTime;
    private int onlineTeeSheetTimeout;
    /**
     * This and several settings below are ints rather than booleans, so callers compare them
     * against numbers instead of testing a flag. Nothing in this class interprets their values.
     */
    private int showNumberOfGolfers;
    private int enableMultiReservation;
    private int noOfSelectableSlots;
    private int maximumNumberOfConsecutiveSlotsAllowed;
    private boolean showConsecutiveSlotsSelectionOption;
    private boolean allowEarliestAndLatestTimeInRequest;
    private boolean allowMultipleTimesInALotteryRequest;
    private boolean hidePreferredTimesForLotteryRequest;
    /**
     * Kept as the raw string from the JSON; nothing here parses it.
     */
    private String linkLotteryRequestGroups;
    private boolean memberOrGuestMandatoryForLotteryRequest;
    private boolean memberOrGuestMandatoryForReservation;
    private int makeEmptyRowsTBDorAdditionalGuestOnline;
    private int makeEmptyRowsAdditionalGuestOrRemoveRows;
    private int allowToMakeTBDAfterDay;
    private int allowToMakeTBDAfterHours;
    private int allowToMakeTBDOnRequestAfterDay;
    private boolean allowReservationWithoutOwner;
    private int allowedInviteBuddies;
    private boolean showTBDInviteBuddy;
    private boolean holesSelectionAllowedForIndividualPlayers;
    private boolean maxPlayersMemberRuleExist;
    private boolean removeUnselectedPlayersFromRequest;
    private boolean lastBillToReservee;
    private boolean otherMembersVisible;
    private boolean showPlayersEmail;
    private boolean showPlayersPhone;
    private boolean showPlayersResource;
    private boolean showResourcesLegends;
    private String resourceLabel;
    private String notesLabel;
    private String teetimeFormattedMemberName;
    private int defaultGuestTypeId;
    /**
     * Guest types arrive as BuddyTags objects from the chat model, not as a tee time type of their
     * own.
     */
    private ArrayList<BuddyTags> guestTypes;

    public boolean isActivityAllowed() {
        return activityAllowed;
    }

    /**
     * Returns the parsed list itself, not a copy, so anything a caller adds or removes changes
     * these settings for every other reader.
     */
    public ArrayList<Integer> getAllowedMemberTypeIds() {
        return allowedMemberTypeIds;
    }

    public int getDefaultCourseId() {
        return defaultCourseId;
    }

    public int getCourseNamesViewType() {
        return courseNamesViewType;
    }

    public int getAdvanceBookingDays() {
        return advanceBookingDays;
    }

    /**
     * Lets the parsed value be overridden, and every later getAdvanceBookingDays call sees the
     * override.
     */
    public void setAdvanceBookingDays(int advanceBookingDays) {
        this.advanceBookingDays = advanceBookingDays;
    }

    public int getViewSheetBeyondAdvanceBookingDays() {
        return viewSheetBeyondAdvanceBookingDays;
    }

    public ArrayList<TimeGroup> getTimeGroups() {
        return timeGroups;
    }

    public int getReservationDeadline() {
        return reservationDeadline;
    }

    public boolean isHoldReservation() {
        return holdReservation;
    }

    public int getHoldTime() {
        return holdTime;
    }

    public int getOnlineTeeSheetTimeout() {
        return onlineTeeSheetTimeout;
    }

    public int getShowNumberOfGolfers() {
        return showNumberOfGolfers;
    }

    public int getEnableMultiReservation() {
        return enableMultiReservation;
    }

    public int getNoOfSelectableSlots() {
        return noOfSelectableSlots;
    }

    public int getMaximumNumberOfConsecutiveSlotsAllowed() {
        return maximumNumberOfConsecutiveSlotsAllowed;
    }

    public boolean isShowConsecutiveSlotsSelectionOption() {
        return showConsecutiveSlotsSelectionOption;
    }

    public boolean isAllowEarliestAndLatestTimeInRequest() {
        return allowEarliestAndLatestTimeInRequest;
    }

    public boolean isAllowMultipleTimesInALotteryRequest() {
        return allowMultipleTimesInALotteryRequest;
    }

    public boolean isHidePreferredTimesForLotteryRequest() {
        return hidePreferredTimesForLotteryRequest;
    }

    public String getLinkLotteryRequestGroups() {
        return linkLotteryRequestGroups;
    }

    public boolean isMemberOrGuestMandatoryForLotteryRequest() {
        return memberOrGuestMandatoryForLotteryRequest;
    }

    public boolean isMemberOrGuestMandatoryForReservation() {
        return memberOrGuestMandatoryForReservation;
    }

    /**
     * The parsed value can be replaced here. isMemberOrGuestMandatoryForReservation then returns
     * the new value.
     */
    public void setMemberOrGuestMandatoryForReservation(boolean memberOrGuestMandatoryForReservation) {
        this.memberOrGuestMandatoryForReservation = memberOrGuestMandatoryForReservation;
    }

    public int getMakeEmptyRowsTBDorAdditionalGuestOnline() {
        return makeEmptyRowsTBDorAdditionalGuestOnline;
    }

    /**
     * The value can be changed after parsing. It is the only one of the empty-row settings with a
     * setter.
     */
    public void setMakeEmptyRowsTBDorAdditionalGuestOnline(int makeEmptyRowsTBDorAdditionalGuestOnline) {
        this.makeEmptyRowsTBDorAdditionalGuestOnline = makeEmptyRowsTBDorAdditionalGuestOnline;
    }

    public int getMakeEmptyRowsAdditionalGuestOrRemoveRows() {
        return makeEmptyRowsAdditionalGuestOrRemoveRows;
    }

    public int getAllowToMakeTBDAfterDay() {
        return allowToMakeTBDAfterDay;
    }

    public int getAllowToMakeTBDAfterHours() {
        return allowToMakeTBDAfterHours;
    }

    public int getAllowToMakeTBDOnRequestAfterDay() {
        return allowToMakeTBDOnRequestAfterDay;
    }

    public boolean isAllowReservationWithoutOwner() {
        return allowReservationWithoutOwner;
    }

    public int getAllowedInviteBuddies() {
        return allowedInviteBuddies;
    }

    public boolean isShowTBDInviteBuddy() {
        return showTBDInviteBuddy;
    }

    public boolean isHolesSelectionAllowedForIndividualPlayers() {
        return holesSelectionAllowedForIndividualPlayers;
    }

    public boolean isMaxPlayersMemberRuleExist() {
        return maxPlayersMemberRuleExist;
    }

    public boolean isRemoveUnselectedPlayersFromRequest() {
        return removeUnselectedPlayersFromRequest;
    }

    public boolean isLastBillToReservee() {
        return lastBillToReservee;
    }

    public boolean isOtherMembersVisible() {
        return otherMembersVisible;
    }

    public boolean isShowPlayersEmail() {
        return showPlayersEmail;
    }

    public boolean isShowPlayersPhone() {
        return showPlayersPhone;
    }

    public boolean isShowPlayersResource() {
        return showPlayersResource;
    }

    public boolean isShowResourcesLegends() {
        return showResourcesLegends;
    }

    public String getResourceLabel() {
        return resourceLabel;
    }

    public String getNotesLabel() {
        return notesLabel;
    }

    public String getTeetimeFormattedMemberName() {
        return teetimeFormattedMemberName;
    }

    public int getDefaultGuestTypeId() {
        return defaultGuestTypeId;
    }

    /**
     * Returns the live list, which is null if the server sent no guest types.
     */
    public ArrayList<BuddyTags> getGuestTypes() {
        return guestTypes;
    }

}
