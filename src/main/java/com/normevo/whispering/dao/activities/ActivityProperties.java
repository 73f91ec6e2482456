/*
 * Holds the per-activity switches that loadProperties reads: which parts of the screen to show,
 * the hold and extend times, and the member type for a new guest.
 */
package com.normevo.whispering.dao.activities;

/**
 * The club's settings of an activity's reservation screens.
 */
public class ActivityProperties {
    private boolean showTrainers;
    private boolean showAreaSheet;
    private boolean areaSheetDefault;
    private boolean showLookingForPartner;
    private boolean showResources;
    private boolean showResourcesCount;
    private boolean showReservationTypes;
    private boolean showOtherMembersOnReservation;
    private boolean allowDependentsWithoutOwner;
    /**
     * The three int values default to 0 when unset; nothing here fixes their unit.
     */
    private int holdTime;
    private int extendTime;
    private int memberTypeForNewGuest;

    public boolean isShowTrainers() {
        return showTrainers;
    }

    public boolean isShowAreaSheet() {
        return showAreaSheet;
    }

    public boolean isAreaSheetDefault() {
        return areaSheetDefault;
    }

    public boolean isShowLookingForPartner() {
        return showLookingForPartner;
    }

    public boolean isShowResources() {
        return showResources;
    }

    public boolean isShowResourcesCount() {
        return showResourcesCount;
    }

    public boolean isShowReservationTypes() {
        return showReservationTypes;
    }

    public boolean isShowOtherMembersOnReservation() {
        return showOtherMembersOnReservation;
    }

    public boolean isAllowDependentsWithoutOwner() {
        return allowDependentsWithoutOwner;
    }

    public int getHoldTime() {
        return holdTime;
    }

    public int getExtendTime() {
        return extendTime;
    }

    /**
     * extendTime is the only value with a setter; every flag and the other two ints keep whatever
     * they were filled with.
     */
    public void setExtendTime(int extendTime) {
        this.extendTime = extendTime;
    }

    public int getMemberTypeForNewGuest() {
        return memberTypeForNewGuest;
    }
}
