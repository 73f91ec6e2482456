/*
 * Runs the app's beacon monitor service under Robolectric with a shadowed Bluetooth LE stack.
 * seeBeacon turns on the adapter, makes MainActivity the top task, binds the beacon library's
 * BeaconService and logs in. It then builds EddyStoneBeaconMonitorService from the start intent
 * the home screen sent. sight() hands scan results straight to the registered scan callbacks,
 * advancing the main looper around each one, until the server holds the wanted number of member
 * locations. The tests check the stored location's beaconId and whether the membership card with
 * Check In opens.
 */
package com.normevo.whispering.notifications;

import android.app.ActivityManager;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.estimote.sdk.service.BeaconService;
import com.google.gson.JsonObject;
import com.normevo.whispering.R;
import com.normevo.whispering.fragments.user.MemberShipCardFragment;
import com.normevo.whispering.service.EddyStoneBeaconMonitorService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The beacon service the home screen starts for the logged-in member scans (Estimote beacon
 * manager over the LE scanner); the club's front-desk beacon seen twice records the member's
 * location and opens the membership card, whose Check In checks the member in.
 */
public class BeaconCheckInTest extends NotificationsTestSupport {

    /** An Eddystone-UID advertisement of instance 0a1b2c3d4e5f, the club's front-desk beacon. */
    private static final byte[] FRONT_DESK = {
            0x02, 0x01, 0x06,
            0x03, 0x03, (byte) 0xAA, (byte) 0xFE,
            0x17, 0x16, (byte) 0xAA, (byte) 0xFE, 0x00, (byte) 0xEC,
            0x01, 0x02, 0x03, 0x04, 0x05, 0x06, 0x07, 0x08, 0x09, 0x10,
            0x0A, 0x1B, 0x2C, 0x3D, 0x4E, 0x5F,
            0x00, 0x00};

    /** The same advertisement from the club's pro shop beacon, instance 0f1e2d3c4b5a. */
    private static final byte[] PRO_SHOP = proShop();

    /**
     * Works on a clone so FRONT_DESK is left intact. It overwrites only the six bytes starting at
     * index 23; the rest of the advertisement is unchanged.
     */
    private static byte[] proShop() {
        byte[] bytes = FRONT_DESK.clone();
        byte[] instance = {0x0F, 0x1E, 0x2D, 0x3C, 0x4B, 0x5A};
        System.arraycopy(instance, 0, bytes, 23, instance.length);
        return bytes;
    }

    /**
     * Logs in with the LE scanner on, runs the beacon service the home screen starts, and lets it
     * see the beacon until the member's location is recorded.
     */
    private JsonObject seeBeacon(byte[] advertisement) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The LE feature, the enabled flag and STATE_ON are all set so the adapter reports LE
        // support and is switched on; the scan is awaited below.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        shadowOf(adapter).setState(BluetoothAdapter.STATE_ON);
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, "MainActivity");
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        // The library service is set up directly and registered for bindService, so a bind with
        // this intent gets this instance's binder.
        BeaconService beaconService = Robolectric.setupService(BeaconService.class);
        Intent bind = new Intent(app, BeaconService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, BeaconService.class), beaconService.onBind(bind));

        logIn();
        Intent start = null;
        // If the home screen started the service more than once, the last matching intent wins.
        for (Intent started : shadowOf(activity).getAllStartedServices()) {
            if (EddyStoneBeaconMonitorService.class.getName().equals(started.getComponent().getClassName())) {
                start = started;
            }
        }
        assertNotNull("the home screen starts the beacon service", start);
        // Robolectric only records started services, so the service is built from that same intent
        // and given a start command with flags 0 and startId 1.
        Robolectric.buildService(EddyStoneBeaconMonitorService.class, start).create().startCommand(0, 1);
        // Scanning has begun once the shadow scanner holds at least one callback.
        waitUntil("the scan", () -> !shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().isEmpty());
        return sight(adapter, advertisement, 1);
    }

    /** Lets the scanning service see the beacon until the member has that many locations. */
    private JsonObject sight(BluetoothAdapter adapter, byte[] advertisement, int locations) throws Exception {
        // Seen once to be held, then again after the hold time to be sent.
        for (int i = 0; i < 3 && server.getData().list("memberLocations").size() < locations; i++) {
            // There are at most three rounds. Each advances the main looper 3.1 s so the previous
            // sighting's hold time has passed, delivers one result, then runs 1.1 s more plus a
            // short real sleep.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
            // The device address is fixed, so the beacon is told apart only by the advertisement
            // bytes parsed into the record.
            ScanResult result = new ScanResult(adapter.getRemoteDevice("AA:BB:CC:DD:EE:FF"),
                    ScanRecord.parseFromBytes(advertisement), -60, SystemClock.elapsedRealtimeNanos());
            for (ScanCallback callback : shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks()) {
                // Every registered callback gets the result, as the scanner would deliver a match.
                callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
            // The real sleep gives work off the main thread time to run before the looper is idled
            // again.
            Thread.sleep(200);
            idle();
            // a location on its way is stored before the next sighting is judged (each second one sends again)
            waitUntil("the sighting's calls answered", () -> !callsInFlight());
        }
        // The loop stops early once the count is reached; after three rounds this wait still
        // demands the exact count. Index locations - 1 is the newest, so 2 returns the second
        // location.
        waitUntil("the member's location", () -> server.getData().list("memberLocations").size() == locations);
        return server.getData().list("memberLocations").get(locations - 1).getAsJsonObject();
    }

    @Test
    public void atTheFrontDeskTheCardOffersCheckInAndChecksTheMemberIn() throws Exception {
        JsonObject location = seeBeacon(FRONT_DESK);
        assertEquals(ME, location.get("memberId").getAsInt());
        assertEquals(11, location.get("beaconId").getAsInt());
        // The card and its Check In button are waited on together, since the button may show after
        // the card.
        waitUntil("the check-in card", () -> screen() instanceof MemberShipCardFragment
                && visible(screen().getView().findViewById(R.id.btnCheckIn)));
        View checkIn = screen().getView().findViewById(R.id.btnCheckIn);
        assertEquals("Check In", text(checkIn));
        tap(checkIn);
        waitUntil("the check-in message", () -> !dialogText().isEmpty());
        assertEquals("Welcome Ann, you are checked in at Front Desk.", dialogText());
        okDialog();
        // Exactly one check-in is stored, for the same beacon as the location.
        assertEquals(1, server.getData().list("checkIns").size());
        JsonObject stored = server.getData().list("checkIns").get(0).getAsJsonObject();
        assertEquals(ME, stored.get("memberId").getAsInt());
        assertEquals(11, stored.get("beaconId").getAsInt());
        // Once the message is dismissed, the card closes.
        waitUntil("the card closed", () -> !(screen() instanceof MemberShipCardFragment));
    }

    @Test
    public void anotherBeaconRecordsTheLocationWithoutACheckIn() throws Exception {
        JsonObject location = seeBeacon(PRO_SHOP);
        assertEquals(12, location.get("beaconId").getAsInt());
        // A short real sleep and idle give any card a chance to open before asserting that none
        // did.
        Thread.sleep(300);
        idle();
        assertFalse(screen() instanceof MemberShipCardFragment);
        assertEquals(0, server.getData().list("checkIns").size());
    }

    @Test
    public void movingOnFromThePreviousBeaconRecordsTheNewLocation() throws Exception {
        // Starting at the pro shop makes the front desk a move to a new beacon. sight is called
        // again on the running scan instead of restarting the service.
        seeBeacon(PRO_SHOP);
        BluetoothAdapter adapter = ((BluetoothManager) RuntimeEnvironment.getApplication().getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        assertEquals(11, sight(adapter, FRONT_DESK, 2).get("beaconId").getAsInt());
        waitUntil("the check-in card", () -> screen() instanceof MemberShipCardFragment);
    }
}
