// Stand-in for the Estimote Android SDK (not served): com.estimote.sdk.model.FrameFormat.
package com.estimote.sdk.model;

public enum FrameFormat {
    ESTIMOTE_DEFAULT, EDDYSTONE_UID, EDDYSTONE_URL
}
