/*
 * Checks BeaconCache expiry and keying with explicit timestamps instead of a clock. An Eddystone
 * UID sighting and a telemetry sighting for one MAC expire at different ages. A location and a
 * telemetry record for one DeviceId are kept as separate entries.
 */
package com.estimote.sdk;

import static org.junit.Assert.assertEquals;

import com.estimote.sdk.beacon.BeaconResult;
import com.estimote.sdk.beacon.TelemetryData;
import com.estimote.sdk.connection.internal.CharacteristicType;
import com.estimote.sdk.location.Location;
import com.estimote.sdk.service.scan.BeaconCache;
import com.estimote.sdk.telemetry.Telemetry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BeaconCacheTest {

    @Test
    public void oldSightingsExpireAndTelemetryLastsLonger() {
        MacAddress mac = MacAddress.fromString("AA:BB:CC:DD:EE:FF");
        BeaconCache cache = new BeaconCache();
        // Both sightings are put at time 0, so the snapshot times below equal their ages in
        // milliseconds.
        cache.putEddystone(new BeaconResult(mac, -20, -60, "01020304050607080910", "0a1b2c3d4e5f", null, null, null, null), 0L);
        cache.putEddystone(new BeaconResult(mac, 0, -61, null, null, null, 0L, new TelemetryData(3000, 24.5, 100, 360000L), null), 0L);

        // Stale after max(2 x 30000 ms scan period, 20000 ms); telemetry only after 100 s.
        BeaconCache.CacheSnapshot later = cache.snapshot(60001L);
        // 60001 is one millisecond past 60000, the larger of the two stale limits, yet below
        // telemetry's 100000.
        assertEquals(0, later.getActive(CharacteristicType.EDDYSTONE_UID).size());
        assertEquals(1, later.getActive(CharacteristicType.EDDYSTONE_TELEMETRY).size());
        assertEquals(0, cache.snapshot(100001L).getActive(CharacteristicType.EDDYSTONE_TELEMETRY).size());
    }

    @Test
    public void locationAndTelemetryOfOneDeviceAreBothKept() {
        DeviceId id = DeviceId.fromHexString("000102030405060708090a0b0c0d0e0f");
        Telemetry telemetry = new Telemetry();
        telemetry.deviceId = id;
        BeaconCache cache = new BeaconCache();
        cache.putLocation(new Location(id, -70, -4, 38), 0L);
        // Both records use the same id, and the assertions require that neither put replaces the
        // other.
        cache.putTelemetry(telemetry, 0L);

        BeaconCache.CacheSnapshot snapshot = cache.snapshot(1000L);
        assertEquals(1, snapshot.getActive(CharacteristicType.LOCATION).size());
        assertEquals(1, snapshot.getActive(CharacteristicType.TELEMETRY).size());
    }
}
