/*
 * Extends Member with buddy-list state: participant and host ids, a checked flag for selection, a
 * clickable flag, and a reference id and type that identify the entry. Through the IBuddyGroup
 * contract, convertToDisplayable turns it into a BuddyGroupsInfo row, taking the picture and
 * display name from Member. The annotation keeps the listed properties out of Jackson reading and
 * writing.
 */
package com.normevo.whispering.coredata;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.normevo.whispering.dao.buddy.BuddyGroupsInfo;
import com.normevo.whispering.dao.buddy.IBuddyGroup;

@JsonIgnoreProperties({"eventDetail","eventPictureURL","type", "imageUrl","memberType"})
public class MemberBuddy extends Member implements IBuddyGroup {
    public int getParticipantStatus() {
        return participantStatus;
    }

    private int participantStatus;

    public int getHostId() {
        return hostId;
    }

    public void setHostId(int hostId) {
        this.hostId = hostId;
    }

    private int hostId;

    public int getParticipantId() {
        return participantId;
    }

    public void setParticipantId(int participantId) {
        this.participantId = participantId;
    }

    private int participantId;

    private int status=1;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    private boolean  checked ;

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

    private int referenceId;
    private int referenceType;



    // Creates a new display row on each call. The name goes through getDisplayName, so it falls
    // back to name. The mute status is set to 0 regardless of participantMuteStatus.
    @Override
    public BuddyGroupsInfo convertToDisplayable() {
        BuddyGroupsInfo buddyGroupsInfo= new BuddyGroupsInfo();

        buddyGroupsInfo.setImage(getPictureImage());
        buddyGroupsInfo.setName(getDisplayName());
        buddyGroupsInfo.setMuteStatus(0);
        buddyGroupsInfo.setReferenceId(getReferenceId());
        buddyGroupsInfo.setReferenceType(getReferenceType());

        return buddyGroupsInfo;
    }



    public int getParticipantMuteStatus() {
        return participantMuteStatus;
    }

    // Starts at 2; this class offers only a getter for it.
    private int participantMuteStatus = 2;

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    private boolean clickable=true;

    public int getMemberType() {
        return memberType;
    }

    public void setMemberType(int memberType) {
        this.memberType = memberType;
    }

    // Defaults to 2. Because it is in the ignore list, JSON input does not change it; only
    // setMemberType does.
    private int memberType=2;

}
