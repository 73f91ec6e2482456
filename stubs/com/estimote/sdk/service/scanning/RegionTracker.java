// Stand-in for the Estimote Android SDK (not served): com.estimote.sdk.service.scanning.RegionTracker.
package com.estimote.sdk.service.scanning;

import android.os.SystemClock;

import com.estimote.sdk.Beacon;
import com.estimote.sdk.BeaconRegion;
import com.estimote.sdk.BeaconUtils;

import java.util.Collection;

/**
 * Watches one region: when a matching beacon was last seen (elapsed realtime). The region is left
 * once no matching beacon was seen for timeoutMillis.
 */
public class RegionTracker {
    public final BeaconRegion region;
    private final long timeoutMillis;
    private long lastSeenMillis = -1;

    public RegionTracker(BeaconRegion region, long timeoutMillis) {
        this.region = region;
        this.timeoutMillis = timeoutMillis;
    }

    public void updateBeacons(Collection<Beacon> beacons) {
        for (Beacon beacon : beacons) {
            if (BeaconUtils.matchesRegion(beacon, region)) {
                lastSeenMillis = SystemClock.elapsedRealtime();
                return;
            }
        }
    }

    /** True once the region was entered and nothing matching was seen for timeoutMillis since. */
    public boolean isTimedOut(long now) {
        return lastSeenMillis != -1 && now - lastSeenMillis > timeoutMillis;
    }

    public boolean isActive(long now, long timeout) {
        return lastSeenMillis != -1 && now - lastSeenMillis <= timeout;
    }

    public boolean isStale(long now, long graceTimeout) {
        return lastSeenMillis != -1 && now - lastSeenMillis > graceTimeout;
    }
}
