/*
 * Describes a buddy group as decoded from the buddies-and-groups reply, and turns it into the
 * BuddyGroupsInfo that a list row displays. Only the mute status and the participant list can
 * change after decoding.
 */
package com.normevo.whispering.dao.buddy;

import com.normevo.whispering.coredata.MemberBuddy;
import com.normevo.whispering.model.image.ImageInfoNS;

import java.util.List;

/**
 * A buddy group with its participants; muteStatus 1 is muted, 2 not muted.
 */
public class BuddyGroup implements IBuddyGroup {
    private int referenceId;
    private int referenceType;
    private String name;
    private ImageInfoNS image;
    private String createdDate;
    /**
     * Starts at 2, so a group whose reply carries no muteStatus reads as not muted; Gson keeps
     * this value because the class has a default constructor.
     */
    private int muteStatus = 2;
    private List<MemberBuddy> participants;

    public int getReferenceId() {
        return referenceId;
    }

    public int getReferenceType() {
        return referenceType;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public int getMuteStatus() {
        return muteStatus;
    }

    public void setMuteStatus(int muteStatus) {
        this.muteStatus = muteStatus;
    }

    public List<MemberBuddy> getParticipants() {
        return participants;
    }

    public void setParticipants(List<MemberBuddy> participants) {
        this.participants = participants;
    }

    @Override
    public BuddyGroupsInfo convertToDisplayable() {
        BuddyGroupsInfo buddyGroupsInfo = new BuddyGroupsInfo();
        buddyGroupsInfo.setImage(image);
        buddyGroupsInfo.setName(name);
        buddyGroupsInfo.setMuteStatus(muteStatus);
        buddyGroupsInfo.setReferenceId(referenceId);
        buddyGroupsInfo.setReferenceType(referenceType);
        return buddyGroupsInfo;
    }
}
