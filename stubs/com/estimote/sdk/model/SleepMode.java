// Stand-in for the Estimote Android SDK (not served): com.estimote.sdk.model.SleepMode.
package com.estimote.sdk.model;

public enum SleepMode {
    OFF, MOTION_ONLY, FLIP_TO_SLEEP
}
