/*
 * Spa therapist record. The constructor takes the first name and gender only, so serviceName and
 * spaType stay null on objects built that way. No setters exist.
 */
package com.normevo.whispering.dao.spa;

/**
 * A spa therapist.
 */
public class Provider {
    private String firstName;
    private String gender;
    /** The service the provider gives, of its spa type. */
    private String serviceName;
    private SpaType spaType;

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

    public String getServiceName() {
        return serviceName;
    }

    public SpaType getSpaType() {
        return spaType;
    }
}
