/*
 * Turns Bluetooth LE scan results into Beacon objects and grades them by estimated distance and
 * region. parseBeacon accepts an Estimote service data frame or an iBeacon manufacturer frame and
 * returns null for anything else. proximityOf feeds RSSI and measured power through
 * estimateDistance's curve, then buckets the result with proximityFromDistance.
 */
package com.estimote.sdk;

import android.bluetooth.BluetoothDevice;
import android.os.ParcelUuid;

import com.estimote.sdk.internal.utils.EstimoteUuids;
import com.estimote.sdk.repackaged.scanner.ScanRecord;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.UUID;

public class BeaconUtils {
    /**
     * Device Information service UUID (0x180A on the Bluetooth Base UUID), used as the service
     * data key for Estimote frames.
     */
    private static final ParcelUuid DEVICE_INFO_SERVICE = ParcelUuid.fromString("0000180a-0000-1000-8000-00805f9b34fb");

    // Estimates distance from the ratio of RSSI to measured power; -1 when RSSI is unknown.
    private static double calculateDistance(int rssi, int measuredPower) {
        if(rssi == 0) {
            return -1.0D;
        } else {
            double ratio = (double)rssi / (double)measuredPower;
            // The scale stays within 0.96 to 1.02: an rssi of -70 gives 343000 % 10 = 0, so the
            // scale is 0.96.
            double scale = 0.96D + Math.pow(Math.abs(rssi), 3.0D) % 10.0D / 150.0D;
            // An rssi of -70 with measured power -74 gives a ratio of 0.946, which is at most 1,
            // so the result is about 0.946^9.98 * 0.96 ≈ 0.55.
            return ratio <= 1.0D?Math.pow(ratio, 9.98D) * scale:(Math.pow(ratio, 7.71D) * 0.89978D + 0.103D) * scale;
        }
    }

    public static double estimateDistance(Beacon beacon) {
        return calculateDistance(beacon.getRssi(), beacon.getMeasuredPower());
    }

    private static int unsignedByte(byte value) {
        return value & 255;
    }

    public static Beacon parseBeacon(BluetoothDevice device, int rssi, ScanRecord scanRecord) {
        Beacon beacon;
        // Estimote advertisement carrying a single device information service data entry
        if("estimote".equals(scanRecord.getDeviceName()) && scanRecord.getManufacturerSpecificData() != null && scanRecord.getManufacturerSpecificData().size() == 0 && scanRecord.getServiceData().size() == 1 && scanRecord.getServiceData().containsKey(DEVICE_INFO_SERVICE) && scanRecord.getServiceData().get(DEVICE_INFO_SERVICE).length == 7) {
            // Byte 6 fills the constructor slot that txPower takes in the iBeacon branch, and
            // major and minor become -1.
            byte[] frame = scanRecord.getServiceData(DEVICE_INFO_SERVICE);
            byte flags = frame[6];
            beacon = new Beacon(EstimoteUuids.PROXIMITY_UUID, MacAddress.fromString(device.getAddress()), -1, -1, flags, rssi);
        // iBeacon frame in the manufacturer data of company id 76
        } else if(scanRecord.getManufacturerSpecificData() != null && scanRecord.getManufacturerSpecificData(76) != null && scanRecord.getManufacturerSpecificData(76).length == 23 && scanRecord.getManufacturerSpecificData(76)[0] == 2 && scanRecord.getManufacturerSpecificData(76)[1] == 21) {
            // 23 bytes = 0x02, 0x15 header + 16 UUID + 2 major + 2 minor + 1 tx power, so the
            // copies below stay in bounds.
            byte[] manufacturerData = scanRecord.getManufacturerSpecificData(76);
            byte[] uuidBytes = Arrays.copyOfRange(manufacturerData, 2, 18);
            byte[] majorBytes = Arrays.copyOfRange(manufacturerData, 18, 20);
            byte[] minorBytes = Arrays.copyOfRange(manufacturerData, 20, 22);
            byte txPower = manufacturerData[manufacturerData.length - 1];
            ByteBuffer bb = ByteBuffer.wrap(uuidBytes);
            UUID uuid = new UUID(bb.getLong(), bb.getLong());
            // The value is read big-endian and unsigned: bytes 0x01 0x2C give 1 * 256 + 44 = 300.
            int major = unsignedByte(majorBytes[0]) * 256 + unsignedByte(majorBytes[1]);
            int minor = unsignedByte(minorBytes[0]) * 256 + unsignedByte(minorBytes[1]);
            beacon = new Beacon(uuid, MacAddress.fromString(device.getAddress()), major, minor, txPower, rssi);
        } else {
            beacon = null;
        }

        return beacon;
    }

    public static BeaconUtils.Proximity proximityFromDistance(double distance) {
        // The -1 returned for an RSSI of 0 lands in UNKNOWN, and distances from 0.5 to 3.0
        // inclusive are NEAR.
        return distance < 0.0D?BeaconUtils.Proximity.UNKNOWN:(distance < 0.5D?BeaconUtils.Proximity.IMMEDIATE:(distance <= 3.0D?BeaconUtils.Proximity.NEAR:BeaconUtils.Proximity.FAR));
    }

    public static boolean matchesRegion(Beacon beacon, BeaconRegion region) {
        // Null region fields match anything. Beacons from Estimote frames carry major and minor
        // -1, so they match only regions that leave those null or set them to -1.
        return (region.getProximityUUID() == null || beacon.getProximityUUID().equals(region.getProximityUUID())) && (region.getMajor() == null || beacon.getMajor() == region.getMajor().intValue()) && (region.getMinor() == null || beacon.getMinor() == region.getMinor().intValue());
    }

    public static BeaconUtils.Proximity proximityOf(Beacon beacon) {
        return proximityFromDistance(estimateDistance(beacon));
    }

    public static enum Proximity {
        UNKNOWN,
        IMMEDIATE,
        NEAR,
        FAR;

        private Proximity() {
        }
    }
}
