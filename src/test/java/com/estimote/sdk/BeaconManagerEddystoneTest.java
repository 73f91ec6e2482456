/*
 * Runs a real BeaconService inside Robolectric and feeds one advertisement to the shadow LE
 * scanner to check the path from scan callback to BeaconManager's Eddystone listener. Everything
 * is set up before connect: Bluetooth LE is declared, the adapter is switched on, a running task
 * is reported, and bindService is wired to the service's binder. Scanning starts only from
 * onServiceReady, so the main looper is idled before the result is injected.
 */
package com.estimote.sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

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

import com.estimote.sdk.eddystone.Eddystone;
import com.estimote.sdk.service.BeaconService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** An Eddystone-UID advertisement from Android's LE scanner reaches the BeaconManager's listener. */
@RunWith(RobolectricTestRunner.class)
public class BeaconManagerEddystoneTest {

    /** Flags, the Eddystone service UUID, then a UID frame: tx -20, namespace, instance 0a1b2c3d4e5f. */
    static final byte[] UID_ADVERTISEMENT = {
            0x02, 0x01, 0x06,
            0x03, 0x03, (byte) 0xAA, (byte) 0xFE,
            0x17, 0x16, (byte) 0xAA, (byte) 0xFE, 0x00, (byte) 0xEC,
            0x01, 0x02, 0x03, 0x04, 0x05, 0x06, 0x07, 0x08, 0x09, 0x10,
            0x0A, 0x1B, 0x2C, 0x3D, 0x4E, 0x5F,
            0x00, 0x00};

    @Test
    public void uidAdvertisementIsDeliveredAsEddystone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Without this feature flag the package manager reports no Bluetooth LE support.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        shadowOf(adapter).setState(BluetoothAdapter.STATE_ON);
        // A task whose top activity belongs to this app, which ActivityManager will report as
        // running.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, "MainActivity");
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));

        BeaconService service = Robolectric.setupService(BeaconService.class);
        Intent intent = new Intent(app, BeaconService.class);
        // Makes bindService for this intent connect straight to the in-process service's binder,
        // so connect reaches the service set up above.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, BeaconService.class), service.onBind(intent));

        final BeaconManager beaconManager = new BeaconManager(app);
        final List<Eddystone> found = new ArrayList<>();
        beaconManager.setEddystoneListener(new BeaconManager.EddystoneListener() {
            @Override
            public void onEddystonesFound(List<Eddystone> eddystones) {
                found.addAll(eddystones);
            }
        });
        beaconManager.connect(new BeaconManager.ServiceReadyListener() {
            @Override
            public void onServiceReady() {
                beaconManager.startEddystoneScanning();
            }
        });
        // Runs the queued bind and onServiceReady, which starts the scan whose callback receives
        // the result.
        shadowOf(Looper.getMainLooper()).idle();

        // The system hands the advertisement to the callback of the running scan.
        ScanResult result = new ScanResult(adapter.getRemoteDevice("AA:BB:CC:DD:EE:FF"),
                ScanRecord.parseFromBytes(UID_ADVERTISEMENT), -60, SystemClock.elapsedRealtimeNanos());
        // Every registered callback gets the result, whichever one the service registered.
        for (ScanCallback callback : shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks()) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
        // The end of the 1000 ms scan phase reports the batch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // Work may be posted to other loopers, so up to 100 rounds idle all of them, stopping
        // early once the listener has reported.
        for (int i = 0; i < 100 && found.isEmpty(); i++) {
            for (Looper looper : ShadowLooper.getAllLoopers()) {
                shadowOf(looper).idle();
            }
        }

        // Exactly one Eddystone: the injected advertisement produced one entry in the reported
        // batch.
        assertEquals(1, found.size());
        assertEquals("0a1b2c3d4e5f", found.get(0).instance);
        assertEquals("01020304050607080910", found.get(0).namespace);
        assertEquals(MacAddress.fromString("AA:BB:CC:DD:EE:FF"), found.get(0).macAddress);
    }
}
