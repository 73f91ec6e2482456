// Stand-in for the Estimote Android SDK (not served): com.estimote.sdk.cloud.model.proximity.FrameInfo.
package com.estimote.sdk.cloud.model.proximity;

public class FrameInfo {
    public FrameType type;
    /** The EID as hex. */
    public String eid;
}
