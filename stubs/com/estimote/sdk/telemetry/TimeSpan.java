// Stand-in for the Estimote Android SDK (not served): com.estimote.sdk.telemetry.TimeSpan.
package com.estimote.sdk.telemetry;

import java.util.concurrent.TimeUnit;

/** A duration as a count of a unit, e.g. 5 MINUTES. */
public class TimeSpan {

    public final TimeUnit unit;
    public final long value;

    public TimeSpan(TimeUnit unit, long value) {
        this.unit = unit;
        this.value = value;
    }

    @Override
    public String toString() {
        return value + " " + unit;
    }
}
