// Stand-in for the Estimote Android SDK (not served): com.estimote.sdk.cloud.model.proximity.BeaconRequest.
package com.estimote.sdk.cloud.model.proximity;

import java.util.List;

/** Body of a beacon lookup: the frames seen, for a project ("*" for any). */
public class BeaconRequest {
    public List<RequestItem> items;
    public String projectId;

    public static class RequestItem {
        public FrameInfo frameInfo;
    }
}
