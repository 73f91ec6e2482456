// Stand-in for the Estimote Android SDK (not served): com.estimote.sdk.connection.internal.settings.broadcast.BroadcastScheme.
package com.estimote.sdk.connection.internal.settings.broadcast;

/** Advertising scheme with its wire name in value. */
public enum BroadcastScheme {
    NEARABLE("nearable"),
    IBEACON("ibeacon"),
    EDDYSTONE_URL("eddystone_url");

    public final String value;

    BroadcastScheme(String value) {
        this.value = value;
    }
}
