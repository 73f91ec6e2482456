/*
 * Turns the service data of a Bluetooth scan record into a Location. isLocationFrame first
 * requires data for the fixed service UUID whose first byte has low nibble 1. parseLocation then
 * takes the id length from that byte's high nibble, reads power and channel, and returns null for
 * a record that fails the check or runs out of bytes.
 */
package com.estimote.sdk.location.filter;

import android.os.ParcelUuid;

import com.estimote.sdk.DeviceId;
import com.estimote.sdk.location.Location;
import com.estimote.sdk.model.Power;
import com.estimote.sdk.repackaged.scanner.ScanRecord;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.UUID;

public class LocationParser {
    /**
     * Indexed by the 2-bit channel code; code 0 maps to 0 rather than a channel number.
     */
    private static int[] advertisingChannels = {0, 37, 38, 39};
    private static final ParcelUuid eddystoneServiceUuid = new ParcelUuid(UUID.fromString("0000fe9a-0000-1000-8000-00805f9b34fb"));

    private static Power toTxPowerLevel(byte txPowerRaw) {
        // Clear the most significant 4 bits
        byte txPowerUnsigned = (byte) (txPowerRaw & 0x0F);

        // Only the low nibble reaches the switch, so values 8 to 15 fall to the default LEVEL_4;
        // e.g. raw 0x25 gives 5 and LEVEL_6.
        switch (txPowerUnsigned) {
            case 0:
                return Power.LEVEL_1;
            case 1:
                return Power.LEVEL_2;
            case 2:
                return Power.LEVEL_3;
            case 3:
                return Power.LEVEL_7;
            case 4:
                return Power.LEVEL_5;
            case 5:
                return Power.LEVEL_6;
            case 6:
                return Power.LEVEL_4;
            case 7:
                return Power.LEVEL_8;
            default:
                return Power.LEVEL_4;
        }
    }

    public static Location parseLocation(ScanRecord scanRecord, int rssi) {
        if (!isLocationFrame(scanRecord)) return null;

        ByteBuffer data = ByteBuffer.wrap(scanRecord.getServiceData(eddystoneServiceUuid));

        DeviceId deviceId;
        byte txPow, channel;
        try {
            int idType = (((data.get() & 0xF0) >> 4));
            // High nibble 0 selects an 8-byte id with power and channel packed into one following
            // byte; any other value selects a 16-byte id followed by separate power and channel
            // bytes.
            byte[] deviceIdBytes = new byte[idType == 0 ? 8 : 16];
            data.get(deviceIdBytes);
            deviceId = DeviceId.fromBytes(deviceIdBytes);

            byte txPowerOrReserved = data.get();
            if (idType == 0) {
                txPow = (byte) toTxPowerLevel(txPowerOrReserved).powerInDbm;
                // Channel is the high nibble of the shared byte: for 0x25 the channel nibble is 2,
                // which after the mask below picks 38.
                channel = (byte) (((byte) (txPowerOrReserved >> 4) & 0x0F));
            } else {
                txPow = txPowerOrReserved;
                channel = data.get();
            }
        } catch (BufferUnderflowException e) {
            return null;
        }

        // Keeps the index within the four entries of advertisingChannels.
        channel &= 3;

        return new Location(deviceId, rssi, txPow, advertisingChannels[channel]);
    }

    public static boolean isLocationFrame(ScanRecord scanRecord) {
        if (scanRecord == null || scanRecord.getServiceUuids() == null) return false;

        if (scanRecord.getServiceUuids().size() == 0) return false;

        if (scanRecord.getServiceData(eddystoneServiceUuid) == null) return false;

        if (scanRecord.getServiceData(eddystoneServiceUuid).length == 0) return false;

        if (((scanRecord.getServiceData(eddystoneServiceUuid)[0] & 0x0F) != 0x01)) return false;

        return true;
    }
}
