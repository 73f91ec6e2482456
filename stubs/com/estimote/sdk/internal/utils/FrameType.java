// Stand-in for the Estimote Android SDK (not served): com.estimote.sdk.internal.utils.FrameType.
package com.estimote.sdk.internal.utils;

import com.estimote.sdk.Beacon;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Secure (rotating) proximity UUIDs. Their values belong to the SDK that is not served, so this
 * stand-in knows none: no beacon counts as secure, and the excluded UUID is the nil UUID.
 */
public final class FrameType {

    public static final List<UUID> secureUuids = Collections.emptyList();
    public static final UUID EXCLUDED_PROXIMITY_UUID = new UUID(0L, 0L);

    private FrameType() {
    }

    public static boolean isSecure(Beacon beacon) {
        return secureUuids.contains(beacon.getProximityUUID());
    }
}
