/*
 * Immutable pair of scan and wait durations in milliseconds, with value equality and Parcelable
 * support so it can travel in Android parcels.
 */
package com.estimote.sdk.service.scan;

import android.os.Parcel;
import android.os.Parcelable;

public final class ScanPeriod implements Parcelable {

  /**
   * Reads the two longs in the order writeToParcel writes them, scan time first; changing one
   * order without the other swaps the fields.
   */
  public static final Creator<ScanPeriod> CREATOR = new Creator<ScanPeriod>() {

    public ScanPeriod readPeriod(Parcel parcel) {
      return new ScanPeriod(parcel.readLong(), parcel.readLong());
    }

    public ScanPeriod[] newPeriodArray(int size) {
      return new ScanPeriod[size];
    }

    @Override
    public ScanPeriod createFromParcel(Parcel parcel) {
      return readPeriod(parcel);
    }

    @Override
    public ScanPeriod[] newArray(int size) {
      return newPeriodArray(size);
    }

  };

  public final long scanPeriodMillis;
  public final long waitTimeMillis;

  public ScanPeriod(long scanPeriodMillis, long waitTimeMillis) {
    this.scanPeriodMillis = scanPeriodMillis;
    this.waitTimeMillis = waitTimeMillis;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public boolean equals(Object other) {
    boolean result = true;
    if (this == other) {
      return result;
    }
    if (other != null) {
      if (this.getClass() == other.getClass()) {
        if ((this.scanPeriodMillis != ((ScanPeriod) other).scanPeriodMillis)
            || (this.waitTimeMillis != ((ScanPeriod) other).waitTimeMillis)) {
          result = false;
        }
      } else {
        result = false;
      }
    } else {
      result = false;
    }
    return result;
  }

  @Override
  public int hashCode() {
    // Folds each long into an int by XORing its high and low halves, as Long.hashCode does. It
    // then combines them as 31 × scan + wait, so equal periods hash alike.
    return ((int) (this.scanPeriodMillis ^ this.scanPeriodMillis >>> 32)) * 31
        + (((int) (this.waitTimeMillis ^ this.waitTimeMillis >>> 32)));
  }

  @Override
  public String toString() {
    return "ScanPeriodData{" +
        "scanPeriodMillis=" + scanPeriodMillis +
        ", waitTimeMillis=" + waitTimeMillis +
        '}';
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    parcel.writeLong(this.scanPeriodMillis);
    parcel.writeLong(this.waitTimeMillis);
  }

}
