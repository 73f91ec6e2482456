/*
 * Reads and writes single values in a SharedPreferences file named on each call and opened private
 * to the app; subclasses use these protected methods. Writes go through apply, which updates
 * memory at once and the disk later, so a read right after a write sees the new value.
 */
package com.normevo.whispering.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Typed access to named SharedPreferences files.
 */
public class PreferenceHelper {

    private static SharedPreferences preferences(Context context, String prefsFile) {
        return context.getSharedPreferences(prefsFile, Context.MODE_PRIVATE);
    }

    protected void putStringPreference(Context context, String prefsFile, String key, String value) {
        preferences(context, prefsFile).edit().putString(key, value).apply();
    }

    protected String getStringPreference(Context context, String prefsFile, String key) {
        // A missing key gives null, which differs from a stored empty text.
        return preferences(context, prefsFile).getString(key, null);
    }

    protected void putBooleanPreference(Context context, String prefsFile, String key, boolean value) {
        preferences(context, prefsFile).edit().putBoolean(key, value).apply();
    }

    protected boolean getBooleanPreference(Context context, String prefsFile, String key) {
        // A missing key gives false, the same as a stored false.
        return preferences(context, prefsFile).getBoolean(key, false);
    }

    protected void putIntegerPreference(Context context, String prefsFile, String key, int value) {
        preferences(context, prefsFile).edit().putInt(key, value).apply();
    }

    protected int getIntegerPreference(Context context, String prefsFile, String key) {
        // A missing key gives -1, so a stored -1 can't be told from no value at all.
        return preferences(context, prefsFile).getInt(key, -1);
    }

    protected void removePreference(Context context, String prefsFile, String key) {
        preferences(context, prefsFile).edit().remove(key).apply();
    }
}
