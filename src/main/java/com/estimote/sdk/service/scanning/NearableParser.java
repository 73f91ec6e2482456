/*
 * Decodes a 20-byte manufacturer-specific advertisement into a Nearable, and builds the scan
 * filter that lets such advertisements through. parse checks the record and version byte, then
 * walks the payload with a running index and hands single bytes, or the whole array, to small
 * static decoders. Some bytes are shared: byte 12 splits between temperature (low nibble) and
 * voltage, byte 13 holds voltage bits, the motion flag and the voltage-source bit, and byte 19
 * holds both firmware mode and power code. The class keeps no state.
 */
package com.estimote.sdk.service.scanning;

import android.bluetooth.le.ScanFilter;

import com.estimote.sdk.BeaconRegion;
import com.estimote.sdk.Nearable;
import com.estimote.sdk.model.Power;
import okio.ByteString;
import com.estimote.sdk.repackaged.scanner.ScanRecord;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class NearableParser {

    /**
     * The empty data array constrains no payload bytes, so the filter passes any advertisement
     * with manufacturer data under the ID that parse reads; length and version are checked later.
     */
    public static ScanFilter createManufacturerFilter() {
        ScanFilter.Builder builder = new ScanFilter.Builder();
        builder.setManufacturerData(0x015d, new byte[]{});
        return builder.build();
    }

    /**
     * Requires a non-null but empty service UUID list and exactly 20 bytes of manufacturer data;
     * parse reads up to byte 19, so this length check keeps those reads in bounds.
     */
    public static boolean isValidScanResult(ScanRecord scanRecord) {
        return scanRecord != null &&
                scanRecord.getServiceUuids() != null && scanRecord.getServiceUuids().size() == 0 &&
                scanRecord.getManufacturerSpecificData(0x015d) != null
                && scanRecord.getManufacturerSpecificData(0x015d).length == 20;
    }

    public static Nearable parse(ScanRecord scanRecord, int rssi) {
        if (!isValidScanResult(scanRecord)) {
            return null;
        }

        byte[] mData = scanRecord.getManufacturerSpecificData(0x015d);
        int i = 0;

        int broadcastingVersion = mData[i];
        if (broadcastingVersion != 1) {
            return null;
        }
        i++;

        // Bytes 1 to 8 become a 16-character lowercase hex string, which createNearableIdentifier
        // slices into UUID suffix, major and minor.
        String identifier = ByteString.of(mData, i, 8).hex();
        BeaconRegion region = createNearableIdentifier(identifier);
        i += 8;

        // firmware mode is carried in the last byte, together with the tx power
        byte deviceType = mData[19];
        Nearable.FirmwareState firmwareState = parseFirmwareMode(deviceType);

        String hardwareVersion = parseHardwareVersion(mData[i]);
        i++;

        // Byte 10 is decoded twice, as a software code (0x81 or 0x82) and as a bootloader code
        // (0x01), so at most one of the two strings is known and the other reads Unknown.
        String softwareVersion = parseSoftwareVersion(mData[i]);
        String bootloaderVersion = parseSecondaryVersion(mData[i]);
        i++;

        double temperature = decodeTemperature(mData);
        // temperature spans bytes 11 and 12
        i += 2;

        // The index is 13 here; bit 6 of byte 13 is the motion flag, while bits 0 to 5 and bit 7
        // belong to the voltage reading below.
        boolean moving = hasFlag(mData[i]);
        i++;

        double xAccel = scaleByte(mData[i]);
        i++;
        double yAccel = scaleByte(mData[i]);
        i++;
        double zAccel = scaleByte(mData[i]);
        i++;

        long currentIntervalInSeconds = parseIntervalSeconds(mData[i]);
        i++;
        long previousIntervalInSeconds = parseIntervalSeconds(mData[i]);
        i++;

        // Both calls decode the same 10-bit field from bytes 12 and 13; bit 7 of byte 13 decides
        // which voltage it is, and the other comes back as 0.0.
        double batVoltage =
                selectVoltageIfFlagClear(mData);
        double solarVoltage =
                selectVoltageIfFlagSet(mData);

        Nearable.BatteryLevel batteryLevel = classifyBatteryLevel(batVoltage, solarVoltage);

        Power power = parseTxPowerLevel(mData[i]);

        return new Nearable(
                identifier,
                region,
                firmwareState,
                hardwareVersion,
                softwareVersion,
                bootloaderVersion,
                temperature,
                rssi,
                moving,
                xAccel,
                yAccel,
                zAccel,
                currentIntervalInSeconds,
                previousIntervalInSeconds,
                batteryLevel,
                power
        );
    }

    private static boolean hasFlag(byte flags) {
        byte bit6 = 0b0100_0000;
        return (flags & bit6) == bit6;
    }

    /**
     * Joins bytes 12 and 13 little-endian, drops the low 4 bits that belong to temperature, keeps
     * 10 bits, scales 0..1023 to about 0..3.6 and rounds to three decimals; raw 1023 gives 3.6 and
     * raw 852 gives 2.998.
     */
    private static double decodeVoltage(byte[] mData) {
        int voltage = ((mData[12] & 0xff) + ((mData[13] & 0xff) << 8)) >>> 4 & 0x003ff;
        double v = Math.round((voltage * 3.5999999999999996 / 1023) * 1000.0) / 1000.0;
        return v;
    }

    private static double selectVoltageIfFlagClear(byte[] mData) {
        byte bit7 = (byte) 0b1000_0000;
        boolean setBit7 = (mData[13] & bit7) != 0;
        return setBit7 ? 0.0 : decodeVoltage(mData);
    }

    private static double selectVoltageIfFlagSet(byte[] mData) {
        byte bit7 = (byte) 0b1000_0000;
        boolean clearBit7 = (mData[13] & bit7) == 0;
        return clearBit7 ? 0.0 : decodeVoltage(mData);
    }

    /**
     * Only the low nibble counts; codes 0 to 7 map to levels in a fixed order (code 3 is LEVEL_7,
     * code 6 is LEVEL_4), and codes 8 to 15 fall back to LEVEL_4.
     */
    private static Power parseTxPowerLevel(byte tx) {
        byte code = (byte) (tx & 0x00f);
        Power power;
        switch (code) {
            case 0x00:
                power = Power.LEVEL_1;
                break;
            case 0x01:
                power = Power.LEVEL_2;
                break;
            case 0x02:
                power = Power.LEVEL_3;
                break;
            case 0x03:
                power = Power.LEVEL_7;
                break;
            case 0x04:
                power = Power.LEVEL_5;
                break;
            case 0x05:
                power = Power.LEVEL_6;
                break;
            case 0x06:
                power = Power.LEVEL_4;
                break;
            case 0x07:
                power = Power.LEVEL_8;
                break;
            default:
                power = Power.LEVEL_4;
                break;
        }
        return power;
    }

    /**
     * Bands the battery voltage: 2.95 and up is HIGH, 2.70 up to 2.95 is MEDIUM, anything above
     * zero is LOW, and 0.0, as returned when bit 7 marks the reading as solar, is UNKNOWN.
     */
    private static Nearable.BatteryLevel classifyBatteryLevel(double batVoltage, double solarVoltage) {
        final double highThreshold = 2.95;
        final double lowThreshold = 2.70;
        Nearable.BatteryLevel batteryLevel;
        if (batVoltage >= highThreshold) {
            batteryLevel = Nearable.BatteryLevel.HIGH;
        } else if (batVoltage < highThreshold && batVoltage >= lowThreshold) {
            batteryLevel = Nearable.BatteryLevel.MEDIUM;
        } else if (batVoltage > 0) {
            batteryLevel = Nearable.BatteryLevel.LOW;
        } else {
            batteryLevel = Nearable.BatteryLevel.UNKNOWN;
        }
        return batteryLevel;
    }

    /**
     * Bits 7 and 6 give the unit (0 seconds, 1 minutes, 2 hours, 3 days or weeks) and bits 5 to 0
     * the count; 0x45 is unit 1, count 5, giving 300 seconds.
     */
    private static long parseIntervalSeconds(byte interval) {
        byte bits5to0 = (byte) 0b0011_1111;

        long offset = (byte) (interval & bits5to0);
        byte unit = (byte) ((interval >>> 6) & 0x03);
        long divisor;
        switch (unit) {
            case 0x00:
                divisor = TimeUnit.SECONDS.toSeconds(offset);
                break;
            case 0x01:
                divisor = TimeUnit.MINUTES.toSeconds(offset);
                break;
            case 0x02:
                divisor = TimeUnit.HOURS.toSeconds(offset);
                break;
            default:
                // Unit 3 splits the count: 0 to 31 are days, 32 to 63 are weeks counted from 32;
                // 0xE2 has count 34, giving 2 weeks or 1209600 seconds.
                if (offset < 32) {
                    divisor = TimeUnit.DAYS.toSeconds(offset);
                } else {
                    divisor = 7 * TimeUnit.DAYS.toSeconds(offset - 32);
                }
        }
        return divisor;
    }

    private static String parseSoftwareVersion(byte version) {
        String mappedVersion;
        switch (version) {
            case -127:
                mappedVersion = "SA1.0.0";
                break;
            case -126:
                mappedVersion = "SA1.0.1";
                break;
            default:
                mappedVersion = "Unknown";
        }
        return mappedVersion;
    }

    private static String parseSecondaryVersion(byte version) {
        String mappedVersion;
        switch (version) {
            case 0b0000_0001:
                mappedVersion = "SB1.0.0";
                break;
            default:
                mappedVersion = "Unknown";
        }
        return mappedVersion;
    }

    private static Nearable.FirmwareState parseFirmwareMode(byte deviceType1) {
        byte bit6 = (byte) 0b0100_0000;
        boolean appMode = (deviceType1 & bit6) == bit6;
        return appMode ? Nearable.FirmwareState.APP : Nearable.FirmwareState.BOOTLOADER;
    }

    private static String parseHardwareVersion(byte version) {
        String mappedVersion;
        switch (version) {
            case 0b0000_0001:
                mappedVersion = "D3.2";
                break;
            case 0b0000_0010:
                mappedVersion = "D3.3";
                break;
            case 0b0000_0011:
                mappedVersion = "D3.4";
                break;
            case 0b0000_0100:
                mappedVersion = "SB0";
                break;
            default:
                mappedVersion = "Unknown";
        }
        return mappedVersion;
    }

    private static double scaleByte(byte axisByte) {
        return axisByte * 1000.0 / 64;
    }

    /**
     * Reads a 12-bit two's-complement value from byte 11 and the low nibble of byte 12, then
     * shifts it into the top of a 16-bit word so bit 15 is its sign and dividing by 256 gives
     * sixteenths of the raw value.
     */
    private static double decodeTemperature(byte[] mData) {
        int temp = ((mData[11] & 0xff) + ((mData[12] & 0xff) << 8)) & 0x00fff;
        temp = temp << 4;
        double result;
        // Positive values round up to three decimals, negative ones are rebuilt by subtracting
        // 0x8000 and round down; raw 0x190 becomes 0x1900 and gives 25.0, while raw 0xFF0 becomes
        // 0xFF00, then 0x7F00 minus 0x8000 is -256, giving -1.0.
        if ((0x8000 & temp) == 0) {
            temp = 0xffff & temp;
            double value = (temp / 256.0) * 1000.0;
            result = Math.ceil(value) / 1000.0;
        } else {
            temp = 0x7fff & temp;
            temp = temp - 0x8000;
            double value = (temp / 256.0) * 1000.0;
            result = Math.floor(value) / 1000.0;
        }
        return result;
    }

    /**
     * Expects the 16-hex-character identifier from parse: characters 0 to 7 finish the proximity
     * UUID, 8 to 11 are the major and 12 to 15 the minor; 0123456789abcdef gives major 35243,
     * minor 52719 and region id nearable-0123456789abcdef.
     */
    private static BeaconRegion createNearableIdentifier(String nearableId) {
        String proximityUuidFmt = "d0d3fa86-ca76-45ec-9bd9-6af4%s";
        UUID proximityUuid = UUID.fromString(String.format(proximityUuidFmt, nearableId.substring(0, 8)));
        String nearableRegionIdFmt = "nearable-%s";
        String regionId = String.format(nearableRegionIdFmt, nearableId);
        int major = Integer.parseInt(nearableId.substring(8, 12), 16);
        int minor = Integer.parseInt(nearableId.substring(12), 16);
        return new BeaconRegion(regionId, proximityUuid, major, minor);
    }

    public static boolean isUnset(Nearable nearable) {
        return nearable.temperature == 0.0;
    }

    /**
     * True only when all three axes are exactly 0.0, which scaleByte yields only for raw bytes of
     * 0.
     */
    public static boolean hasNoSensorData(Nearable nearable) {
        return nearable.xAcceleration == 0.0 && nearable.yAcceleration == 0.0 && nearable.zAcceleration == 0.0;
    }

}
