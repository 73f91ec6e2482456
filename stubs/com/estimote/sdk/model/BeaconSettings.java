// Stand-in for the Estimote Android SDK (not served): com.estimote.sdk.model.BeaconSettings.
package com.estimote.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

/** Settings block of a device record; none of its values are read by the code here. */
public class BeaconSettings implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<BeaconSettings> CREATOR = new Creator<BeaconSettings>() {
        @Override
        public BeaconSettings createFromParcel(Parcel in) {
            return new BeaconSettings();
        }

        @Override
        public BeaconSettings[] newArray(int size) {
            return new BeaconSettings[size];
        }
    };
}
