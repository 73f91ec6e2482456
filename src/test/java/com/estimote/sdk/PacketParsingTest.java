/*
 * Robolectric tests that feed raw BLE advertisements, as byte arrays wrapped by ScanRecord.parse,
 * to the SDK's parsers and check the decoded fields. They cover an iBeacon with distance and
 * proximity, Eddystone URL, UID and telemetry frames merged into one sighting, and nearables. They
 * also cover location packets, the multi-packet telemetry format with a Parcel round trip, and the
 * rejection of a cut-short Eddystone UID. Parsers that take a device are all given the same
 * Robolectric remote device.
 */
package com.estimote.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Parcel;

import com.estimote.sdk.beacon.BeaconResult;
import com.estimote.sdk.beacon.parse.EddystoneParser;
import com.estimote.sdk.beacon.parse.SightingTracker;
import com.estimote.sdk.location.Location;
import com.estimote.sdk.location.filter.LocationParser;
import com.estimote.sdk.model.Power;
import com.estimote.sdk.repackaged.scanner.ScanRecord;
import com.estimote.sdk.service.scan.BeaconCache;
import com.estimote.sdk.service.scanning.NearableParser;
import com.estimote.sdk.telemetry.Telemetry;
import com.estimote.sdk.telemetry.filter.TelemetryParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/** Advertisements as the LE scanner delivers them, through the SDK's parsers. */
@RunWith(RobolectricTestRunner.class)
public class PacketParsingTest {

    /**
     * Built from Robolectric's default adapter once for the class; the same object goes to every
     * parser call that takes a device.
     */
    private static final BluetoothDevice DEVICE = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("AA:BB:CC:DD:EE:FF");

    /**
     * Lets packets be written as int literals such as 0xFF. Each value is narrowed to its low
     * eight bits, so 0xFF becomes -1 and 0x80 becomes -128.
     */
    private static byte[] bytes(int... values) {
        byte[] result = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            result[i] = (byte) values[i];
        }
        return result;
    }

    @Test
    public void iBeaconPacketGivesBeaconWithDistanceAndProximity() {
        byte[] advertisement = bytes(0x02, 0x01, 0x06, 0x1A, 0xFF, 0x4C, 0x00, 0x02, 0x15,
                0xB9, 0x40, 0x7F, 0x30, 0xF5, 0xF8, 0x46, 0x6E, 0xAF, 0xF9, 0x25, 0x55, 0x6B, 0x57, 0xFE, 0x6D,
                0x00, 0x64, 0x00, 0x07, 0xC5);

        Beacon beacon = BeaconUtils.parseBeacon(DEVICE, -59, ScanRecord.parse(advertisement));

        assertEquals(UUID.fromString("B9407F30-F5F8-466E-AFF9-25556B57FE6D"), beacon.getProximityUUID());
        assertEquals(100, beacon.getMajor());
        assertEquals(7, beacon.getMinor());
        assertEquals(-59, beacon.getMeasuredPower());
        // RSSI equal to the measured power: ratio 1, scaled by 0.96 + (59^3 % 10) / 150 = 1.02.
        assertEquals(1.02, BeaconUtils.estimateDistance(beacon), 0.001);
        assertEquals(BeaconUtils.Proximity.NEAR, BeaconUtils.proximityOf(beacon));
    }

    @Test
    public void eddystoneUrlAndTelemetryFramesParseAndMergeByMac() {
        byte[] url = bytes(0x02, 0x01, 0x06, 0x03, 0x03, 0xAA, 0xFE,
                0x0B, 0x16, 0xAA, 0xFE, 0x10, 0xEC, 0x03, 'c', 'l', 'u', 'b', 0x00);
        byte[] tlm = bytes(0x02, 0x01, 0x06, 0x03, 0x03, 0xAA, 0xFE,
                0x11, 0x16, 0xAA, 0xFE, 0x20, 0x00, 0x0B, 0xB8, 0x18, 0x80, 0x00, 0x00, 0x00, 0x64, 0x00, 0x00, 0x0E, 0x10);

        // Every parse and cache entry here uses 1000L, and the snapshot below is taken at 1500L,
        // 500 later.
        BeaconResult urlResult = EddystoneParser.parseBeaconResult(DEVICE, -70, ScanRecord.parse(url), 1000L);
        assertEquals("https://club.com/", urlResult.url);

        // The UID frame is shared with the Eddystone manager test; the merged sighting must keep
        // its instance id.
        BeaconResult uid = EddystoneParser.parseBeaconResult(DEVICE, -65, ScanRecord.parse(BeaconManagerEddystoneTest.UID_ADVERTISEMENT), 1000L);
        BeaconResult telemetry = EddystoneParser.parseBeaconResult(DEVICE, -66, ScanRecord.parse(tlm), 1000L);
        BeaconCache cache = new BeaconCache();
        cache.putEddystone(uid, 1000L);
        // The UID frame and the telemetry frame are both stored for the same device at the same
        // time.
        cache.putEddystone(telemetry, 1000L);

        // The two cached frames come out as one result that holds the UID's instance id and the
        // telemetry readings together.
        List<BeaconResult> merged = new SightingTracker().fromScanResults(cache.snapshot(1500L));
        assertEquals(1, merged.size());
        assertEquals("0a1b2c3d4e5f", merged.get(0).instanceId);
        assertEquals(3000, merged.get(0).telemetry.batteryMillivolts);
        assertEquals(24.5, merged.get(0).telemetry.temperature, 0.0);
        assertEquals(100, merged.get(0).telemetry.advertisingCount);
        assertEquals(360000L, merged.get(0).telemetry.uptimeMillis);
    }

    @Test
    public void nearablePacketParses() {
        byte[] advertisement = bytes(0x02, 0x01, 0x04, 0x17, 0xFF, 0x5D, 0x01,
                0x01, 0x11, 0x22, 0x33, 0x44, 0x55, 0x66, 0x77, 0x88, 0x03, 0x81,
                0x90, 0x51, 0x35, 0x00, 0x00, 0xC0, 0x43, 0x05, 0x44);

        Nearable nearable = NearableParser.parse(ScanRecord.parse(advertisement), -62);

        assertEquals("1122334455667788", nearable.identifier);
        // The expected region reuses the identifier. Its name is the identifier prefixed by
        // nearable-, its UUID ends with the identifier's first eight hex digits, and its major and
        // minor are the identifier's last two 16-bit parts, 0x5566 and 0x7788.
        assertEquals(new BeaconRegion("nearable-1122334455667788", UUID.fromString("d0d3fa86-ca76-45ec-9bd9-6af411223344"), 0x5566, 0x7788), nearable.region);
        assertEquals("D3.4", nearable.hardwareVersion);
        assertEquals("SA1.0.0", nearable.firmwareVersion);
        assertEquals(25.0, nearable.temperature, 0.0);
        assertEquals(Nearable.Orientation.HORIZONTAL, nearable.orientation);
        assertEquals(180L, nearable.currentMotionStateDuration);
        assertEquals(Nearable.BatteryLevel.HIGH, nearable.batteryLevel);
        assertEquals(Power.LEVEL_5, nearable.power);
        assertEquals(Nearable.FirmwareState.APP, nearable.firmwareState);
    }

    @Test
    public void locationAndTelemetryPacketsParse() {
        byte[] location = bytes(0x02, 0x01, 0x06, 0x03, 0x03, 0x9A, 0xFE,
                0x0D, 0x16, 0x9A, 0xFE, 0x01, 0x10, 0x20, 0x30, 0x40, 0x50, 0x60, 0x70, 0x80, 0x25);
        Location parsed = LocationParser.parseLocation(ScanRecord.parse(location), -71);
        assertEquals(DeviceId.fromHexString("1020304050607080"), parsed.deviceId);
        assertEquals(-4, parsed.txPower);
        assertEquals(38, parsed.channel);

        byte[] header = bytes(0x02, 0x01, 0x06, 0x03, 0x03, 0x9A, 0xFE, 0x14, 0x16, 0x9A, 0xFE, 0x20,
                0x00, 0x01, 0x02, 0x03, 0x04, 0x05, 0x06, 0x07, 0x08, 0x09, 0x0A, 0x0B, 0x0C, 0x0D, 0x0E, 0x0F);
        byte[] motion = bytes(0x02, 0x01, 0x06, 0x03, 0x03, 0x9A, 0xFE, 0x17, 0x16, 0x9A, 0xFE, 0x22,
                0x00, 0x01, 0x02, 0x03, 0x04, 0x05, 0x06, 0x07, 0x00, 0x40, 0x00, 0xC0, 0x45, 0x02, 0x01, 0x00, 0x01, 0x00, 0x00);
        byte[] environment = bytes(0x02, 0x01, 0x06, 0x03, 0x03, 0x9A, 0xFE, 0x17, 0x16, 0x9A, 0xFE, 0x22,
                0x00, 0x01, 0x02, 0x03, 0x04, 0x05, 0x06, 0x07, 0x01, 0x00, 0x00, 0x00, 0x35, 0x85, 0x20, 0x90, 0x40, 0x2E, 0x57);
        // One parser instance receives all three packets in turn. The first two calls return null,
        // and only the third returns a reading.
        TelemetryParser parser = new TelemetryParser();
        assertNull(parser.parseTelemetry(DEVICE, ScanRecord.parse(header), -71, 0L));
        assertNull(parser.parseTelemetry(DEVICE, ScanRecord.parse(motion), -71, 0L));
        Telemetry telemetry = parser.parseTelemetry(DEVICE, ScanRecord.parse(environment), -71, 0L);

        assertEquals(DeviceId.fromHexString("000102030405060708090a0b0c0d0e0f"), telemetry.deviceId);
        // 2 * 64 / 127.0 is about 1.0079; with a tolerance of 1e-9, the parser's scaling must give
        // this value up to rounding.
        assertEquals(2 * 64 / 127.0, telemetry.accelerometer.x, 1e-9);
        assertTrue(telemetry.motionState);
        // Durations carry their own unit, here 5 minutes of previous motion and 133 hours of
        // uptime, checked as unit and value separately.
        assertEquals(TimeUnit.MINUTES, telemetry.previousMotionDuration.unit);
        assertEquals(5L, telemetry.previousMotionDuration.value);
        assertEquals(1.0, telemetry.extraValue, 0.0);
        assertEquals(28.8, telemetry.ambientLight, 1e-9);
        assertEquals(TimeUnit.HOURS, telemetry.uptime.unit);
        assertEquals(133L, telemetry.uptime.value);
        assertEquals(36.0, telemetry.temperature, 0.0);
        assertEquals(2945, telemetry.batteryVoltage);
        // batteryPercentage is a boxed Integer, so it is compared with Integer.valueOf(87); in the
        // version zero test below it is null.
        assertEquals(Integer.valueOf(87), telemetry.batteryPercentage);
    }

    @Test
    public void versionZeroTelemetryParcelsWithoutBatteryPercentage() {
        byte[] header = bytes(0x02, 0x01, 0x06, 0x03, 0x03, 0x9A, 0xFE, 0x14, 0x16, 0x9A, 0xFE, 0x00,
                0x00, 0x01, 0x02, 0x03, 0x04, 0x05, 0x06, 0x07, 0x08, 0x09, 0x0A, 0x0B, 0x0C, 0x0D, 0x0E, 0x0F);
        byte[] motion = bytes(0x02, 0x01, 0x06, 0x03, 0x03, 0x9A, 0xFE, 0x13, 0x16, 0x9A, 0xFE, 0x02,
                0x00, 0x01, 0x02, 0x03, 0x04, 0x05, 0x06, 0x07, 0x00, 0x40, 0x00, 0xC0, 0x45, 0x02, 0x01);
        byte[] environment = bytes(0x02, 0x01, 0x06, 0x03, 0x03, 0x9A, 0xFE, 0x17, 0x16, 0x9A, 0xFE, 0x02,
                0x00, 0x01, 0x02, 0x03, 0x04, 0x05, 0x06, 0x07, 0x01, 0x00, 0x00, 0x00, 0x35, 0x85, 0x20, 0x90, 0x40, 0x2E, 0x01);
        TelemetryParser parser = new TelemetryParser();
        // The return values are ignored; only the third call's reading is used.
        parser.parseTelemetry(DEVICE, ScanRecord.parse(header), -71, 0L);
        parser.parseTelemetry(DEVICE, ScanRecord.parse(motion), -71, 0L);
        Telemetry telemetry = parser.parseTelemetry(DEVICE, ScanRecord.parse(environment), -71, 0L);
        // The alert flag is checked on the original only; the copy is checked for id, voltage and
        // the missing percentage.
        assertTrue(telemetry.alertFlag1);

        Parcel parcel = Parcel.obtain();
        telemetry.writeToParcel(parcel, 0);
        // Writing leaves the position at the end of the data, so it is reset to 0; otherwise
        // createFromParcel would start reading after the written fields.
        parcel.setDataPosition(0);
        Telemetry copy = Telemetry.CREATOR.createFromParcel(parcel);
        // Recycled only after the copy has been built from it.
        parcel.recycle();

        assertEquals(telemetry.deviceId, copy.deviceId);
        assertEquals(2945, copy.batteryVoltage);
        // A null percentage must come back as null rather than as a number such as 0.
        assertNull(copy.batteryPercentage);
    }

    @Test
    public void truncatedEddystoneUidIsRejected() {
        // Arrays.copyOf makes a new array of the first 25 bytes, so the edit on the next line
        // leaves the shared UID constant unchanged for other tests.
        byte[] truncated = Arrays.copyOf(BeaconManagerEddystoneTest.UID_ADVERTISEMENT, 25);
        truncated[7] = 0x11;

        // The parser returns null for the cut packet instead of throwing.
        assertNull(EddystoneParser.parseBeaconResult(DEVICE, -60, ScanRecord.parse(truncated), 1000L));
    }
}
