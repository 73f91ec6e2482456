/*
 * Gathers HTTP client details from Android: the SDK's private preferences, and a User-Agent string
 * built from the app label, the device maker and model, and the Android release.
 */
package com.estimote.sdk.cloud;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;

public class HttpInfo {

    private static final CharsetEncoder asciiEncoder = Charset.forName("ASCII").newEncoder();

    public static SharedPreferences getPreferences(Context context) {
        // Mode 0 is Context.MODE_PRIVATE, so only this app can read the file.
        return context.getSharedPreferences("estimote", 0);
    }

    private static String getDeviceDescription() {
        // The test is case-sensitive. A model that already starts with the maker name is used
        // alone, so the name is not doubled.
        if (Build.MODEL.startsWith(Build.MANUFACTURER)) {
            return Build.MODEL;
        } else {
            return Build.MANUFACTURER + " " + Build.MODEL;
        }
    }

    protected static boolean isAscii(String value) {
        return asciiEncoder.canEncode(value);
    }

    public static String buildUserAgent(Context context) {
        return String.format("%s (%s; Android %s) EstimoteAndroidSDK/%s like EstimoteSDK/%s",
                getAppLabel(context), getDeviceDescription(),
                Build.VERSION.RELEASE, "0.16.0", "4.12.0"
        );
    }

    // Falls back to the package name when the app label is missing or not plain ASCII
    private static String getAppLabel(Context context) {
        // labelRes is 0 when the label is not a string resource, and that case also falls back to
        // the package name.
        if (context.getApplicationInfo().labelRes != 0) {
            String label = context.getString(context.getApplicationInfo().labelRes);
            if (isAscii(label)) {
                return label;
            }
        }

        return context.getPackageName();
    }

}
