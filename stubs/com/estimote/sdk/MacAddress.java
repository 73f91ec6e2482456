// Stand-in for the Estimote Android SDK (not served): com.estimote.sdk.MacAddress.
package com.estimote.sdk;

import android.os.Parcel;
import android.os.Parcelable;

/** A Bluetooth device address, kept as six bytes. */
public class MacAddress implements Parcelable {

    private final byte[] bytes;

    private MacAddress(byte[] bytes) {
        this.bytes = bytes;
    }

    /** Accepts "AA:BB:CC:DD:EE:FF" (any case, ':' or '-' separators) and "aabbccddeeff". */
    public static MacAddress fromString(String address) {
        String hex = address.replace(":", "").replace("-", "");
        if (hex.length() != 12) {
            throw new IllegalArgumentException("Invalid MAC address: " + address);
        }
        byte[] bytes = new byte[6];
        for (int i = 0; i < 6; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return new MacAddress(bytes);
    }

    /** Upper case with colons, as Android writes addresses: "AA:BB:CC:DD:EE:FF". */
    public String toStandardString() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0) {
                sb.append(':');
            }
            sb.append(String.format("%02X", bytes[i]));
        }
        return sb.toString();
    }

    /** Lower-case hex without separators, as the cloud writes addresses: "aabbccddeeff". */
    public String toAddressString() {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    @Override
    public boolean equals(Object o) {
        return this == o || (o != null && getClass() == o.getClass() && java.util.Arrays.equals(bytes, ((MacAddress) o).bytes));
    }

    @Override
    public int hashCode() {
        return java.util.Arrays.hashCode(bytes);
    }

    @Override
    public String toString() {
        return toStandardString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(bytes);
    }

    public static final Creator<MacAddress> CREATOR = new Creator<MacAddress>() {
        @Override
        public MacAddress createFromParcel(Parcel source) {
            return new MacAddress(source.createByteArray());
        }

        @Override
        public MacAddress[] newArray(int size) {
            return new MacAddress[size];
        }
    };
}
