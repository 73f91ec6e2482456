/*
 * Assembles a Telemetry from several advertising packets per device. parseFrame reads a header
 * byte whose low nibble is the frame type: id frames record the full device id, while type 2
 * frames carry motion or environment readings. Partial results build up in a per-device
 * FrameState, and completeFrame returns the Telemetry only once all three kinds have arrived, in
 * any order, then drops that state.
 */
package com.estimote.sdk.telemetry.filter;

import android.bluetooth.BluetoothDevice;
import android.os.ParcelUuid;
import android.os.SystemClock;

import com.estimote.sdk.DeviceId;
import com.estimote.sdk.util.Preconditions;
import com.estimote.sdk.repackaged.scanner.ScanRecord;
import com.estimote.sdk.telemetry.Telemetry;
import com.estimote.sdk.telemetry.TimeSpan;
import com.estimote.sdk.telemetry.Vector3;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.sql.Date;
import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class TelemetryParser {

  private static final ParcelUuid eddystoneServiceUuid = new ParcelUuid(UUID.fromString("0000fe9a-0000-1000-8000-00805f9b34fb"));

  /**
   * Pending partial results keyed by the 8-byte device id; an entry is removed as soon as it
   * completes.
   */
  private HashMap<DeviceId, FrameState> frameStates = new HashMap<>();


  private FrameState getOrCreateState(DeviceId deviceId) {
    FrameState state = frameStates.get(deviceId);

    if (state == null) {
      state = new FrameState();
      frameStates.put(deviceId, state);
    }

    return state;
  }

  private void parseMotionFrame(Telemetry t, ByteBuffer frame) {
    // Each axis is a signed byte scaled by 2/127, so 127 reads as 2.0 and -64 as about -1.008.
    t.accelerometer =
        new Vector3(frame.get() * 2.0 / 127, frame.get() * 2.0 / 127, frame.get() * 2.0 / 127);
    t.previousMotionDuration = decodeDuration(frame.get());
    t.motionDuration = decodeDuration(frame.get());

    // Low two bits give motion state, bits 4 to 7 the four GPIO inputs; from version 2 on, bits 2
    // and 3 hold the alert flags.
    int flags = frame.get();
    t.motionState = (flags & 3) > 0;
    t.gpio = new boolean[] {
        (flags & 1 << 4) > 0, (flags & 1 << 5) > 0, (flags & 1 << 6) > 0,
        (flags & 1 << 7) > 0
    };

    if (t.frameVersion == 1) {
      flags = frame.get();
      t.alertFlag1 = (flags & 1) > 0;
      t.alertFlag2 = (flags & 1 << 1) > 0;
    }

    if (t.frameVersion >= 2) {
      t.alertFlag1 = (flags & 1 << 2) >> 2 > 0;
      t.alertFlag2 = (flags & 1 << 3) >> 3 > 0;

      byte [] temp = new byte[4];
      frame.get(temp);
      // Little-endian 32-bit value with 8 fractional bits: bytes 00 01 00 00 give 256 / 256 = 1.0.
      t.extraValue = (
              ((temp [0] & 0xFF)) +
              ((temp [1] & 0xFF) << 8) +
              ((temp [2] & 0xFF) << 16) +
              ((temp [3] & 0xFF) << 24)
      ) / 256.0;
    } else {
      t.extraValue = 0.0;
    }
  }

  private void parseEnvironmentFrame(Telemetry t, ByteBuffer frame) {
    t.magnetometer =
        new Vector3(frame.get() / 128.0, frame.get() / 128.0, frame.get() / 128.0);

    int ambientLightRaw = frame.get();
    // Low nibble is a mantissa and high nibble a power of two, scaled by 0.72: raw 0x23 gives 3 *
    // 4 * 0.72 = 8.64.
    double mantissa = ambientLightRaw & 15;
    double shift = (ambientLightRaw & 240) >>> 4;
    t.ambientLight = mantissa * Math.pow(2, shift) * 0.72;

    byte[] bytes = new byte[2];
    frame.get(bytes, 0, 2);
    // Little-endian word: bits 0 to 11 uptime value, bits 12 and 13 its unit, bits 14 and 15 the
    // lowest two temperature bits.
    int tempUpAndTimeUp = ((bytes[0] & 0xff) + ((bytes[1] & 0xff) << 8)) & 0xffff;
    int time = tempUpAndTimeUp & 0x3FFF;
    byte timeUnit = (byte) ((time & 0x3000) >> 12);
    time &= 0xFFF;
    t.uptime = createTimeSpan(timeUnit, time, false);

    int tempLow = frame.get();
    int tempMid = frame.get();
    // Builds an unsigned 12-bit temperature in sixteenths from the word's top bits, all of tempLow
    // and tempMid's low two bits, so it spans 0 to 4095; tempLow 0x90 alone gives 576, read as
    // 36.0.
    int temp = ((byte) ((tempUpAndTimeUp & 0xC000) >>> 14)) |
            ((tempLow & 0xff) << 2) |
            (((byte) (tempMid & 3)) << 10);
    t.temperature = temp / 16.0;
    int tempHigh = ((tempMid & 0xC0) >> 6);
    // The next byte gives the upper bits and tempMid's top two bits the lowest two: byte 48 with
    // those bits 2 gives 3074.
    t.batteryVoltage = (short) ((frame.get() << 6) | tempHigh);

    if (t.frameVersion > 0) {
      int bytteryPercentRaw = frame.get() & 0xFF;
      if (bytteryPercentRaw != 255)
        t.batteryPercentage = bytteryPercentRaw;
      else
        t.batteryPercentage = null;
    } else {
      int flags = frame.get();
      t.alertFlag1 = (flags & 1) > 0;
      t.alertFlag2 = (flags & 1 << 1) > 0;
    }
  }

  private static class FrameState {
    public Telemetry telemetry;
    public boolean hasHeader;
    public boolean hasSensorData;
    public boolean hasEnvironment;

    public FrameState() {
      telemetry = new Telemetry();
    }
  }

  public TimeSpan decodeDuration(byte change) {
    // Top two bits choose seconds, minutes, hours or days; low six bits give the count, e.g. 0x45
    // is 5 minutes.
    byte units = (byte) ((change & 192) >> 6);
    int duration = change & 63;

    return createTimeSpan(units, duration, true);
  }

  public TimeSpan createTimeSpan(byte units, int duration, boolean isChange) {
    TimeSpan span = null;
    switch (units) {
      case 0:
        span = new TimeSpan(TimeUnit.SECONDS, duration);
        break;
      case 1:
        span = new TimeSpan(TimeUnit.MINUTES, duration);
        break;
      case 2:
        span = new TimeSpan(TimeUnit.HOURS, duration);
        break;
      case 3:
        // For changes in days, counts from 32 up are read as weeks, so 40 becomes 280 days; uptime
        // stays plain days.
        if (isChange) {
          if (duration < 32) { // < 1 month
            span = new TimeSpan(TimeUnit.DAYS, duration);
          } else {
            span = new TimeSpan(TimeUnit.DAYS, duration * 7);
          }
        } else {
          span = new TimeSpan(TimeUnit.DAYS, duration);
        }
        break;
    }
    return span;
  }

  public Telemetry parseTelemetry(BluetoothDevice device, ScanRecord scanRecord, int rssi, long scanTimeMillis) {

    if (scanRecord == null || scanRecord.getServiceUuids() == null) return null;

    if (scanRecord.getServiceUuids().size() == 0) return null;
    if (scanRecord.getServiceData(eddystoneServiceUuid) == null) return null;

    // parse
    byte[] data = scanRecord.getServiceData(eddystoneServiceUuid);
    if (data == null) return null;

    ByteBuffer frame = ByteBuffer.wrap(data);

    try {
      return parseFrame(frame, rssi, scanTimeMillis);
    } catch (BufferUnderflowException e) {
      return null;
    }
  }

  private Telemetry parseFrame(ByteBuffer frame, int rssi, long scanTimeMillis) {
    // common frame header
    byte flags = frame.get();
    int frameType = flags & 0x0F;
    int frameVersion = (flags & 0xF0) >> 4;

    // Its first 8 bytes key the state, the same length as the id in type 2 frames, while all 16
    // bytes become the reported deviceId.
    if (frameType == 0 || (frameType == 1 && frameVersion > 0)) {
      byte[] id = new byte[16];
      frame.get(id);
      DeviceId deviceId = DeviceId.fromBytesRange(id, 0, 8);
      FrameState frameState = getOrCreateState(deviceId);
      frameState.telemetry.deviceId = DeviceId.fromBytes(id);
      frameState.hasHeader = true;
      return completeFrame(deviceId, frameState);
    }
    else if (frameType != 2) {
      return null;
    }

    // Telemetry frame
    byte[] id = new byte[8];
    frame.get(id);
    DeviceId deviceId = DeviceId.fromBytes(id);
    // Sub-frame selector: 0 motion, 1 environment; other values return null without marking the
    // state.
    int type = frame.get() & 3;

    FrameState frameState = getOrCreateState(deviceId);
    Telemetry t = frameState.telemetry;

    t.frameVersion = frameVersion;
    t.rssi = rssi;

    // Wall-clock time at boot plus scanTimeMillis, assuming it counts on the elapsedRealtime
    // clock: wall 1,000,000 and elapsed 200,000 give boot 800,000, so a scan at 199,500 stamps
    // 999,500.
    long realTime = System.currentTimeMillis() - android.os.SystemClock.elapsedRealtime();
    long eventTime = realTime + scanTimeMillis;
    t.timestamp = new java.sql.Date(eventTime);

    if (type == 0) {
      parseMotionFrame(t, frame);
      frameState.hasSensorData = true;
      return completeFrame(deviceId, frameState);
    } else if (type == 1) {
      parseEnvironmentFrame(t, frame);
      frameState.hasEnvironment = true;
      return completeFrame(deviceId, frameState);
    }

    return null;
  }

  public Telemetry completeFrame(DeviceId deviceId, FrameState frameState) {
    // Removing the entry makes the next frames from this device start a fresh Telemetry instead of
    // updating the one returned.
    if (frameState.hasHeader && frameState.hasSensorData && frameState.hasEnvironment) {
      frameStates.remove(deviceId);
      Preconditions.checkNotNull(frameState.telemetry.deviceId);
      return frameState.telemetry;
    }

    return null;
  }
}
