// Stand-in for the Estimote Android SDK (not served): com.estimote.sdk.repackaged.scanner.BluetoothUuid (its copy of Android's BluetoothUuid).
package com.estimote.sdk.repackaged.scanner;

import android.os.ParcelUuid;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.UUID;

public final class BluetoothUuid {

    private static final UUID BASE_UUID = UUID.fromString("00000000-0000-1000-8000-00805F9B34FB");

    private BluetoothUuid() {
    }

    /**
     * Reads a 16-, 32- or 128-bit UUID in the little-endian order advertisements carry; the short
     * forms are placed in the Bluetooth base UUID, e.g. {0x9A, 0xFE} gives 0000fe9a-0000-1000-8000-00805f9b34fb.
     */
    public static ParcelUuid parseUuidFrom(byte[] uuidBytes) {
        // A null array fails here with NullPointerException, where Android's BluetoothUuid throws
        // IllegalArgumentException.
        int length = uuidBytes.length;
        if (length != 2 && length != 4 && length != 16) {
            throw new IllegalArgumentException("uuidBytes length invalid - " + length);
        }
        if (length == 16) {
            ByteBuffer buf = ByteBuffer.wrap(uuidBytes).order(ByteOrder.LITTLE_ENDIAN);
            long lsb = buf.getLong(0);
            long msb = buf.getLong(8);
            return new ParcelUuid(new UUID(msb, lsb));
        }
        long shortUuid = 0;
        for (int i = length - 1; i >= 0; i--) {
            shortUuid = (shortUuid << 8) | (uuidBytes[i] & 0xFF);
        }
        long msb = BASE_UUID.getMostSignificantBits() + (shortUuid << 32);
        return new ParcelUuid(new UUID(msb, BASE_UUID.getLeastSignificantBits()));
    }
}
