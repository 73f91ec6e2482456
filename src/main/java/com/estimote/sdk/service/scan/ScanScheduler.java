/*
 * Runs a scan backend in alternating scan and wait windows, without any period clamping. startScan
 * starts the backend and arms the first tick. Each tick reaches handleAlarm, which hands the work
 * to the worker thread. There, under the scheduler's lock, it reports a batch and stops or starts
 * the backend as the INITIALIZED/SCANNING/WAITING state advances. Foreground ticks come from
 * delayed handler posts, background ticks from the broadcast receiver's system alarm.
 */
package com.estimote.sdk.service.scan;

import android.content.Context;
import android.os.SystemClock;

import com.estimote.sdk.util.Preconditions;
import com.estimote.sdk.logging.Logger;
import com.estimote.sdk.service.BeaconService;
import com.estimote.sdk.service.scanning.WorkerThread;

public class ScanScheduler implements Scanner {

  /**
   * Null until applySettings runs, so earlier alarm calls take the system-alarm branch.
   */
  private RunMode runMode;
  private ScanState state;
  private Runnable alarmRunnable;
  private long scanStartTime;
  /**
   * Time and length of the last foreground system alarm; a new one is set only after that delay
   * has passed.
   */
  private long lastAlarmSetTime = -1;
  private long alarmDelay = 0;
  private final WorkerThread handler;
  private final Context context;
  private ScanPeriod scanPeriod;
  private final Callback callback;
  private final ScanBackend scanner;
  private final boolean restartScanInBackground;

  public ScanScheduler(Context context,
      WorkerThread handler,
      ScanPeriod scanPeriod,
      ScanBackend scanner,
      boolean restartScanInBackground,
      Callback callback) {
    this.handler = Preconditions.checkNotNull(handler, "handler == null");
    this.context = Preconditions.checkNotNull(context, "context == null");
    this.scanPeriod = Preconditions.checkNotNull(scanPeriod, "scanPeriods == null");
    this.callback = Preconditions.checkNotNull(callback, "callback != null");
    this.scanner = scanner;
    this.restartScanInBackground = restartScanInBackground;
    setState(ScanState.INITIALIZED);
  }

  /**
   * Arms the next tick after delayMillis. The foreground uses a handler post plus a system alarm
   * of min(4 × (scan + wait), 10000) ms, so 3000/0 gives 10000 ms. The background uses only the
   * system alarm with delayMillis.
   */
  private void scheduleAlarm(Context context, long delayMillis) {
    if (runMode == RunMode.FOREGROUND) {
      alarmRunnable = new Runnable() {
        @Override
        public void run() {
          handleAlarm(AlarmType.HANDLER_ALARM);
        }
      };
      handler.postDelayed(alarmRunnable, delayMillis);
      if (lastAlarmSetTime == 0
          || SystemClock.elapsedRealtime() - alarmDelay > lastAlarmSetTime) {
        lastAlarmSetTime = SystemClock.elapsedRealtime();
        alarmDelay = Math.min(4 * (scanPeriod.scanPeriodMillis + scanPeriod.waitTimeMillis), 10_000);
        BeaconService.ScanAlarmBroadcastReceiver.scheduleAlarm(context, alarmDelay);
      }
    } else {
      BeaconService.ScanAlarmBroadcastReceiver.scheduleAlarm(context, delayMillis);
    }
  }

  /**
   * Foreground removes the last handler tick. In the background the system alarm is cancelled
   * whenever state is INITIALIZED, as stopScan and release arrange.
   */
  private void cancelAlarm(Context context, ScanPeriod scanPeriod) {
    if (runMode == RunMode.FOREGROUND) {
      handler.cancel(alarmRunnable);
    } else if (this.scanPeriod.scanPeriodMillis != scanPeriod.scanPeriodMillis
        && state == ScanState.SCANNING || state == ScanState.INITIALIZED) {
      BeaconService.ScanAlarmBroadcastReceiver.cancelAlarm(context);
    }
  }

  private void setState(ScanState state) {
    this.state = state;
  }

  @Override
  public void handleAlarm(final AlarmType alarmType) {
    // Ticks before startScan, and system alarms while in the foreground, are ignored.
    if (state == ScanState.INITIALIZED || alarmType == AlarmType.SYSTEM_ALARM
        && runMode == RunMode.FOREGROUND) {
      return;
    }
    // The tick is processed on the handler thread.
    handler.post(new Runnable() {
      @Override
      public void run() {
        synchronized (ScanScheduler.this) {
          // A stop may have happened after this tick was posted.
          if (state == ScanState.INITIALIZED) {
            return;
          }
          // Restart mode applies only in the background. The backend keeps scanning, and it is
          // restarted once it has run longer than scan + wait + 7000 ms, which is 10000 ms for
          // 2000/1000.
          if (ScanScheduler.this.restartScanInBackground && runMode == RunMode.BACKGROUND) {
            // Restart a background scan that has been running for too long.
            if (state == ScanState.SCANNING &&
                scanStartTime != -1 &&
                SystemClock.elapsedRealtime() - scanStartTime > scanPeriod.scanPeriodMillis +
                    scanPeriod.waitTimeMillis + 7000) {
              scanner.stop();
              scanner.start();
              scanStartTime = SystemClock.elapsedRealtime();
              callback.onBatchReady();
            }
            scheduleAlarm(context, scanPeriod.scanPeriodMillis);
          } else {
            if (state == ScanState.SCANNING) {
              callback.onBatchReady();
              // A zero wait means continuous scanning with a batch reported each scan period.
              if (scanPeriod.waitTimeMillis != 0) {
                scanner.stop();
                setState(ScanState.WAITING);
                scheduleAlarm(context, scanPeriod.waitTimeMillis);
              } else {
                scheduleAlarm(context, scanPeriod.scanPeriodMillis);
              }
            } else if (state == ScanState.WAITING) {
              scanner.start();
              setState(ScanState.SCANNING);
              scheduleAlarm(context, scanPeriod.scanPeriodMillis);
            }
          }
        }
      }
    });
  }

  @Override
  public void applySettings(ScanPeriod scanPeriod, RunMode runMode) {
    // An equal period and mode mean nothing changes; runMode starts null, so the first call always
    // proceeds.
    if (scanPeriod.equals(this.scanPeriod) && runMode == this.runMode) {
      return;
    }
    // cancelAlarm sees the old mode and old period, and then the new tick is armed under the new
    // mode with the new scan time.
    if (state == ScanState.SCANNING || state == ScanState.WAITING) {
      cancelAlarm(context, scanPeriod);
      this.runMode = runMode;
      scheduleAlarm(context, scanPeriod.scanPeriodMillis);
    } else {
      this.runMode = runMode;
    }
    this.scanPeriod = scanPeriod;
  }

  @Override
  public synchronized boolean startScan() {
    boolean result = true;
    // Already active counts as success.
    if (state == ScanState.SCANNING || state == ScanState.WAITING) {
      return result;
    }
    // On failure the state stays INITIALIZED, so a later call retries.
    result = scanner.start();
    if (!result) {
      Logger.debug("Could not start Bluetooth scanning");
    } else {
      scheduleAlarm(context, scanPeriod.scanPeriodMillis);
      scanStartTime = SystemClock.elapsedRealtime();
      setState(ScanState.SCANNING);
    }
    return result;
  }

  @Override
  public synchronized void stopScan() {
    if (state == ScanState.INITIALIZED) {
      return;
    }
    // The state changes before the cancel, so queued ticks return early and the background alarm
    // is cleared.
    setState(ScanState.INITIALIZED);
    cancelAlarm(context, scanPeriod);
    scanner.stop();
  }

  @Override
  public synchronized void release() {
    // Runs even when stopped, and releases the backend instead of stopping it.
    setState(ScanState.INITIALIZED);
    cancelAlarm(context, scanPeriod);
    scanner.release();
  }

  private enum ScanState {
    INITIALIZED, SCANNING, WAITING
  }

}
