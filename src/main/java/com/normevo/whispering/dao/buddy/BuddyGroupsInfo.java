/*
 * Display values of one buddies-and-groups row, filled by BuddyGroup.convertToDisplayable; only
 * image and name can be read back, while mute status and the reference fields are write-only here.
 */
package com.normevo.whispering.dao.buddy;

import com.normevo.whispering.model.image.ImageInfoNS;

/**
 * What a buddies-and-groups row shows: picture, name and mute state, and which buddy or group it
 * stands for.
 */
public class BuddyGroupsInfo {
    private ImageInfoNS image;
    private String name;
    /**
     * Holds the same values as BuddyGroup: 1 muted, 2 not muted.
     */
    private int muteStatus;
    private int referenceId;
    private int referenceType;

    public ImageInfoNS getImage() {
        return image;
    }

    public void setImage(ImageInfoNS image) {
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMuteStatus(int muteStatus) {
        this.muteStatus = muteStatus;
    }

    public void setReferenceId(int referenceId) {
        this.referenceId = referenceId;
    }

    public void setReferenceType(int referenceType) {
        this.referenceType = referenceType;
    }
}
