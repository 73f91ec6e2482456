/*
 * Wraps the pre-Lollipop adapter LE scan as a scan backend that delivers every advertisement to
 * the callback at once, with no batching, filtering or scan settings. start and stop toggle a flag
 * that keeps a second start from reaching the adapter. The adapter and callback are null together
 * when the device lacks LE support, which start reports by returning false.
 */
package com.estimote.sdk.service.scan;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.SystemClock;

import com.estimote.sdk.repackaged.scanner.ScanRecord;
import com.estimote.sdk.service.scanning.filter.FilterConfig;
import com.estimote.sdk.util.Preconditions;
import com.estimote.sdk.logging.Logger;

/**
 * Scanner using the Bluetooth LE API available since Android 4.3.
 */
@TargetApi(18)
public class LeScanner implements ScanBackend {

    private final Context context;
    private final Scanner.Callback callback;
    private final BluetoothAdapter adapter;
    private final BluetoothAdapter.LeScanCallback leCallback;

    private boolean scanning;

    public LeScanner(Context context, Scanner.Callback callback) {
        this.context = context;
        Preconditions.checkNotNull(context, "context == null");
        this.callback = Preconditions.checkNotNull(callback, "callback == null");

        // Without the LE feature or a Bluetooth service, adapter and leCallback stay null and
        // every start returns false.
        final PackageManager packageManager = context.getPackageManager();
        if (!packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            adapter = null;
            leCallback = null;
        } else {
            BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            if (bluetoothManager != null) {
                adapter = bluetoothManager.getAdapter();
                leCallback = new LeCallback();
            } else {
                adapter = null;
                leCallback = null;
            }
        }
    }

    /**
     * Empty: scan periods, mode and region state do not affect this backend.
     */
    @Override
    public void updateSettings(ScanPeriod scanPeriods, boolean bg, boolean isInAnyRegion) {
    }

    @Override
    public void updateFilters(FilterConfig filterConfig) {
    }

    @Override
    public boolean start() {
        // A second start while scanning returns false without touching the adapter, the same value
        // a failure gives.
        if (scanning) {
            return false;
        }

        if (adapter == null) {
            // Device has no Bluetooth LE
            Logger.debug("No bluetooth adapter on this device, not starting scanning.");
            return false;
        }

        if (adapter.getState() != BluetoothAdapter.STATE_ON) {
            Logger.debug("Bluetooth is off, not starting scanning");
            return false;
        }

        if (!adapter.isEnabled()) {
            Logger.debug("Bluetooth is disabled, not starting scanning");
            return false;
        }

        // Only this failure is reported through the callback; the checks above return false with
        // just a debug log.
        if (!adapter.startLeScan(leCallback)) {
            Logger.wtf("Bluetooth adapter did not start le scan");
            callback.onScanError(-1);
            return false;
        }

        scanning = true;
        return true;
    }

    @Override
    public void stop() {
        try {
            // The flag is cleared before calling the adapter, so a throwing stopLeScan still
            // leaves the scanner startable.
            scanning = false;
            if (adapter != null) {
                adapter.stopLeScan(leCallback);
            }
        } catch (Exception ex) {
            Logger.logException("BluetoothAdapter throws unexpected exception", ex);
        }
    }

    @Override
    public void release() {
        stop();
    }

    /**
     * No batched results exist here, so there is nothing to flush.
     */
    @Override
    public void flush() {

    }

    private class LeCallback implements BluetoothAdapter.LeScanCallback {
        @Override
        public void onLeScan(BluetoothDevice bluetoothDevice, int rssi, byte[] scanRecord) {
            // The timestamp is elapsed time since boot at delivery, and the raw advertisement
            // bytes are parsed into the library's ScanRecord.
            callback.onDeviceFound(bluetoothDevice, rssi, ScanRecord.parse(scanRecord), SystemClock.elapsedRealtime());
        }
    }
}
