/*
 * Holds its own copy of an identifier of at least six bytes, built from hex text, a whole array,
 * an array slice or a Parcel. Every path goes through the private constructor, which checks the
 * length and copies the range. Equality and hash compare byte content, and both text forms print
 * two lowercase hex digits per byte.
 */
package com.estimote.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import com.estimote.sdk.util.Preconditions;
import okio.ByteString;

import java.util.Arrays;

/**
 * Parcelable device identifier of at least 6 bytes.
 */
public class DeviceId implements Parcelable {

  private final byte[] idBytes;

  private DeviceId(byte[] bytes, int offset, int length) {
    Preconditions.checkNotNull(bytes);
    // The length is checked before the copy, so a too-short ID fails here, while an offset or
    // length past the array's end fails inside arraycopy.
    Preconditions.checkArgument(length >= 6, "Device ID must be at least 6 bytes long");

    idBytes = new byte[length];

    // defensive copy of the given range
    System.arraycopy(bytes, offset, idBytes, 0, length);
  }

  /** Creates a device ID from hexadecimal key. At least 6 bytes. */
  public static DeviceId fromHexString(String hex) {
    Preconditions.checkNotNull(hex);
    // Integer division counts whole byte pairs: 11 characters give 5 and are rejected, while 12
    // give 6 and pass.
    Preconditions.checkArgument(hex.length() / 2 >= 6, "Device ID must be at least 6 bytes long");

    // decodes the hex string into raw bytes
    byte[] bytes = ByteString.decodeHex(hex.toLowerCase()).toByteArray();

    return new DeviceId(bytes, 0, bytes.length);
  }

  public static DeviceId fromBytes(byte[] bytes) {
    return new DeviceId(bytes, 0, bytes.length);
  }

  public static DeviceId fromBytesRange(byte[] bytes, int offset, int length) {
    return new DeviceId(bytes, offset, length);
  }

  /** Returns the key as a string of hex values. */
  public String toHexString() {
    StringBuffer builder = new StringBuffer();
    // Index 0 can be read without a guard because the constructor never accepts fewer than six
    // bytes; "%02x" prints a byte of -1 as "ff", not a negative number.
    builder.append(String.format("%02x", idBytes[0]));
    for (int i = 1; i < idBytes.length; i++) {
      builder.append(String.format("%02x", idBytes[i]));
    }
    return builder.toString();
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public boolean equals(Object o) {
    if (this == o) {
      return true;
    }

    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    DeviceId deviceId = (DeviceId) o;

    return Arrays.equals(idBytes, deviceId.idBytes);
  }

  @Override public int hashCode() {
    return Arrays.hashCode(idBytes);
  }

  @Override public String toString() {
    StringBuffer sb = new StringBuffer();
    sb.append('[');
    sb.append(String.format("%02x", idBytes[0]));
    for (int i = 1; i < idBytes.length; i++) {
      sb.append(String.format("%02x", idBytes[i]));
    }
    sb.append(']');
    return sb.toString();
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    // The length goes first so that createFromParcel can size its array before readByteArray, and
    // the two methods must keep this write and read order.
    dest.writeInt(idBytes.length);
    dest.writeByteArray(idBytes);
  }

  public static final Creator<DeviceId> CREATOR = new Creator<DeviceId>() {
    @Override public DeviceId createFromParcel(Parcel in) {
      int len = in.readInt();
      byte[] b = new byte[len];
      in.readByteArray(b);
      // Rebuilding through the constructor means a parcel that holds fewer than six bytes throws
      // instead of producing an ID.
      return new DeviceId(b, 0, b.length);
    }

    @Override public DeviceId[] newArray(int size) {
      return new DeviceId[size];
    }
  };
}
