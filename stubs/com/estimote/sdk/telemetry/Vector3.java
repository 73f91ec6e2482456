// Stand-in for the Estimote Android SDK (not served): com.estimote.sdk.telemetry.Vector3.
package com.estimote.sdk.telemetry;

import android.os.Parcel;
import android.os.Parcelable;

public class Vector3 implements Parcelable {

    public final double x;
    public final double y;
    public final double z;

    public Vector3(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public String toString() {
        return "[" + x + ", " + y + ", " + z + "]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(x);
        dest.writeDouble(y);
        dest.writeDouble(z);
    }

    public static final Creator<Vector3> CREATOR = new Creator<Vector3>() {
        @Override
        public Vector3 createFromParcel(Parcel in) {
            return new Vector3(in.readDouble(), in.readDouble(), in.readDouble());
        }

        @Override
        public Vector3[] newArray(int size) {
            return new Vector3[size];
        }
    };
}
