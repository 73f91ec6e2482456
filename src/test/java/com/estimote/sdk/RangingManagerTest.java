/*
 * Checks that ranging one subscribed region keeps only the scanned beacons inside that region and
 * orders them by signal. A RangingManager gets one subscription. A single batch of scan results is
 * passed to rangeBeacons, and the test reads the sorted beacons of the first subscription in the
 * result. The expected order depends only on the last constructor argument of each beacon.
 */
package com.estimote.sdk;

import static org.junit.Assert.assertEquals;

import com.estimote.sdk.service.scanning.RangingManager;
import com.estimote.sdk.service.scanning.RangingSubscription;
import com.estimote.sdk.service.scanning.internal.ScanResultCollector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class RangingManagerTest {

    private static final UUID CLUB = UUID.fromString("B9407F30-F5F8-466E-AFF9-25556B57FE6D");

    @Test
    public void rangedBeaconsOfTheRegionAreSortedByDistance() {
        RangingManager ranging = new RangingManager();
        // The region has major 100 and no minor, so any minor matches but a beacon with major 200
        // falls outside it.
        ranging.addSubscription(new RangingSubscription(new BeaconRegion("club", CLUB, 100, null), null));
        Beacon far = new Beacon(CLUB, MacAddress.fromString("C1:A2:B3:C4:D5:E6"), 100, 7, -59, -80);
        // The two in-region beacons differ only in minor and in the last argument, -80 against
        // -50; the test expects the -50 beacon to come first.
        Beacon near = new Beacon(CLUB, MacAddress.fromString("C1:A2:B3:C4:D5:E7"), 100, 8, -59, -50);
        Beacon otherMajor = new Beacon(CLUB, MacAddress.fromString("C1:A2:B3:C4:D5:E8"), 200, 1, -59, -40);

        // The scan batch lists the beacons in the order far, otherMajor, near, so the expected
        // order cannot come from the input order.
        RangingManager.RangingResult result = ranging.rangeBeacons(
                new ScanResultCollector.Results(Arrays.asList(far, otherMajor, near)), 1000L);

        // The list is copied so that assertEquals compares a plain List against the expected one.
        List<Beacon> sorted = new ArrayList<>(result.subscriptions.get(0).getSortedBeacons());
        assertEquals(Arrays.asList(near, far), sorted);
    }
}
