/*
 * Scans through the Android 5.0 LE scanner API, pushing each result to the callback either one at
 * a time or in hardware batches. updateSettings and updateFilters only rewrite the settings
 * builder and the filter list. Both take effect through start, so each restarts a running scan.
 * Batching is chosen once in the constructor from adapter support, a feature flag and a device
 * quirk, and it decides both the report delay and whether flush does anything. onScanFailed can
 * turn hardware filters off for the rest of the object's life and restart the scan.
 */
package com.estimote.sdk.service.scan;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SystemClock;

import com.estimote.sdk.service.scanning.DeviceQuirks;
import com.estimote.sdk.service.scanning.ScanFilters;
import com.estimote.sdk.service.scanning.filter.FilterConfig;
import com.estimote.sdk.util.FeatureFlag;
import com.estimote.sdk.util.ObjectUtils;
import com.estimote.sdk.util.Preconditions;
import com.estimote.sdk.logging.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Scanner using the Bluetooth LE scanner API available since Android 5.0.
 */
@TargetApi(21)
public class LollipopScanner implements ScanBackend {

    /**
     * All scanning filters available in this list.
     */
    private final List<ScanFilter> filters = new ArrayList<>();

    private final Context context;
    private final Scanner.Callback callback;
    private final BluetoothAdapter adapter;
    private final ScanCallback scanCallback;
    private BluetoothLeScanner leScanner;
    private boolean scanning;
    private final ScanSettings.Builder settingsBuilder;
    protected ScanPeriod settings;
    private boolean batchingSupported;
    private long lastResultTime = 0;
    /**
     * Set once error -99 is seen and never cleared; it keeps updateFilters from refilling the
     * filter list.
     */
    private boolean hardwareFiltersDisabled;
    /**
     * Last failure code reported; start resets it to null so the same code can be reported again
     * after a new start.
     */
    private Integer lastErrorCode;

    public LollipopScanner(Context context, ScanPeriod scanPeriod, Scanner.Callback callback) {
        this.context = Preconditions.checkNotNull(context, "context == null");
        this.callback = Preconditions.checkNotNull(callback, "callback == null");

        final PackageManager packageManager = context.getPackageManager();
        if (!packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            Logger.info("No Bluetooth LE on this device.");
            adapter = null;
            leScanner = null;
            scanCallback = null;
            settingsBuilder = null;
        } else {
            BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            adapter = bluetoothManager.getAdapter();
            if (adapter != null) {
                try {
                    // Any NullPointerException while probing counts as no batching support.
                    batchingSupported = adapter.isOffloadedScanBatchingSupported() &&
                            !FeatureFlag.DISABLE_BATCH_SCANNING.isEnabled(context) &&
                            DeviceQuirks.isNotSamsungGalaxy();
                } catch (NullPointerException e) {
                    batchingSupported = false;
                }
                // May be null while Bluetooth is off; start fetches it again when needed.
                leScanner = adapter.getBluetoothLeScanner();
            } else {
                batchingSupported = false;
            }
            settingsBuilder = new ScanSettings.Builder();
            // Runs before scanCallback exists, but scanning is false here so no restart is
            // attempted.
            updateSettings(scanPeriod, true, false);
            scanCallback = createScanCallback();
        }
    }

    private com.estimote.sdk.repackaged.scanner.ScanRecord parseRecord(ScanRecord record) {
        return com.estimote.sdk.repackaged.scanner.ScanRecord.parse(record.getBytes());
    }

    private ScanCallback createScanCallback() {
        return new ScanCallback() {

            @Override
            public void onBatchScanResults(List<ScanResult> results) {
                lastResultTime = SystemClock.elapsedRealtime();
                for (ScanResult result : results) {
                    // Result timestamps are nanoseconds since boot, converted to milliseconds to
                    // match the base LeScanner takes from SystemClock.elapsedRealtime().
                    callback.onDeviceFound(result.getDevice(), result.getRssi(), parseRecord(result.getScanRecord()), TimeUnit.NANOSECONDS.toMillis(result.getTimestampNanos()));
                }

                // An empty batch, for example from a flush with nothing pending, raises no batch
                // event.
                if (!results.isEmpty()) {
                    callback.onBatchReady();
                }
            }

            @Override
            public void onScanFailed(int errorCode) {
                // scanning is cleared first so that the restart below is not rejected by start's
                // already-scanning check.
                final boolean wasScanning = scanning;
                scanning = false;

                // Don't report the same error code twice in a row.
                if (!ObjectUtils.equal(lastErrorCode, errorCode)) {
                    // For example, failures 2, 2, 3 are logged and handled once for 2, then once
                    // for 3.
                    lastErrorCode = errorCode;
                    Logger.error(String.format("Unable to start BLE scanning. Error code %d", errorCode));

                    // This code is handled by dropping every filter. hardwareFiltersDisabled stays
                    // set, and a scan that was running is started again without filters. Every
                    // other code goes to the callback as -1.
                    if (errorCode == -99) {
                        Logger.debug("Detected hardware filters problem (too many filters). Switching hardware filters off.");
                        hardwareFiltersDisabled = true;
                        filters.clear();
                        if (wasScanning) {
                            start();
                        }
                    } else {
                        callback.onScanError(-1);
                    }
                }
            }

            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                callback.onDeviceFound(result.getDevice(), result.getRssi(), parseRecord(result.getScanRecord()), TimeUnit.NANOSECONDS.toMillis(result.getTimestampNanos()));
            }
        };
    }

    private boolean isBluetoothOff() {
        try {
            // Counts a missing adapter as off; the adapter must be both enabled and in STATE_ON to
            // count as on.
            return !(adapter != null && adapter.isEnabled() && adapter.getState() == BluetoothAdapter.STATE_ON);
        } catch (Exception e) {
            // an adapter error is not treated as Bluetooth being off
            return false;
        }
    }

    private void restartIfScanning() {
        // Needed because settings and filters are only read when startScan is called in start.
        if (scanning) {
            Logger.debug("Restarting scan");
            stop();
            start();
        }
    }

    @Override
    public void updateSettings(ScanPeriod scanPeriods, boolean bg, boolean isInAnyRegion) {
        Logger.debug("Updating scan settings: " + scanPeriods.toString() + " bg mode = " + bg + " isInAnyRegion = " + isInAnyRegion);
        settings = scanPeriods;
        if (settingsBuilder != null) {
            // With batching and no region entered, results are held for one scan period: a 10000
            // ms period gives onBatchScanResults about every 10 s. Otherwise a zero delay delivers
            // each result through onScanResult.
            if (batchingSupported && !isInAnyRegion) {
                settingsBuilder.setReportDelay(scanPeriods.scanPeriodMillis);
            } else {
                settingsBuilder.setReportDelay(0);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                settingsBuilder.setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES);
            }
            settingsBuilder.setScanMode(bg ? ScanSettings.SCAN_MODE_BALANCED : ScanSettings.SCAN_MODE_LOW_LATENCY);
            restartIfScanning();
        }
    }

    @Override
    public void updateFilters(FilterConfig filterConfig) {
        // If any condition fails the filter list is left as it is, which stays empty once hardware
        // filters were disabled.
        if (adapter != null && !isBluetoothOff() && adapter.isOffloadedFilteringSupported() &&
                !FeatureFlag.DISABLE_HARDWARE_FILTERING.isEnabled(context) &&
                !hardwareFiltersDisabled && DeviceQuirks.isScanSupported()) {
            filters.clear();
            filters.addAll(ScanFilters.buildScanFilters(filterConfig));
            Logger.verbose("Filters updated: " + filters.size() + " filters");
            restartIfScanning();
        }
    }

    @Override
    public synchronized boolean start() {
        if (scanning) {
            return false;
        }

        if (adapter == null) {
            // Device has no Bluetooth LE
            Logger.debug("No bluetooth adapter on this device, not starting scanning.");
            return false;
        }

        if (isBluetoothOff()) {
            Logger.debug("Bluetooth is off, not starting scanning");
            return false;
        }

        if (leScanner == null) {
            // Retried here because the scanner obtained in the constructor is null if Bluetooth
            // was off then.
            leScanner = adapter.getBluetoothLeScanner();
        }

        if (leScanner == null) {
            Logger.debug("Bluetooth is disabled, not starting scanning");
            return false;
        }

        try {
            lastErrorCode = null;
            // Any exception here is reported to the callback as -1 and leaves scanning false.
            leScanner.startScan(filters, settingsBuilder.build(), scanCallback);
            Logger.debug("STARTED SCAN");
        } catch (Exception e) {
            Logger.logException("Bluetooth is off, not starting scanning", e);
            callback.onScanError(-1);
            return false;
        }
        scanning = true;
        return true;
    }

    @Override
    public synchronized void stop() {
        try {
            // stopScan is only called when the scan is live and Bluetooth is on; otherwise only
            // the flag is cleared, which still happens after an exception.
            if (scanning &&
                    leScanner != null &&
                    adapter != null &&
                    !isBluetoothOff() &&
                    adapter.getState() == BluetoothAdapter.STATE_ON) {
                // Flushing first delivers pending batched results through onBatchScanResults
                // before the scan ends.
                flush();
                leScanner.stopScan(scanCallback);
                Logger.debug("STOPPED SCAN");
            }
        } catch (Exception ex) {
            Logger.logException("BluetoothAdapter throws unexpected exception", ex);
        }
        scanning = false;
    }

    @Override
    public void release() {
        stop();
    }

    @Override
    public void flush() {
        // Only batching scans hold pending results; without batching nothing is flushed.
        if (batchingSupported && scanCallback != null) {
            Logger.debug("Flushing pending batch scan.");
            leScanner.flushPendingScanResults(scanCallback);
        }
    }

    public boolean isBatchingSupported() {
        return batchingSupported;
    }
}
