package com.normevo.whispering.dao.spa;

/**
 * A spa therapist.
 */
public class Provider {
    private String firstName;
    private String gender;

    public Provider(String firstName, String gender) {
        this.firstName = firstName;
        this.gender = gender;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getGender() {
        return gender;
    }
}
