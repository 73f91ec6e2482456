/*
 * Holds one immutable location reading: a device id with the signal strength, transmit power and
 * advertising channel seen for it. It travels as a Parcelable and can also be written to text by
 * toString and read back by fromString.
 */
package com.estimote.sdk.location;

import android.os.Parcel;
import android.os.Parcelable;

import com.estimote.sdk.DeviceId;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Location implements Parcelable {

  public final DeviceId deviceId;
  public final int rssi; // Received signal strength indication
  public final int txPower; // Transmission Power
  public final int channel; // Advertising channel

  public Location(DeviceId deviceId, int rssi, int txPower, int channel) {
    this.channel = channel;
    this.deviceId = deviceId;
    this.rssi = rssi;
    this.txPower = txPower;
  }

  public static final Creator<Location> CREATOR = new Creator<Location>() {
    @Override
    public Location createFromParcel(Parcel source) {
      // Java evaluates arguments left to right, so the three readInt calls fill rssi, txPower and
      // channel in the order writeToParcel wrote them; reordering either side silently swaps
      // values.
      return new Location((DeviceId) source.readParcelable(DeviceId.class.getClassLoader()),
          source.readInt(), source.readInt(), source.readInt());
    }

    @Override
    public Location[] newArray(int size) {
      return new Location[size];
    }
  };

  /**
   * Matches toString output whose id prints as bracketed lowercase hex, e.g. id=[0a1b], rssi=-70,
   * txPower=-12, channel=37; rssi and txPower may carry a minus sign, channel may not.
   */
  private static final Pattern TO_STRING = Pattern.compile(
      "EstimoteLocation\\{id=\\[([0-9a-f]+)\\], rssi=(-?\\d+), txPower=(-?\\d+), channel=(\\d+)\\}");

  /** Reads back what toString writes; anything else throws IllegalArgumentException. */
  public static Location fromString(String text) {
    Matcher m = TO_STRING.matcher(text);
    if (!m.matches()) {
      throw new IllegalArgumentException("Not a location: " + text);
    }
    return new Location(DeviceId.fromHexString(m.group(1)), Integer.parseInt(m.group(2)),
        Integer.parseInt(m.group(3)), Integer.parseInt(m.group(4)));
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public String toString() {
    return "EstimoteLocation{" +
        "id=" + deviceId +
        ", rssi=" + rssi +
        ", txPower=" + txPower +
        ", channel=" + channel +
        '}';
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeParcelable(deviceId, flags);
    dest.writeInt(rssi);
    dest.writeInt(txPower);
    dest.writeInt(channel);
  }
}
