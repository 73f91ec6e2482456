// Stand-in for the Estimote Android SDK (not served): com.estimote.sdk.beacon.TelemetryData.
package com.estimote.sdk.beacon;

import android.os.Parcel;
import android.os.Parcelable;

/** Values of an Eddystone TLM frame. */
public class TelemetryData implements Parcelable {

    public final int batteryMillivolts;
    public final double temperature;
    public final int advertisingCount;
    /** Time since power-on in milliseconds. */
    public final long uptimeMillis;

    public TelemetryData(int batteryMillivolts, double temperature, int advertisingCount, long uptimeMillis) {
        this.batteryMillivolts = batteryMillivolts;
        this.temperature = temperature;
        this.advertisingCount = advertisingCount;
        this.uptimeMillis = uptimeMillis;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(batteryMillivolts);
        dest.writeDouble(temperature);
        dest.writeInt(advertisingCount);
        dest.writeLong(uptimeMillis);
    }

    public static final Creator<TelemetryData> CREATOR = new Creator<TelemetryData>() {
        @Override
        public TelemetryData createFromParcel(Parcel in) {
            return new TelemetryData(in.readInt(), in.readDouble(), in.readInt(), in.readLong());
        }

        @Override
        public TelemetryData[] newArray(int size) {
            return new TelemetryData[size];
        }
    };
}
