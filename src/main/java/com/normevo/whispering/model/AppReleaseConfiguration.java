/*
 * A read-only pair with getters only. The message defaults to null and the mandatory flag to false
 * until filled from outside.
 */
package com.normevo.whispering.model;

/**
 * The club's notice of a newer app release: the message to show and whether updating is
 * mandatory on Android.
 */
public class AppReleaseConfiguration {
    private String updateMessage;
    private boolean androidUpdateMandatory;

    public String getUpdateMessage() {
        return updateMessage;
    }

    public boolean isAndroidUpdateMandatory() {
        return androidUpdateMandatory;
    }
}
