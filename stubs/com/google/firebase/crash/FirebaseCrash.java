// Stand-in for Firebase Crash Reporting (not served): com.google.firebase.crash.FirebaseCrash.
package com.google.firebase.crash;

import android.util.Log;

/**
 * With no crash reporting service, a reported error is written to the log.
 */
public final class FirebaseCrash {

    private static final String TAG = "FirebaseCrash";

    private FirebaseCrash() {
    }

    public static void report(Throwable throwable) {
        Log.e(TAG, "Reported: " + throwable, throwable);
    }
}
