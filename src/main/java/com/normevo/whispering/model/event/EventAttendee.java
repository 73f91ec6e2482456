/*
 * Describes one person on an event reservation, whether a member, guest or child, together with
 * the sale items chosen for them and their answers to questions. Besides plain getters and
 * setters, it derives three values: a display name from the name fields, a readable status label
 * from guestStatus, and a price from the selected sale items. Jackson works through the getters,
 * and the derived name and status, along with some bookkeeping ids, are kept out of JSON.
 */
package com.normevo.whispering.model.event;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.model.QuestionAnswer;
import com.normevo.whispering.model.image.ImageInfoNS;

import java.util.ArrayList;

/**
 * Keeps the computed displayName and displayStatus, plus indexAdded and attendeeId, out of JSON
 * output, and lets incoming JSON carry these or memberNumber without their setters being called.
 */
@JsonIgnoreProperties({"displayStatus", "indexAdded", "attendeeId", "memberNumber", "displayName"})
public class EventAttendee {
    // Starts at 0 rather than null, while memberTypeId starts at null.
    private Integer memberId = 0;
    private Integer memberTypeId = null;
    private String firstName;
    private String lastName;
    private String memberName;
    private String comments;
    private String guestStatus;
    private boolean isGuest = false;
    private boolean isChild = false;
    private boolean isBillMember = false;
    private boolean isSystemMember = false;
    private String displayName;
    // Null until set; priceFromSalesItems treats null as having no items and returns 0.
    private ArrayList<EventSaleItem> eventSaleItems = null;
    // Holds -1 until setIndexAdded is called.
    private int indexAdded = -1;
    private ImageInfoNS pictureImage;
    private String pictureURL;
    private boolean imagePresent;
    private Integer reservationDetailId;
    private ArrayList<QuestionAnswer> questionAnswersList;
    private Integer attendeeId;
    private boolean validatedAttendee;

    public Integer getAttendeeId() {
        return attendeeId;
    }

    public String getComments() {
        return comments;
    }

    public String getDisplayName() {
        // Builds "last, first" from the name fields instead of returning the stored displayName. A
        // null firstName becomes empty, so Smith with no first name gives "Smith, ", while a null
        // lastName is concatenated as the text null.
        return getLastName() + ", " + (getFirstName() == null ? "" : getFirstName());
    }

    // Compares guestStatus against the Constants values in turn, ignoring case, and returns the
    // label of the first match; a null or unmatched status gives an empty string.
    public String getDisplayStatus() {
        if (guestStatus != null) {
            if (guestStatus.equalsIgnoreCase(Constants.GUEST_STATUS_UNCHECKED)) {
                return "Reserved";
            } else if (guestStatus.equalsIgnoreCase(Constants.GUEST_STATUS_WAITING)) {
                return "Waiting";
            } else if (guestStatus.equalsIgnoreCase(Constants.GUEST_STATUS_CHECKED_IN)) {
                return "Checked In";
            } else if (guestStatus.equalsIgnoreCase(Constants.GUEST_STATUS_CANCELLED)) {
                return "Cancelled";
            } else if (guestStatus.equalsIgnoreCase(Constants.GUEST_STATUS_NOSHOW)) {
                return "No Show";
            }
        }
        return "";
    }

    public ArrayList<EventSaleItem> getEventSaleItems() {
        return eventSaleItems;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getGuestStatus() {
        return guestStatus;
    }

    public int getIndexAdded() {
        return indexAdded;
    }

    public boolean getIsBillMember() {
        return isBillMember;
    }

    public boolean getIsChild() {
        return isChild;
    }

    public boolean getIsGuest() {
        return isGuest;
    }

    public boolean getIsImagePresent() {
        return imagePresent;
    }

    public boolean getIsSystemMember() {
        return isSystemMember;
    }

    public String getLastName() {
        return lastName;
    }

    public Integer getMemberId() {
        return memberId;
    }

    public String getMemberName() {
        return memberName;
    }

    public Integer getMemberTypeId() {
        return memberTypeId;
    }

    public ImageInfoNS getPictureImage() {
        return pictureImage;
    }

    public String getPictureURL() {
        return pictureURL;
    }

    public ArrayList<QuestionAnswer> getQuestionAnswersList() {
        return questionAnswersList;
    }

    public Integer getReservationDetailId() {
        return reservationDetailId;
    }

    public boolean isValidatedAttendee() {
        return validatedAttendee;
    }

    // Adds up a price from the sale items that are selected and have a price; unselected or
    // unpriced items add nothing, and a null list gives 0.
    public double priceFromSalesItems() {
        double total = 0;
        if (eventSaleItems != null) {
            for (EventSaleItem eventSaleItem : eventSaleItems) {
                if (eventSaleItem.isSelected() && eventSaleItem.getPrice() != null) {
                    double localTotal = eventSaleItem.getPrice();
                    // A null discount counts as none; a set discount is taken off the unit price
                    // before any quantity is applied.
                    if (eventSaleItem.getDiscount() != null) {
                        localTotal -= eventSaleItem.getDiscount();
                    }
                    // Head-count items add their net price once, and other items multiply it by
                    // quantity, which must then be non-null. For example, price 20, discount 5 and
                    // quantity 3 add 45, or 15 if the item is a head-count item.
                    if (eventSaleItem.getIsHeadCountItem()) {
                        total += localTotal;
                    } else {
                        total += eventSaleItem.getQuantity().doubleValue() * localTotal;
                    }
                }
            }
        }
        return total;
    }

    public void setAttendeeId(Integer attendeeId) {
        this.attendeeId = attendeeId;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    // Stores the value, but getDisplayName rebuilds the name from lastName and firstName, so what
    // is set here is not what that getter returns.
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setEventSaleItems(ArrayList<EventSaleItem> eventSaleItems) {
        this.eventSaleItems = eventSaleItems;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setGuestStatus(String guestStatus) {
        this.guestStatus = guestStatus;
    }

    public void setImagePresent(boolean imagePresent) {
        this.imagePresent = imagePresent;
    }

    public void setIndexAdded(int indexAdded) {
        this.indexAdded = indexAdded;
    }

    public void setIsBillMember(boolean isBillMember) {
        this.isBillMember = isBillMember;
    }

    public void setIsChild(boolean isChild) {
        this.isChild = isChild;
    }

    public void setIsGuest(boolean isGuest) {
        this.isGuest = isGuest;
    }

    public void setIsSystemMember(boolean isSystemMember) {
        this.isSystemMember = isSystemMember;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setMemberId(Integer memberId) {
        this.memberId = memberId;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public void setMemberTypeId(Integer memberTypeId) {
        this.memberTypeId = memberTypeId;
    }

    public void setPictureImage(ImageInfoNS pictureImage) {
        this.pictureImage = pictureImage;
    }

    public void setPictureURL(String pictureURL) {
        this.pictureURL = pictureURL;
    }

    public void setQuestionAnswersList(ArrayList<QuestionAnswer> questionAnswersList) {
        this.questionAnswersList = questionAnswersList;
    }

    public void setReservationDetailId(Integer reservationDetailId) {
        this.reservationDetailId = reservationDetailId;
    }

    public void setValidatedAttendee(boolean validatedAttendee) {
        this.validatedAttendee = validatedAttendee;
    }
}
