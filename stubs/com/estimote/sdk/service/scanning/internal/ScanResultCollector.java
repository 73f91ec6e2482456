// Stand-in for the Estimote Android SDK (not served): com.estimote.sdk.service.scanning.internal.ScanResultCollector.
package com.estimote.sdk.service.scanning.internal;

import com.estimote.sdk.Beacon;
import com.estimote.sdk.connection.internal.DeviceProfile;
import com.estimote.sdk.internal.utils.FrameType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class ScanResultCollector {

    /** The beacons of one scan batch, split into plain and secure-UUID sightings. */
    public static class Results {
        private final List<Beacon> beacons = new ArrayList<>();
        private final List<Beacon> secureBeacons = new ArrayList<>();

        public Results(Collection<Beacon> sightings) {
            for (Beacon beacon : sightings) {
                (FrameType.isSecure(beacon) ? secureBeacons : beacons).add(beacon);
            }
        }

        /** Every iBeacon-format sighting has the default profile. */
        public List<Beacon> getBeacons(DeviceProfile profile) {
            return profile == DeviceProfile.ESTIMOTE_DEFAULT ? beacons : Collections.<Beacon>emptyList();
        }

        public List<Beacon> getSecureBeacons(DeviceProfile profile) {
            return profile == DeviceProfile.ESTIMOTE_DEFAULT ? secureBeacons : Collections.<Beacon>emptyList();
        }
    }
}
