// Stand-in for the Estimote Android SDK (not served): com.estimote.sdk.connection.internal.DeviceProfile.
package com.estimote.sdk.connection.internal;

public enum DeviceProfile {
    ESTIMOTE_DEFAULT
}
