/*
 * Runs a scan backend in repeating scan and wait phases timed by alarms. startScan schedules an
 * alarm for the scan period and starts the backend. Each alarm passed to handleAlarm outside
 * INITIALIZED is handled on the worker thread. That work either ends the scan, reports the batch
 * and schedules the wait alarm, or starts the next scan. stopScan and release return to
 * INITIALIZED, where alarms are ignored.
 */
package com.estimote.sdk.service.scan;

import android.content.Context;

import com.estimote.sdk.service.BeaconService.ScanAlarmBroadcastReceiver;
import com.estimote.sdk.service.scanning.WorkerThread;
import com.estimote.sdk.util.Preconditions;
import com.estimote.sdk.logging.Logger;

/**
 * Scanner that alternates scan and wait phases using scheduled alarms.
 * You must make sure to call {@link #handleAlarm(AlarmType)} upon receiving the alarm.
 */
public class AlarmScanner implements Scanner {

    public AlarmScanner(Context context, WorkerThread handler, ScanPeriod initialScanPeriod, ScanBackend backend, Callback callback) {
        this.handler = Preconditions.checkNotNull(handler, "handler == null");
        this.context = Preconditions.checkNotNull(context, "context == null");
        this.scanPeriods = Preconditions.checkNotNull(initialScanPeriod, "scanPeriods == null");
        this.callback = Preconditions.checkNotNull(callback, "callback != null");
        this.backend = backend;
        state = State.INITIALIZED;
    }

    private enum State {
        INITIALIZED,
        SCANNING,
        WAITING
    }

    private ScanPeriod scanPeriods;
    private final Callback callback;
    private final WorkerThread handler;
    private final ScanBackend backend;
    private final Context context;
    private State state;

    @Override
    public void handleAlarm(final AlarmType alarmType) {
        // Alarms arriving while idle are dropped; the state is checked again inside the task
        // because it may change before the task runs.
        if (state != State.INITIALIZED) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (state == State.SCANNING) {
                        // scanning phase over, report the batch
                        stopScan();
                        callback.onBatchReady();

                        // stopScan sets INITIALIZED, so WAITING must be assigned after it.
                        state = State.WAITING;
                        // start alarm for wait phase
                        if (scanPeriods.waitTimeMillis == 0) {
                            // A zero wait skips the wait phase: the recursive call posts a task
                            // that finds WAITING and scans again at once.
                            handleAlarm(alarmType);
                        } else {
                            ScanAlarmBroadcastReceiver.scheduleAlarm(context, scanPeriods.waitTimeMillis);
                        }
                    } else if (state == State.WAITING) {
                        // wait phase over, start scanning
                        startScan();
                    }
                }
            });
        }
    }

    @Override
    public void applySettings(ScanPeriod newScanPeriods, RunMode runMode) {
        // Only a changed period touches the alarm, and it restarts the current phase with a full
        // new period. For example, 5000 ms into a 10000 ms scan, switching to 8000 ms ends it 8000
        // ms from now.
        if (scanPeriods.scanPeriodMillis != newScanPeriods.scanPeriodMillis ||
                scanPeriods.waitTimeMillis != newScanPeriods.waitTimeMillis) {
            // periods changed, cancel alarm and restart
            ScanAlarmBroadcastReceiver.cancelAlarm(context);
            if (state == State.SCANNING) {
                ScanAlarmBroadcastReceiver.scheduleAlarm(context, newScanPeriods.scanPeriodMillis);
            } else if (state == State.WAITING) {
                ScanAlarmBroadcastReceiver.scheduleAlarm(context, newScanPeriods.waitTimeMillis);
            }
        }
        scanPeriods = newScanPeriods;
    }

    @Override
    public boolean startScan() {
        if (state != State.SCANNING) {
            // Scheduled before the backend starts, so a failed start from WAITING is retried when
            // this alarm fires.
            ScanAlarmBroadcastReceiver.scheduleAlarm(context, scanPeriods.scanPeriodMillis);
            if (!backend.start()) {
                // Can't start scanning
                Logger.debug("Could not start Bluetooth scanning");
                return false;
            }

            state = State.SCANNING;
        }
        return true;
    }

    @Override
    public void stopScan() {
        // Does nothing while idle, so repeated stops are harmless.
        if (state != State.INITIALIZED) {
            ScanAlarmBroadcastReceiver.cancelAlarm(context);
            state = State.INITIALIZED;
            backend.stop();
        }
    }

    @Override
    public void release() {
        ScanAlarmBroadcastReceiver.cancelAlarm(context);
        state = State.INITIALIZED;
        backend.release();
    }
}
