/*
 * Plain data holder for a sign-up, filled only through setters. memberTypeName, siteId and device
 * have no getters here, so code in this class can only write them.
 */
package com.normevo.whispering.coredata;

/**
 * A guest who signs up from the login screen, as sent to the club with the registration.
 */
public class Guest {
    private String firstName;
    private String lastName;
    private String email;
    /**
     * Kept as text, so leading zeros and symbols survive.
     */
    private String phoneNumber;
    private String gender;
    /**
     * Text as given; this class sets no format.
     */
    private String dateOfBirth;
    /**
     * 0 when never set.
     */
    private int memberTypeId;
    private String memberTypeName;
    private String siteId;
    private String device;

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

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public int getMemberTypeId() {
        return memberTypeId;
    }

    public void setMemberTypeId(int memberTypeId) {
        this.memberTypeId = memberTypeId;
    }

    public void setMemberTypeName(String memberTypeName) {
        this.memberTypeName = memberTypeName;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public void setDevice(String device) {
        this.device = device;
    }
}
