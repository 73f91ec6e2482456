// Stand-in for the Estimote Android SDK (not served): com.estimote.sdk.Beacon.
package com.estimote.sdk;

import java.util.UUID;

/**
 * One iBeacon-format sighting. Identity is proximity UUID, major and minor, so a sighting equals
 * the same beacon listed by the cloud, whatever its signal.
 */
public class Beacon {

    private final UUID proximityUUID;
    private final MacAddress macAddress;
    private final int major;
    private final int minor;
    private final int measuredPower;
    private final int rssi;

    public Beacon(UUID proximityUUID, MacAddress macAddress, int major, int minor, int measuredPower, int rssi) {
        this.proximityUUID = proximityUUID;
        this.macAddress = macAddress;
        this.major = major;
        this.minor = minor;
        this.measuredPower = measuredPower;
        this.rssi = rssi;
    }

    public UUID getProximityUUID() {
        return proximityUUID;
    }

    public MacAddress getMacAddress() {
        return macAddress;
    }

    public int getMajor() {
        return major;
    }

    public int getMinor() {
        return minor;
    }

    public int getMeasuredPower() {
        return measuredPower;
    }

    public int getRssi() {
        return rssi;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Beacon that = (Beacon) o;
        return major == that.major && minor == that.minor && proximityUUID.equals(that.proximityUUID);
    }

    @Override
    public int hashCode() {
        return 31 * (31 * proximityUUID.hashCode() + major) + minor;
    }

    @Override
    public String toString() {
        return "Beacon{uuid=" + proximityUUID + ", major=" + major + ", minor=" + minor + ", mac=" + macAddress
                + ", measuredPower=" + measuredPower + ", rssi=" + rssi + '}';
    }
}
