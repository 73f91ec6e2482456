// Stand-in for the Estimote Android SDK (not served): com.estimote.sdk.cloud.model.proximity.BeaconResponse.
package com.estimote.sdk.cloud.model.proximity;

import java.util.List;

/** Answer of a beacon lookup: the names of the beacons the frames resolved to. */
public class BeaconResponse {
    public List<String> results;
}
