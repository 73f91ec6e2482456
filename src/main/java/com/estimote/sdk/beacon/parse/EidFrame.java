/*
 * Holds one EID sighting as an immutable record of address, tx power, RSSI and the 8 frame bytes.
 */
package com.estimote.sdk.beacon.parse;

import com.estimote.sdk.MacAddress;
import okio.ByteString;

/**
 * An EID sighting. Frames are compared by their hex() value rather than by object identity.
 */
public class EidFrame {
  public final MacAddress macAddress;
  public final int txPower;
  public final int rssi;
  public final ByteString frame;

  public EidFrame(MacAddress macAddress, int txPower, int rssi, ByteString frame) {
    this.macAddress = macAddress;
    this.txPower = txPower;
    this.rssi = rssi;
    this.frame = frame;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    EidFrame eidFrame = (EidFrame) o;
    // Only the address and the frame bytes count; txPower and rssi are ignored.
    return (macAddress != null ? macAddress.equals(eidFrame.macAddress) : eidFrame.macAddress == null) &&
        (frame != null ? frame.hex().equals(eidFrame.frame.hex()) : eidFrame.frame == null);
  }

  @Override
  public int hashCode() {
    int result = macAddress != null ? macAddress.hashCode() : 0;
    // The hash uses the same hex string that equals compares, so hashes stay consistent with
    // equality.
    result = 31 * result + (frame != null ? frame.hex().hashCode() : 0);
    return result;
  }
}
