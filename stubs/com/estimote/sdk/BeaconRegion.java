// Stand-in for the Estimote Android SDK (not served): com.estimote.sdk.BeaconRegion.
package com.estimote.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.UUID;

/** A region of beacons: a null UUID, major or minor matches any value. */
public class BeaconRegion implements Parcelable {

    private final String identifier;
    private final UUID proximityUUID;
    private final Integer major;
    private final Integer minor;

    public BeaconRegion(String identifier, UUID proximityUUID, Integer major, Integer minor) {
        this.identifier = identifier;
        this.proximityUUID = proximityUUID;
        this.major = major;
        this.minor = minor;
    }

    public String getIdentifier() {
        return identifier;
    }

    public UUID getProximityUUID() {
        return proximityUUID;
    }

    public Integer getMajor() {
        return major;
    }

    public Integer getMinor() {
        return minor;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BeaconRegion that = (BeaconRegion) o;
        return eq(identifier, that.identifier) && eq(proximityUUID, that.proximityUUID) && eq(major, that.major) && eq(minor, that.minor);
    }

    private static boolean eq(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public int hashCode() {
        return java.util.Arrays.hashCode(new Object[]{identifier, proximityUUID, major, minor});
    }

    @Override
    public String toString() {
        return "BeaconRegion{identifier='" + identifier + "', proximityUUID=" + proximityUUID + ", major=" + major + ", minor=" + minor + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(identifier);
        dest.writeValue(proximityUUID == null ? null : proximityUUID.toString());
        dest.writeValue(major);
        dest.writeValue(minor);
    }

    public static final Creator<BeaconRegion> CREATOR = new Creator<BeaconRegion>() {
        @Override
        public BeaconRegion createFromParcel(Parcel source) {
            String identifier = source.readString();
            String uuid = (String) source.readValue(String.class.getClassLoader());
            return new BeaconRegion(identifier, uuid == null ? null : UUID.fromString(uuid),
                    (Integer) source.readValue(Integer.class.getClassLoader()),
                    (Integer) source.readValue(Integer.class.getClassLoader()));
        }

        @Override
        public BeaconRegion[] newArray(int size) {
            return new BeaconRegion[size];
        }
    };
}
