package com.estimote.sdk.service.scan;

import android.bluetooth.BluetoothDevice;

import com.estimote.sdk.repackaged.scanner.ScanRecord;

/**
 * Interface to hide differences in scanning implementations.
 */
public interface Scanner {

    /**
     * Given to applySettings along with the scan periods.
     */
    enum RunMode {
        BACKGROUND,
        FOREGROUND
    }

    enum AlarmType {
        SYSTEM_ALARM,
        HANDLER_ALARM
    }

    /**
     * Both backends pass onDeviceFound timestamps in milliseconds of elapsed realtime.
     */
    interface Callback {
        /**
         * Called when error occurs during BLE scanning.
         */
        void onScanError(int errorCode);

        /**
         * Call when a scan result is ready.
         */
        void onDeviceFound(BluetoothDevice device, int rssi, ScanRecord scanRecord, long timestamp);

        /**
         * Call when a batch scan is complete.
         */
        void onBatchReady();
    }

    /**
     * Handles an alarm to restart scanning.
     * @param alarmType Alarm type.
     */
    void handleAlarm(AlarmType alarmType);

    /**
     * Updates current scan settings.
     * @param scanPeriods Periods of scanning.
     * @param runMode Background or foreground.
     */
    void applySettings(ScanPeriod scanPeriods, RunMode runMode);

    /**
     * Start scanning. This will begin scanning for the scan phase and then automatically
     * called again after the wait phase.
     * @return <code>true</code> if scanning started. <code>false</code> if scanning
     * could not be started.
     */
    boolean startScan();

    /**
     * Stops scanning.
     */
    void stopScan();

    /**
     * Releases all resources. No future operations should be called on this scanner.
     */
    void release();
}
