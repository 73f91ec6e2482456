// Stand-in for the Estimote Android SDK (not served): com.estimote.sdk.beacon.EidInfo.
package com.estimote.sdk.beacon;

import android.os.Parcel;
import android.os.Parcelable;

/** An Eddystone-EID and, once the cloud resolved it, the name of the beacon it belongs to. */
public class EidInfo implements Parcelable {

    public final String eid;
    public final String beaconName;

    public EidInfo(String eid) {
        this(eid, null);
    }

    public EidInfo(String eid, String beaconName) {
        this.eid = eid;
        this.beaconName = beaconName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        EidInfo that = (EidInfo) o;
        return (eid != null ? eid.equals(that.eid) : that.eid == null)
                && (beaconName != null ? beaconName.equals(that.beaconName) : that.beaconName == null);
    }

    @Override
    public int hashCode() {
        return 31 * (eid != null ? eid.hashCode() : 0) + (beaconName != null ? beaconName.hashCode() : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(eid);
        dest.writeString(beaconName);
    }

    public static final Creator<EidInfo> CREATOR = new Creator<EidInfo>() {
        @Override
        public EidInfo createFromParcel(Parcel in) {
            return new EidInfo(in.readString(), in.readString());
        }

        @Override
        public EidInfo[] newArray(int size) {
            return new EidInfo[size];
        }
    };
}
