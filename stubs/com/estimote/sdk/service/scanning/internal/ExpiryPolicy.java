// Stand-in for the Estimote Android SDK (not served): com.estimote.sdk.service.scanning.internal.ExpiryPolicy.
package com.estimote.sdk.service.scanning.internal;

/** How long a sighting counts, given the scan period it was made in. */
public class ExpiryPolicy {
    public final long timeoutMillis;
    public final long scanPeriodMillis;

    public ExpiryPolicy(long timeoutMillis, long scanPeriodMillis) {
        this.timeoutMillis = timeoutMillis;
        this.scanPeriodMillis = scanPeriodMillis;
    }
}
