// Stand-in for the Estimote Android SDK (not served): com.estimote.sdk.service.scanning.internal.ScanResultCollector.
package com.estimote.sdk.service.scanning.internal;

import com.estimote.sdk.Beacon2;
import com.estimote.sdk.connection.internal.DeviceProfile;
import com.estimote.sdk.internal.utils.FrameType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class ScanResultCollector {

    /** The beacons of one scan batch, split into plain and secure-UUID sightings. */
    public static class Results {
        private final List<Beacon2> beacons = new ArrayList<>();
        private final List<Beacon2> secureBeacons = new ArrayList<>();

        public Results(Collection<Beacon2> sightings) {
            for (Beacon2 beacon : sightings) {
                (FrameType.isSecure(beacon) ? secureBeacons : beacons).add(beacon);
            }
        }

        /** Every iBeacon-format sighting has the default profile. */
        public List<Beacon2> getBeacons(DeviceProfile profile) {
            return profile == DeviceProfile.ESTIMOTE_DEFAULT ? beacons : Collections.<Beacon2>emptyList();
        }

        public List<Beacon2> getSecureBeacons(DeviceProfile profile) {
            return profile == DeviceProfile.ESTIMOTE_DEFAULT ? secureBeacons : Collections.<Beacon2>emptyList();
        }
    }
}
