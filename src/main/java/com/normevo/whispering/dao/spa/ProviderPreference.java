/*
 * A single mutable field, null until setProviderGender is called. The class checks none of the
 * values.
 */
package com.normevo.whispering.dao.spa;

/**
 * The therapist gender a member asks for: "M", "F" or any.
 */
public class ProviderPreference {
    private String providerGender;

    public String getProviderGender() {
        return providerGender;
    }

    public void setProviderGender(String providerGender) {
        this.providerGender = providerGender;
    }
}
