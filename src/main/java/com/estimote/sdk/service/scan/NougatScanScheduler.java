/*
 * Drives a scan backend through alternating scan and wait windows, tuned for the Nougat limit on
 * scan start/stops. applySettings sets the period and run mode, and startScan starts the backend
 * and arms the first tick. Each tick reaches handleAlarm, which hands the work to the worker
 * thread. There, under the scheduler's lock, it reports a batch and advances the
 * INITIALIZED/SCANNING/WAITING state. Foreground ticks come from delayed handler posts, background
 * ticks from the broadcast receiver's system alarm. Background periods are clamped, and short
 * cycles keep the radio on instead of toggling it.
 */
package com.estimote.sdk.service.scan;

import android.content.Context;
import android.os.SystemClock;

import com.estimote.sdk.util.Preconditions;
import com.estimote.sdk.logging.Logger;
import com.estimote.sdk.service.BeaconService;
import com.estimote.sdk.service.scanning.WorkerThread;

public class NougatScanScheduler implements Scanner {

  /**
   * Null until applySettings runs, so any earlier scheduleAlarm or cancelAlarm call takes the
   * system-alarm branch.
   */
  private RunMode runMode;
  private NougatScanState state;
  /**
   * Holds only the most recently posted handler tick, so cancelAlarm can remove just that one.
   */
  private Runnable alarmRunnable;
  /**
   * Elapsed-realtime of the last backend start or flush; in restart mode it decides when a long
   * scan gets flushed.
   */
  private long scanStartTime;
  /**
   * Time and length of the last system alarm set in foreground mode; a new one is set only once
   * more than alarmDelay has passed since lastAlarmSetTime.
   */
  private long lastAlarmSetTime = -1;
  private long alarmDelay = 0;
  private final WorkerThread handler;
  private final Context context;
  private ScanPeriod scanPeriod;
  private final Callback callback;
  private final ScanBackend scanner;
  private final boolean restartScanInBackground;

  public NougatScanScheduler(Context context,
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
    setState(NougatScanState.INITIALIZED);
  }

  /**
   * Arms the next tick after delayMillis. In the foreground a handler post delivers it. A system
   * alarm of min(4 × (scan + wait), 10000) ms is also set, at most once per that delay: 1000 ms
   * scan and 500 ms wait give 6000 ms. In the background only the system alarm is set, with
   * delayMillis.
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
        alarmDelay = Math
            .min(4 * (scanPeriod.scanPeriodMillis + scanPeriod.waitTimeMillis), 10_000);
        BeaconService.ScanAlarmBroadcastReceiver.scheduleAlarm(context, alarmDelay);
      }
    } else {
      BeaconService.ScanAlarmBroadcastReceiver.scheduleAlarm(context, delayMillis);
    }
  }

  /**
   * Foreground removes the pending handler tick. In the background the system alarm is cancelled,
   * and it always is once state is INITIALIZED, because stopScan and release set that state before
   * calling here.
   */
  private void cancelAlarm(Context context, ScanPeriod scanPeriod) {
    if (runMode == RunMode.FOREGROUND) {
      handler.cancel(alarmRunnable);
    } else if (this.scanPeriod.scanPeriodMillis != scanPeriod.scanPeriodMillis
        && state == NougatScanState.SCANNING || state == NougatScanState.INITIALIZED) {
      BeaconService.ScanAlarmBroadcastReceiver.cancelAlarm(context);
    }
  }

  private void setState(NougatScanState state) {
    this.state = state;
  }

  /**
   * True when one scan plus wait cycle lasts more than 6000 ms: 4000 + 3000 is true, 1000 + 500 is
   * false.
   */
  private boolean isWithinNougatLimit(ScanPeriod scanPeriod) {
    return (scanPeriod.scanPeriodMillis + scanPeriod.waitTimeMillis > 6_000);
  }

  /**
   * Cycles of 6000 ms or less get a 6000 ms scan time with the wait kept, so 1000/500 becomes
   * 6000/500; longer cycles pass through unchanged.
   */
  private ScanPeriod clampScanPeriod(ScanPeriod inputScanPeriod) {
    ScanPeriod clampedScanPeriod = inputScanPeriod;
    if (!isWithinNougatLimit(inputScanPeriod)) {
      Logger.warn(
          "Scan period is too short for Android Nougat. " +
              "Changed scan time to 6000 ms, and wait time to " + inputScanPeriod.waitTimeMillis
              + " ms. " +
              "Nougat allows only max 5 possible scan start/stops per 30s.");
      clampedScanPeriod = new ScanPeriod(6_000, inputScanPeriod.waitTimeMillis);
    }
    return clampedScanPeriod;
  }

  @Override
  public void handleAlarm(final AlarmType alarmType) {
    // Ticks are dropped before startScan, and system alarms are dropped in the foreground, where
    // handler posts drive the cycle.
    if (state == NougatScanState.INITIALIZED || alarmType == AlarmType.SYSTEM_ALARM
        && runMode == RunMode.FOREGROUND) {
      return;
    }
    Logger.debug("Scheduler received alarm tick. Type = " + alarmType);
    // The tick is processed on the handler thread.
    handler.post(new Runnable() {
      @Override
      public void run() {
        synchronized (NougatScanScheduler.this) {
          // A stop may have happened after this tick was posted.
          if (state == NougatScanState.INITIALIZED) {
            return;
          }
          // In this mode the backend is never stopped. Each tick re-arms after one scan period,
          // and the scan is flushed only once it has run longer than scan + wait + 7000 ms, which
          // is 8500 ms for 1000/500.
          if (restartScanInBackground) {
            // Flush a scan that has been running for too long.
            if (state == NougatScanState.SCANNING &&
                scanStartTime != -1 &&
                SystemClock.elapsedRealtime() - scanStartTime > scanPeriod.scanPeriodMillis +
                    scanPeriod.waitTimeMillis + 7000) {
              scanner.flush();
              scanStartTime = SystemClock.elapsedRealtime();
              callback.onBatchReady();
            }
            scheduleAlarm(context, scanPeriod.scanPeriodMillis);
          } else {
            if (state == NougatScanState.SCANNING) {
              callback.onBatchReady();
              // A zero wait keeps scanning and reports a batch every scan period.
              if (scanPeriod.waitTimeMillis != 0) {
                // For cycles of 6000 ms or less the radio stays on and only the state flips. With
                // a positive wait, clamped background periods always exceed the limit, so this
                // affects only short foreground cycles.
                if (isWithinNougatLimit(scanPeriod)) {
                  Logger.warn("Scheduler stopping scan");
                  scanner.stop();
                }
                setState(NougatScanState.WAITING);
                scheduleAlarm(context, scanPeriod.waitTimeMillis);
              } else {
                scheduleAlarm(context, scanPeriod.scanPeriodMillis);
              }
            } else if (state == NougatScanState.WAITING) {
              if (isWithinNougatLimit(scanPeriod)) {
                Logger.warn("Scheduler starting scan");
                scanner.start();
              }
              setState(NougatScanState.SCANNING);
              scheduleAlarm(context, scanPeriod.scanPeriodMillis);
            }
          }
        }
      }
    });

  }

  @Override
  public void applySettings(ScanPeriod inputScanPeriod, RunMode inputRunMode) {
    // Identical settings are a no-op; runMode starts null, so the first call always proceeds.
    if (inputScanPeriod.equals(this.scanPeriod) && inputRunMode == this.runMode) {
      return;
    }
    Logger.debug(
        "Setting scan periods: " + inputScanPeriod.toString() + " new scan type = " + inputRunMode);
    ScanPeriod scanPeriod = inputScanPeriod;
    if (inputRunMode == RunMode.BACKGROUND) {
      scanPeriod = clampScanPeriod(inputScanPeriod);
    }
    // cancelAlarm runs before runMode changes, so it clears the kind of alarm the old mode armed.
    // It also runs before scanPeriod changes, so it can compare the old and new scan times.
    if (state == NougatScanState.SCANNING || state == NougatScanState.WAITING) {
      cancelAlarm(context, scanPeriod);
      this.runMode = inputRunMode;
      scheduleAlarm(context, scanPeriod.scanPeriodMillis);
    } else {
      this.runMode = inputRunMode;
    }
    this.scanPeriod = scanPeriod;
  }

  @Override
  public synchronized boolean startScan() {
    boolean result = true;
    // An active scheduler reports success without touching the backend.
    if (state == NougatScanState.SCANNING || state == NougatScanState.WAITING) {
      return result;
    }
    // On failure the state stays INITIALIZED, so a later call tries again.
    result = scanner.start();
    if (!result) {
      Logger.debug("Could not start Bluetooth scanning");
    } else {
      scheduleAlarm(context, scanPeriod.scanPeriodMillis);
      scanStartTime = SystemClock.elapsedRealtime();
      setState(NougatScanState.SCANNING);
    }
    return result;
  }

  @Override
  public synchronized void stopScan() {
    if (state == NougatScanState.INITIALIZED) {
      return;
    }
    // The state changes first, so ticks already posted return early and cancelAlarm clears the
    // background alarm.
    setState(NougatScanState.INITIALIZED);
    cancelAlarm(context, scanPeriod);
    scanner.stop();
  }

  @Override
  public synchronized void release() {
    // Unlike stopScan this runs even when already stopped, and it releases the backend rather than
    // stopping it.
    setState(NougatScanState.INITIALIZED);
    cancelAlarm(context, scanPeriod);
    scanner.release();
  }

  private enum NougatScanState {
    INITIALIZED, SCANNING, WAITING
  }

}
