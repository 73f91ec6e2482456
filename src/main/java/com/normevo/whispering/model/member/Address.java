/*
 * Address record that the app reads from the server and edits before sending it back through
 * MemberAddress. Almost every field has a getter and a setter. Only addressId has no setter, so it
 * keeps whatever the payload gave it. Each id and its matching name are separate fields, so
 * updating one does not update the other.
 */
package com.normevo.whispering.model.member;

/**
 * A postal address of a member or of a guest registration.
 */
public class Address {
    /**
     * Boxed Integer, unlike the other ids, so it can be null rather than 0. Callers unboxing it to
     * int must check for null first.
     */
    private Integer addressId;
    private int addressTypeId;
    private String addressTypeName;
    private String title;
    private String companyName;
    private String addressLine1;
    private String addressLine2;
    private String city;
    private int stateId;
    private String stateName;
    private int countryId;
    private String countryName;
    private String postalCode;
    /**
     * email, phone and fax are plain strings with no format check here.
     */
    private String email;
    private String phone;
    private String fax;

    public Integer getAddressId() {
        return addressId;
    }

    public int getAddressTypeId() {
        return addressTypeId;
    }

    /**
     * Changes only the id. Set addressTypeName too, or the two will name different types.
     */
    public void setAddressTypeId(int addressTypeId) {
        this.addressTypeId = addressTypeId;
    }

    public String getAddressTypeName() {
        return addressTypeName;
    }

    public void setAddressTypeName(String addressTypeName) {
        this.addressTypeName = addressTypeName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getAddressLine1() {
        return addressLine1;
    }

    public void setAddressLine1(String addressLine1) {
        this.addressLine1 = addressLine1;
    }

    public String getAddressLine2() {
        return addressLine2;
    }

    public void setAddressLine2(String addressLine2) {
        this.addressLine2 = addressLine2;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getStateId() {
        return stateId;
    }

    /**
     * The same pairing rule holds as for the address type: stateName is not derived from the id.
     */
    public void setStateId(int stateId) {
        this.stateId = stateId;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public int getCountryId() {
        return countryId;
    }

    /**
     * countryId and countryName are likewise set separately, and a new country does not clear
     * stateId or stateName.
     */
    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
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

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }
}
