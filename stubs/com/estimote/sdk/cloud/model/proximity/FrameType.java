// Stand-in for the Estimote Android SDK (not served): com.estimote.sdk.cloud.model.proximity.FrameType.
package com.estimote.sdk.cloud.model.proximity;

/** Frame type as the beacon lookup service names it. */
public enum FrameType {
    EDDYSTONE_EID;

    public static FrameType fromString(String name) {
        return valueOf(name);
    }
}
