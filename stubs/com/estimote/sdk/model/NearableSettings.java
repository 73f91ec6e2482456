// Stand-in for the Estimote Android SDK (not served): com.estimote.sdk.model.NearableSettings.
package com.estimote.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

/** Settings block of a device record; none of its values are read by the code here. */
public class NearableSettings implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<NearableSettings> CREATOR = new Creator<NearableSettings>() {
        @Override
        public NearableSettings createFromParcel(Parcel in) {
            return new NearableSettings();
        }

        @Override
        public NearableSettings[] newArray(int size) {
            return new NearableSettings[size];
        }
    };
}
