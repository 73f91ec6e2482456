/*
 * Describes one person listed on a reservation and links it back to the app's member data. itsMe
 * compares the player's reference id with the member held by Configuration. getMember builds a
 * Member from the player's own fields the first time it is asked, then returns that same object.
 * The cached member is transient, and its getter carries JsonIgnore, so Jackson does not treat it
 * as a property.
 */
package com.normevo.whispering.dao.activities;

import com.normevo.whispering.coredata.Member;
import com.normevo.whispering.dao.Configuration;

/**
 * A person on a reservation (member, dependant or guest) as the reservation screens list them.
 */
public class Player {

    /**
     * referenceId is the id itsMe compares and getMember copies as the member id; referenceType
     * decides guest or not there.
     */
    private int referenceId;
    private int referenceType;
    private String displayName;
    private String name;
    private String firstName;
    private String lastName;
    private String email;
    private String phone;
    /**
     * The picture object and the picture URL are separate fields; neither is derived from the
     * other here.
     */
    private com.normevo.whispering.model.image.ImageInfoNS pictureImage;
    private String pictureImageURL;
    private Integer memberTypeId;
    private boolean externalGuest;
    private String statusText;
    private transient Member member;

    /**
     * True when this player is the signed-in member.
     */
    public boolean itsMe() {
        // When Configuration holds no member, the answer is false rather than an error.
        Member member = Configuration.getInstance().getMember();
        return member != null && member.getMemberId() == referenceId;
    }

    /**
     * The member behind this player; a player read from a reservation is turned back into one.
     */
    @com.fasterxml.jackson.annotation.JsonIgnore
    public Member getMember() {
        // Built once and cached, so fields changed after the first call do not reach the returned
        // Member; phone, name and picture are never copied.
        if (member == null) {
            member = new Member();
            member.setMemberId(getReferenceId());
            member.setDisplayName(getDisplayName());
            member.setFirstName(getFirstName());
            member.setLastName(getLastName());
            member.setMemberTypeId(getMemberTypeId());
            // A reference type of 2 marks a guest, so 2 gives isGuest 1 and any other value, such
            // as 1 or 0, gives 0.
            member.setIsGuest(getReferenceType() == 2 ? 1 : 0);
            member.setEmail(getEmail());
        }
        return member;
    }

    public int getReferenceId() {
        return referenceId;
    }

    public void setReferenceId(int referenceId) {
        this.referenceId = referenceId;
    }

    public int getReferenceType() {
        return referenceType;
    }

    public void setReferenceType(int referenceType) {
        this.referenceType = referenceType;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public com.normevo.whispering.model.image.ImageInfoNS getPictureImage() {
        return pictureImage;
    }

    public void setPictureImage(com.normevo.whispering.model.image.ImageInfoNS pictureImage) {
        this.pictureImage = pictureImage;
    }

    public String getPictureImageURL() {
        return pictureImageURL;
    }

    public void setPictureImageURL(String pictureImageURL) {
        this.pictureImageURL = pictureImageURL;
    }

    public Integer getMemberTypeId() {
        return memberTypeId;
    }

    public void setMemberTypeId(Integer memberTypeId) {
        this.memberTypeId = memberTypeId;
    }

    public boolean isExternalGuest() {
        return externalGuest;
    }

    public void setExternalGuest(boolean externalGuest) {
        this.externalGuest = externalGuest;
    }

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }
}
