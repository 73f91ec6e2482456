/*
 * Read-only preference row filled by deserialization: a plain string value paired with the member
 * and module ids it applies to.
 */
package com.normevo.whispering.model.member;

/**
 * A custom preference of a member for a module (21 = tee time), e.g. a player-owned resource.
 */
public class MemberCustomPreferences {

    private int memberId;
    private int preferenceModule;
    private String preferenceValue;

    public int getMemberId() {
        return memberId;
    }

    public int getPreferenceModule() {
        return preferenceModule;
    }

    public String getPreferenceValue() {
        return preferenceValue;
    }
}
