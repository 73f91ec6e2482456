// Stand-in for the Estimote Android SDK (not served): com.estimote.sdk.connection.internal.CharacteristicType.
package com.estimote.sdk.connection.internal;

/** Kind of a cached sighting. */
public enum CharacteristicType {
    ESTIMOTE_DEFAULT,
    EDDYSTONE_UID,
    EDDYSTONE_TELEMETRY,
    NEARABLE,
    LOCATION,
    TELEMETRY
}
