// Stand-in for the Estimote Android SDK (not served): com.estimote.sdk.service.BeaconService.
package com.estimote.sdk.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;

import com.estimote.sdk.BeaconManager;
import com.estimote.sdk.SystemRequirementsHelper;
import com.estimote.sdk.beacon.BeaconResult;
import com.estimote.sdk.beacon.parse.EddystoneParser;
import com.estimote.sdk.beacon.parse.SightingTracker;
import com.estimote.sdk.eddystone.Eddystone;
import com.estimote.sdk.logging.Logger;
import com.estimote.sdk.repackaged.scanner.ScanRecord;
import com.estimote.sdk.service.scan.BeaconCache;
import com.estimote.sdk.service.scan.LeScanner;
import com.estimote.sdk.service.scan.LollipopScanner;
import com.estimote.sdk.service.scan.NougatScanScheduler;
import com.estimote.sdk.service.scan.ScanBackend;
import com.estimote.sdk.service.scan.ScanPeriod;
import com.estimote.sdk.service.scan.ScanScheduler;
import com.estimote.sdk.service.scan.Scanner;
import com.estimote.sdk.service.scanning.WorkerThread;
import com.estimote.sdk.service.scanning.filter.FilterConfig;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Runs the scan: a scheduler alternates scan and wait phases over the Bluetooth LE backend; each
 * advertisement is parsed and kept in the sighting cache, and at the end of every scan phase the
 * Eddystones in the cache go to the listeners of the running scans, on the main thread.
 */
public class BeaconService extends Service {

    public static final ScanPeriod DEFAULT_FOREGROUND_SCAN_PERIOD = new ScanPeriod(1000L, 0L);
    public static final ScanPeriod DEFAULT_BACKGROUND_SCAN_PERIOD = new ScanPeriod(5000L, 25000L);
    static final String ACTION_SCAN_ALARM = "com.estimote.sdk.service.SCAN_ALARM";

    public class LocalBinder extends Binder {
        public BeaconService getService() {
            return BeaconService.this;
        }
    }

    private final IBinder binder = new LocalBinder();
    private final BeaconCache cache = new BeaconCache();
    private final SightingTracker sightingTracker = new SightingTracker();
    private final Map<String, BeaconManager.EddystoneListener> eddystoneScans = new LinkedHashMap<>();
    private ScanPeriod backgroundScanPeriod = DEFAULT_BACKGROUND_SCAN_PERIOD;
    private Handler mainHandler;
    private WorkerThread worker;
    private ScanBackend backend;
    private Scanner scanner;

    private final Scanner.Callback scanCallback = new Scanner.Callback() {
        @Override
        public void onScanError(int errorCode) {
            Logger.warn("Bluetooth LE scan failed, error " + errorCode);
        }

        @Override
        public void onDeviceFound(BluetoothDevice device, int rssi, ScanRecord scanRecord, long timestamp) {
            BeaconResult result = EddystoneParser.parseBeaconResult(device, rssi, scanRecord, timestamp);
            if (result != null) {
                cache.putEddystone(result, SystemClock.elapsedRealtime());
            }
        }

        @Override
        public void onBatchReady() {
            deliverEddystones();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        mainHandler = new Handler(Looper.getMainLooper());
        worker = new WorkerThread("BeaconService", Process.THREAD_PRIORITY_BACKGROUND);
        backend = Build.VERSION.SDK_INT >= 21
                ? new LollipopScanner(this, DEFAULT_FOREGROUND_SCAN_PERIOD, scanCallback)
                : new LeScanner(this, scanCallback);
        scanner = Build.VERSION.SDK_INT >= 24
                ? new NougatScanScheduler(this, worker, DEFAULT_FOREGROUND_SCAN_PERIOD, backend, false, scanCallback)
                : new ScanScheduler(this, worker, DEFAULT_FOREGROUND_SCAN_PERIOD, backend, false, scanCallback);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_SCAN_ALARM.equals(intent.getAction())) {
            scanner.handleAlarm(Scanner.AlarmType.SYSTEM_ALARM);
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        scanner.release();
        worker.stop();
        super.onDestroy();
    }

    /** Starts scanning if it is the first scan; returns its id. */
    public String startEddystoneScanning(BeaconManager.EddystoneListener listener) {
        String scanId = UUID.randomUUID().toString();
        eddystoneScans.put(scanId, listener);
        if (eddystoneScans.size() == 1) {
            FilterConfig filters = new FilterConfig();
            filters.packetBeacons = true;
            backend.updateFilters(filters);
            applyRunMode();
            scanner.startScan();
        }
        return scanId;
    }

    /** Stops scanning once no scan is left. */
    public void stopEddystoneScanning(String scanId) {
        if (eddystoneScans.remove(scanId) != null && eddystoneScans.isEmpty()) {
            scanner.stopScan();
            cache.clear();
        }
    }

    public void setBackgroundScanPeriod(ScanPeriod scanPeriod) {
        backgroundScanPeriod = scanPeriod;
        applyRunMode();
    }

    /** Foreground scans tick on the worker thread; background scans are woken by alarms. */
    private void applyRunMode() {
        if (SystemRequirementsHelper.isAppInForeground(this)) {
            cache.setScanPeriods(DEFAULT_FOREGROUND_SCAN_PERIOD);
            scanner.applySettings(DEFAULT_FOREGROUND_SCAN_PERIOD, Scanner.RunMode.FOREGROUND);
        } else {
            cache.setScanPeriods(backgroundScanPeriod);
            scanner.applySettings(backgroundScanPeriod, Scanner.RunMode.BACKGROUND);
        }
    }

    private void deliverEddystones() {
        final List<Eddystone> eddystones = new ArrayList<>();
        for (BeaconResult result : sightingTracker.fromScanResults(cache.snapshot(SystemClock.elapsedRealtime()))) {
            eddystones.add(new Eddystone(result.macAddress, result.txPower, result.rssi, result.namespace, result.instanceId, result.url));
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (BeaconManager.EddystoneListener listener : new ArrayList<>(eddystoneScans.values())) {
                    listener.onEddystonesFound(eddystones);
                }
            }
        });
    }

    /** Wakes the scan scheduler of the running service when a scheduled alarm goes off. */
    public static class ScanAlarmBroadcastReceiver extends BroadcastReceiver {

        private static PendingIntent alarmIntent(Context context) {
            int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0);
            return PendingIntent.getBroadcast(context, 0, new Intent(context, ScanAlarmBroadcastReceiver.class), flags);
        }

        public static void scheduleAlarm(Context context, long delayMillis) {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + delayMillis, alarmIntent(context));
        }

        public static void cancelAlarm(Context context) {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(alarmIntent(context));
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            context.startService(new Intent(context, BeaconService.class).setAction(ACTION_SCAN_ALARM));
        }
    }
}
