/*
 * Bundles the settings for a registration form: one AddressItem for each of nine fields, int
 * settings for gender and date of birth, and lists of countries, member types and address types.
 * Each AddressItem is created with the object, so its getter returns a non-null item unless a
 * setter has passed null. The three lists are never created here and stay null until their setters
 * run. Three int constants, valued 1 to 3, are declared, but no method in this class reads them.
 */
package com.normevo.whispering.model.registration;

import com.normevo.whispering.dao.lookup.Country;
import com.normevo.whispering.model.member.AddressType;

import java.util.ArrayList;

public class RegistrationProperties
{
    /**
     * The values 1, 2 and 3 are consecutive, so a caller can compare a setting against them as a
     * small ordered range.
     */
    public static final int REGISTRATION_DO_NOT_SHOW_FIELD=1;
    public static final int REGISTRATION_SHOW_FIELD=2;
    public static final int REGISTRATION_SHOW_FIELD_MENDATORY=3;

    /**
     * Each item starts with both flags true, so all nine fields begin with the same defaults until
     * a caller changes them.
     */
    private AddressItem address= new AddressItem();
    private AddressItem firstName= new AddressItem();
    private AddressItem lastName= new AddressItem();
    private AddressItem email= new AddressItem();
    private AddressItem password= new AddressItem();
    private AddressItem phone= new AddressItem();
    private AddressItem city= new AddressItem();
    private AddressItem state= new AddressItem();
    private AddressItem zipCode= new AddressItem();

    /**
     * Starts at 1, the same value as REGISTRATION_DO_NOT_SHOW_FIELD, though this class never
     * compares them. The same holds for dob.
     */
    private int gender=1;
    private int dob=1;
    /**
     * These three lists stay null until set, so callers must check for null before iterating them.
     */
    private ArrayList<Country> countries;
    private ArrayList<MemberType> memberTypes;
    private ArrayList<AddressType> addressNames;

    public AddressItem getAddress() {
        return address;
    }

    public ArrayList<AddressType> getAddressNames() {
        return addressNames;
    }

    public AddressItem getCity() {
        return city;
    }

    public ArrayList<Country> getCountries() {
        return countries;
    }

    public int getDob() {
        return dob;
    }

    public AddressItem getEmail() {
        return email;
    }

    public AddressItem getFirstName() {
        return firstName;
    }

    public int getGender() {
        return gender;
    }

    public AddressItem getLastName() {
        return lastName;
    }

    public ArrayList<MemberType> getMemberTypes() {
        return memberTypes;
    }

    public AddressItem getPassword() {
        return password;
    }

    public AddressItem getPhone() {
        return phone;
    }

    public AddressItem getState() {
        return state;
    }

    public AddressItem getZipCode() {
        return zipCode;
    }

    public void setAddress(AddressItem address) {
        this.address = address;
    }

    /**
     * Stores the caller's list reference rather than a copy, so later changes to that list show
     * through the getter.
     */
    public void setAddressNames(ArrayList<AddressType> addressNames) {
        this.addressNames = addressNames;
    }

    public void setCity(AddressItem city) {
        this.city = city;
    }

    public void setCountries(ArrayList<Country> countries) {
        this.countries = countries;
    }

    public void setDob(int dob) {
        this.dob = dob;
    }

    public void setEmail(AddressItem email) {
        this.email = email;
    }

    public void setFirstName(AddressItem firstName) {
        this.firstName = firstName;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setLastName(AddressItem lastName) {
        this.lastName = lastName;
    }

    public void setMemberTypes(ArrayList<MemberType> memberTypes) {
        this.memberTypes = memberTypes;
    }

    public void setPassword(AddressItem password) {
        this.password = password;
    }

    public void setPhone(AddressItem phone) {
        this.phone = phone;
    }

    public void setState(AddressItem state) {
        this.state = state;
    }

    public void setZipCode(AddressItem zipCode) {
        this.zipCode = zipCode;
    }
}
