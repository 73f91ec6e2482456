/*
 * Mutable guest record with a getter and setter for every field and no other logic. Nothing checks
 * that fields agree with each other, such as name against firstName and lastName.
 */
package com.normevo.whispering.dao.dining.model;

/**
 * A guest of a dining reservation.
 */
public class DiningReservationDetail {

    /**
     * memberId is a primitive int, so an unset guest reads 0 rather than null.
     */
    private int memberId;
    /**
     * name is stored apart from firstName and lastName and is never derived from them here.
     */
    private String name;
    private String firstName;
    private String lastName;
    private String email;
    private String phoneNumber;
    /**
     * The URL is only stored; nothing here loads or validates it.
     */
    private String memberImgUrl;

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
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

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getMemberImgUrl() {
        return memberImgUrl;
    }

    public void setMemberImgUrl(String memberImgUrl) {
        this.memberImgUrl = memberImgUrl;
    }
}
