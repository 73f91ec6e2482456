/*
 * Tracks a send window for one ranging subscription. startWindow records the time and returns true
 * only on the first call since the last reset. resetIfExpired clears both the time and the sent
 * flag once a sent window has passed.
 */
package com.estimote.sdk.service.scanning;

import android.os.Messenger;

import com.estimote.sdk.BeaconRegion;

public class ThrottleHandler extends RangingSubscription {
    private long lastTime = -1;
    private boolean hasSent;

    public ThrottleHandler(BeaconRegion region, Messenger messenger) {
        super(region, messenger);
    }

    public boolean startWindow(long time) {
        lastTime = time;
        if (!hasSent) {
            hasSent = true;
            return true;
        }
        return false;
    }

    public boolean isWithinWindow(long time, long window) {
        // A lastTime of -1 means no window is open. With lastTime 1000 and window 500, time 1400
        // is inside the window and 1500 is not.
        return lastTime != -1 && time - lastTime < window;
    }

    public boolean resetIfExpired(long time, long window) {
        if (hasSent && !isWithinWindow(time, window)) {
            lastTime = -1;
            hasSent = false;
            return true;
        }

        return false;
    }
}
