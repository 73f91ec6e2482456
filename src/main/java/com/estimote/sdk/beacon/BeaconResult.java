/*
 * Holds one beacon sighting as an immutable value and passes it between processes through
 * Android's Parcel mechanism. Only the MAC address is required. The parser fills the namespace and
 * instance id, or a URL, or a timestamp with telemetry, depending on the frame kind, and the
 * tracker later builds merged copies. Equality looks only at identity fields, so sightings that
 * differ just in signal readings or telemetry compare equal.
 */
package com.estimote.sdk.beacon;

import android.os.Parcel;
import android.os.Parcelable;

import com.estimote.sdk.MacAddress;
import com.estimote.sdk.util.Preconditions;

public class BeaconResult implements Parcelable {
  public final MacAddress macAddress;
  public final int txPower;
  public final int rssi;
  public final String namespace;
  public final String instanceId;
  public final String url;
  public final Long timestamp;
  public final TelemetryData telemetry;
  public final EidInfo eidInfo;

  public BeaconResult(MacAddress macAddress, int txPower, int rssi, String namespace, String instanceId, String url, Long timestamp, TelemetryData telemetry, EidInfo eidInfo) {
    // A null address fails here, at construction, so equals and hashCode can dereference it
    // without a null check.
    this.macAddress = Preconditions.checkNotNull(macAddress, "macAddress == null");
    this.txPower = txPower;
    this.rssi = rssi;
    this.namespace = namespace;
    this.instanceId = instanceId;
    this.url = url;
    this.timestamp = timestamp;
    this.telemetry = telemetry;
    this.eidInfo = eidInfo;
  }

  // Parcelable implementation

  public int describeContents() {
    return 0;
  }

  /**
   * Fields are written in a fixed order, and createFromParcel reads them back in that same order;
   * adding or moving a field means changing both methods. The timestamp is written as a
   * Serializable so that a null Long survives the round trip.
   */
  public void writeToParcel(Parcel out, int flags) {
    out.writeValue(macAddress);
    out.writeInt(txPower);
    out.writeInt(rssi);
    out.writeString(namespace);
    out.writeString(instanceId);
    out.writeString(url);
    out.writeSerializable(timestamp);
    out.writeParcelable(telemetry, flags);
    out.writeParcelable(eidInfo, flags);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    BeaconResult that = (BeaconResult) o;

    // The address, namespace, instance id, eidInfo and url decide equality; txPower, rssi,
    // timestamp and telemetry are ignored.
    if (!macAddress.equals(that.macAddress)) return false;
    if (namespace != null ? !namespace.equals(that.namespace) : that.namespace != null) return false;
    if (instanceId != null ? !instanceId.equals(that.instanceId) : that.instanceId != null) return false;
    if (eidInfo != null ? !eidInfo.equals(that.eidInfo) : that.eidInfo != null) return false;
    return url != null ? url.equals(that.url) : that.url == null;

  }

  @Override
  public int hashCode() {
    // Hashes exactly the five fields that equals compares, so equal objects always get equal
    // hashes.
    int result = macAddress.hashCode();
    result = 31 * result + (namespace != null ? namespace.hashCode() : 0);
    result = 31 * result + (instanceId != null ? instanceId.hashCode() : 0);
    result = 31 * result + (url != null ? url.hashCode() : 0);
    result = 31 * result + (eidInfo != null ? eidInfo.hashCode() : 0);
    return result;
  }

  public static final Creator<BeaconResult> CREATOR = new Creator<BeaconResult>() {
    @Override
    public BeaconResult createFromParcel(Parcel source) {
      // The loader of the anonymous Creator class is used to unmarshal the nested telemetry and
      // eidInfo parcelables.
      ClassLoader classLoader = getClass().getClassLoader();
      return new BeaconResult(
        (MacAddress) source.readValue(MacAddress.class.getClassLoader()),
        source.readInt(),
        source.readInt(),
        source.readString(),
        source.readString(),
        source.readString(),
        (Long) source.readSerializable(),
        (TelemetryData) source.readParcelable(classLoader),
        (EidInfo) source.readParcelable(classLoader));
    }

    @Override
    public BeaconResult[] newArray(int size) {
      return new BeaconResult[size];
    }
  };
}
