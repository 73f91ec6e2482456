// Stand-in for the Estimote Android SDK (not served): com.estimote.sdk.internal.utils.EstimoteUuids.
package com.estimote.sdk.internal.utils;

import java.util.UUID;

public final class EstimoteUuids {

    /** The proximity UUID Estimote beacons advertise by default. */
    public static final UUID PROXIMITY_UUID = UUID.fromString("B9407F30-F5F8-466E-AFF9-25556B57FE6D");

    private EstimoteUuids() {
    }
}
