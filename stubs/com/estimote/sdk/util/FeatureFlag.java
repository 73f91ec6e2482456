// Stand-in for the Estimote Android SDK (not served): com.estimote.sdk.util.FeatureFlag.
package com.estimote.sdk.util;

import android.content.Context;

import com.estimote.sdk.cloud.HttpInfo;

/** Switches kept in the SDK's preferences under the flag's name; all are off by default. */
public enum FeatureFlag {
    DISABLE_BATCH_SCANNING,
    DISABLE_HARDWARE_FILTERING;

    public boolean isEnabled(Context context) {
        return HttpInfo.getPreferences(context).getBoolean(name(), false);
    }
}
