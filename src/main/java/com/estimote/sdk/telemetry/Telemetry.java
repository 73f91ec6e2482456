/*
 * Mutable record of one device's sensor telemetry, filled field by field by the parser and carried
 * as a Parcelable. Boxed fields stay null until a frame sets them. Parceling carries only
 * timestamp, rssi, frameVersion, deviceId, temperature, ambientLight, the two vectors and the
 * battery fields, so gpio, motion, uptime, alert and extraValue fields come back null from
 * CREATOR.
 */
package com.estimote.sdk.telemetry;

import android.os.Parcel;
import android.os.Parcelable;

import com.estimote.sdk.DeviceId;

import java.util.Arrays;
import java.util.Date;

public class Telemetry implements Parcelable {

  public Date timestamp;
  public int rssi;
  public int frameVersion;
  public DeviceId deviceId;

  public boolean[] gpio; // length == 4
  public Vector3 accelerometer;
  public Vector3 magnetometer;
  public Double temperature;
  public Double ambientLight;
  public Integer batteryPercentage;
  public int batteryVoltage;
  public Boolean motionState;
  public TimeSpan motionDuration;
  public TimeSpan previousMotionDuration;
  public TimeSpan uptime;
  public Boolean alertFlag1;
  public Boolean alertFlag2;
  public Double extraValue;


  public static final Creator<Telemetry> CREATOR = new Creator<Telemetry>() {
    @Override
    public Telemetry createFromParcel(Parcel source) {
      Telemetry t = new Telemetry();
      // Reads in exactly the order writeToParcel writes; a new field must go at the same position
      // on both sides.
      t.timestamp = new Date(source.readLong());
      t.rssi = source.readInt();
      t.frameVersion = source.readInt();
      t.deviceId = source.readParcelable(DeviceId.class.getClassLoader());
      // readDouble yields a primitive that is boxed here, so temperatures rebuilt from a parcel
      // are never null.
      t.temperature = source.readDouble();
      t.ambientLight = source.readDouble();
      t.accelerometer = source.readParcelable(Vector3.class.getClassLoader());
      t.magnetometer = source.readParcelable(Vector3.class.getClassLoader());
      t.batteryVoltage = source.readInt();
      // readValue pairs with writeValue and keeps a null percentage null.
      t.batteryPercentage = (Integer) source.readValue(Integer.class.getClassLoader());
      return t;
    }

    @Override
    public Telemetry[] newArray(int size) {
      return new Telemetry[size];
    }
  };

  @Override public int describeContents() {
    return 0;
  }

  @Override public String toString() {
    return "EstimoteTelemetry{" +
        "deviceId='" + deviceId + '\'' +
        ", timestamp=" + timestamp +
        ", rssi=" + rssi +
        ", temperature=" + temperature +
        ", ambientLight=" + ambientLight +
        ", accelerometer=" + accelerometer +
        ", magnetometer=" + magnetometer +
        ", batteryVoltage=" + batteryVoltage +
        ", batteryPercentage=" + batteryPercentage +
        ", motionDuration=" + motionDuration +
        ", previousMotionDuration=" + previousMotionDuration +
        ", uptime=" + uptime +
        ", GPIO=" + Arrays.toString(gpio) +
        ", motionState=" + motionState +
        '}';
  }

  /**
   * timestamp must be non-null, and temperature and ambientLight are unboxed here, so all of them
   * must be set before parceling. batteryPercentage may be null.
   */
  @Override public void writeToParcel(Parcel dest, int flags) {
    // Written as epoch milliseconds; CREATOR rebuilds a java.util.Date even when the parser stored
    // a java.sql.Date.
    dest.writeLong(timestamp.getTime());
    dest.writeInt(rssi);
    dest.writeInt(frameVersion);
    dest.writeParcelable(deviceId, 0);
    dest.writeDouble(temperature);
    dest.writeDouble(ambientLight);
    dest.writeParcelable(accelerometer, 0);
    dest.writeParcelable(magnetometer, 0);
    dest.writeInt(batteryVoltage);
    dest.writeValue(batteryPercentage);
  }
}
