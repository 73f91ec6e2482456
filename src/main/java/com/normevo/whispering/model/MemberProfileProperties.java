/*
 * Read-only permission set for profile screens, with one boolean getter per show or edit flag.
 * Every flag starts false, so a field the club leaves unset is hidden and not editable.
 * editDependents is the only value with a setter, so the app can turn dependent editing off or on
 * after the settings arrive. showPhone is an int rather than a flag and chooses the single phone a
 * list row shows.
 */
package com.normevo.whispering.model;

/**
 * What the club lets a member see and edit of a profile (own profile, roster entry or roster list):
 * one show flag per field, the edit flags, which phone a list row shows (Constants.HOME_PHONE,
 * CELL_PHONE or BUSINESS_PHONE) and the label of the dependants tab.
 */
public class MemberProfileProperties {

    /**
     * The show flags are independent of one another; hiding the name does not hide the prefix or
     * suffix, which have their own flags.
     */
    private boolean showAddress;
    private boolean showBusinessPhone;
    private boolean showCellPhone;
    private boolean showDateOfBirth;
    private boolean showDependents;
    private boolean showEmail;
    private boolean showEmployer;
    private boolean showFax;
    private boolean showGender;
    private boolean showGhinNumber;
    private boolean showHomePhone;
    private boolean showMaritalStatus;
    private boolean showMemberCommittee;
    private boolean showMemberDescription;
    private boolean showMemberEducation;
    private boolean showMemberNumber;
    private boolean showMemberStatus;
    private boolean showMemberType;
    private boolean showName;
    private boolean showOccupation;
    private boolean showPicture;
    private boolean showPrefix;
    private boolean showPrefixWithName;
    private boolean showSecondaryEmail;
    private boolean showSinceDate;
    private boolean showSuffix;
    private boolean showSuffixWithName;
    private boolean showTeeTimeResource;
    private boolean showYearDOB;
    /**
     * Edit flags are separate from show flags; nothing here forces a field to be shown before it
     * can be edited.
     */
    private boolean editAddress;
    private boolean editDependents;
    /**
     * editProfile and editProfileImage are distinct flags, so photo editing can be allowed while
     * profile editing is not, or the reverse.
     */
    private boolean editProfile;
    private boolean editProfileImage;
    /**
     * Starts at 0 and is never checked here against the three phone constants, so a caller must
     * handle any other number it may hold.
     */
    private int showPhone;
    /**
     * May be null when no label is sent, so callers need a fallback text before showing the tab.
     */
    private String dependentLabel;

    public boolean isShowAddress() {
        return showAddress;
    }

    public boolean isShowBusinessPhone() {
        return showBusinessPhone;
    }

    public boolean isShowCellPhone() {
        return showCellPhone;
    }

    public boolean isShowDateOfBirth() {
        return showDateOfBirth;
    }

    public boolean isShowDependents() {
        return showDependents;
    }

    public boolean isShowEmail() {
        return showEmail;
    }

    public boolean isShowEmployer() {
        return showEmployer;
    }

    public boolean isShowFax() {
        return showFax;
    }

    public boolean isShowGender() {
        return showGender;
    }

    public boolean isShowGhinNumber() {
        return showGhinNumber;
    }

    public boolean isShowHomePhone() {
        return showHomePhone;
    }

    public boolean isShowMaritalStatus() {
        return showMaritalStatus;
    }

    public boolean isShowMemberCommittee() {
        return showMemberCommittee;
    }

    public boolean isShowMemberDescription() {
        return showMemberDescription;
    }

    public boolean isShowMemberEducation() {
        return showMemberEducation;
    }

    public boolean isShowMemberNumber() {
        return showMemberNumber;
    }

    public boolean isShowMemberStatus() {
        return showMemberStatus;
    }

    public boolean isShowMemberType() {
        return showMemberType;
    }

    public boolean isShowName() {
        return showName;
    }

    public boolean isShowOccupation() {
        return showOccupation;
    }

    public boolean isShowPicture() {
        return showPicture;
    }

    public boolean isShowPrefix() {
        return showPrefix;
    }

    public boolean isShowPrefixWithName() {
        return showPrefixWithName;
    }

    public boolean isShowSecondaryEmail() {
        return showSecondaryEmail;
    }

    public boolean isShowSinceDate() {
        return showSinceDate;
    }

    public boolean isShowSuffix() {
        return showSuffix;
    }

    public boolean isShowSuffixWithName() {
        return showSuffixWithName;
    }

    public boolean isShowTeeTimeResource() {
        return showTeeTimeResource;
    }

    public boolean isShowYearDOB() {
        return showYearDOB;
    }

    /**
     * A single flag covers the whole address; there are no per-line edit flags.
     */
    public boolean isEditAddress() {
        return editAddress;
    }

    public boolean isEditDependents() {
        return editDependents;
    }

    public boolean isEditProfile() {
        return editProfile;
    }

    public boolean isEditProfileImage() {
        return editProfileImage;
    }

    public void setEditDependents(boolean editDependents) {
        this.editDependents = editDependents;
    }

    public int getShowPhone() {
        return showPhone;
    }

    public String getDependentLabel() {
        return dependentLabel;
    }
}
