/*
 * Holds one reservation for display and for the cancel or edit choices. Most fields have only
 * getters and are filled when the server payload is deserialized. A few setters let the app adjust
 * the lottery id, the display message and the cancel and delete flags after that. Both
 * constructors set only the reservation id, and the lottery one may also add a lottery id;
 * everything else starts at 0, false or null.
 */
package com.normevo.whispering.model.concierge;

import com.normevo.whispering.dao.teetime.LotteryReservationTeeTimeExtended;

/**
 * A member's reservation in any module (tee time, event, dining, activity...), as the concierge
 * lists and the calendar and notifications refer to it.
 */
public class ConciergeReservation {

    /**
     * Set only by a constructor and never changed afterwards, because it has no setter.
     */
    private int reservationId;
    /**
     * Stays 0 unless the lottery constructor or setLotteryId sets it.
     */
    private int lotteryId;
    private int activityType;
    private String clubActivityText;
    private String displayMessage;
    private String displayMessageForHomeScreen;
    private String sectionName;
    private String statusText;
    private String cancellationMessage;
    private String cancelReservationText;
    private boolean section;
    private boolean editableReservation;
    private boolean allowCancelReservation;
    private boolean allowPartialCancelReservation;
    private boolean cancelReasonMandatory;
    private boolean showCancelReasonPopup;
    private boolean deleteForMeEnabled;
    private boolean deleteForEveryOneEnabled;
    private boolean ignoreWarning;

    /**
     * Leaves lotteryId at 0, so a reservation built this way is not marked as a lottery request
     * until setLotteryId is called.
     */
    public ConciergeReservation(int reservationId) {
        this.reservationId = reservationId;
    }

    /**
     * A tee time lottery request: its lottery id marks it as one.
     */
    public ConciergeReservation(int reservationId, boolean lottery, LotteryReservationTeeTimeExtended lotteryReservation) {
        this.reservationId = reservationId;
        // Both conditions are needed. With lottery false the given reservation is ignored, and a
        // null reservation is skipped rather than dereferenced; in both cases lotteryId stays 0.
        // For example, (7, false, r) keeps lotteryId at 0 even if r has lottery id 12.
        if (lottery && lotteryReservation != null) {
            this.lotteryId = lotteryReservation.getLotteryId();
        }
    }

    public int getReservationId() {
        return reservationId;
    }

    public int getLotteryId() {
        return lotteryId;
    }

    /**
     * Overwrites any id the lottery constructor took, with no check that the value is nonzero.
     */
    public void setLotteryId(int lotteryId) {
        this.lotteryId = lotteryId;
    }

    public int getActivityType() {
        return activityType;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public String getClubActivityText() {
        return clubActivityText;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }

    public void setDisplayMessage(String displayMessage) {
        this.displayMessage = displayMessage;
    }

    public String getDisplayMessageForHomeScreen() {
        return displayMessageForHomeScreen;
    }

    public String getSectionName() {
        return sectionName;
    }

    public String getStatusText() {
        return statusText;
    }

    public String getCancellationMessage() {
        return cancellationMessage;
    }

    public void setCancelReservationText(String cancelReservationText) {
        this.cancelReservationText = cancelReservationText;
    }

    public boolean isSection() {
        return section;
    }

    public boolean isEditableReservation() {
        return editableReservation;
    }

    public boolean isAllowCancelReservation() {
        return allowCancelReservation;
    }

    public boolean isAllowPartialCancelReservation() {
        return allowPartialCancelReservation;
    }

    /**
     * Each cancel flag has its own setter and none of them changes another, so callers set every
     * flag they need.
     */
    public void setAllowPartialCancelReservation(boolean allowPartialCancelReservation) {
        this.allowPartialCancelReservation = allowPartialCancelReservation;
    }

    public boolean isCancelReasonMandatory() {
        return cancelReasonMandatory;
    }

    public void setCancelReasonMandatory(boolean cancelReasonMandatory) {
        this.cancelReasonMandatory = cancelReasonMandatory;
    }

    public boolean isShowCancelReasonPopup() {
        return showCancelReasonPopup;
    }

    public void setShowCancelReasonPopup(boolean showCancelReasonPopup) {
        this.showCancelReasonPopup = showCancelReasonPopup;
    }

    public void setDeleteForMeEnabled(boolean deleteForMeEnabled) {
        this.deleteForMeEnabled = deleteForMeEnabled;
    }

    public boolean isDeleteForEveryOneEnabled() {
        return deleteForEveryOneEnabled;
    }

    public void setDeleteForEveryOneEnabled(boolean deleteForEveryOneEnabled) {
        this.deleteForEveryOneEnabled = deleteForEveryOneEnabled;
    }

    public void setIgnoreWarning(boolean ignoreWarning) {
        this.ignoreWarning = ignoreWarning;
    }
}
