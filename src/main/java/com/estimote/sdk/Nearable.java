/*
 * Holds one reported state of a nearable, from identity and firmware versions to temperature,
 * RSSI, motion, acceleration, battery and power, and passes it between Android components as a
 * Parcelable. The public constructor derives orientation from the acceleration and leaves the only
 * two non-final fields, type and color, null for later assignment. writeToParcel and the Parcel
 * constructor must stay in lockstep field for field, with enums encoded as ordinals and -1 for
 * null. Equality and hashing use only the identifier.
 */
package com.estimote.sdk;

import android.os.Parcel;
import android.os.Parcelable;

public class Nearable implements Parcelable {

    public final String identifier;
    public final String hardwareVersion;
    public final String firmwareVersion;
    public final String bootloaderVersion;
    public final FirmwareState firmwareState;
    public final double temperature;
    public final int rssi;
    public final boolean isMoving;
    public final double xAcceleration;
    public final double yAcceleration;
    public final double zAcceleration;
    public final Orientation orientation;
    public final long currentMotionStateDuration;
    public final long lastMotionStateDuration;
    public final BatteryLevel batteryLevel;
    public final com.estimote.sdk.model.Power power;
    public final BeaconRegion region;
    /**
     * These two are public and non-final, unlike the other fields, so code outside the
     * constructors can set them.
     */
    public com.estimote.sdk.model.NearableType type;
    public com.estimote.sdk.model.Color color;

    /**
     * The framework finds this static CREATOR field by name to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<Nearable> CREATOR = new Parcelable.Creator<Nearable>() {
        @Override
        public Nearable createFromParcel(Parcel source) {
            return new Nearable(source);
        }

        @Override
        public Nearable[] newArray(int size) {
            return new Nearable[size];
        }
    };

    protected Nearable(Parcel in) {
        this.identifier = in.readString();
        this.hardwareVersion = in.readString();
        this.firmwareVersion = in.readString();
        this.bootloaderVersion = in.readString();
        int tmpFirmwareState = in.readInt();
        // Enums travel as ordinals, so reordering the constants of any enum here changes what
        // earlier parcels decode to.
        this.firmwareState = tmpFirmwareState == -1?null: FirmwareState.values()[tmpFirmwareState];
        this.temperature = in.readDouble();
        this.rssi = in.readInt();
        this.isMoving = in.readByte() != 0;
        this.xAcceleration = in.readDouble();
        this.yAcceleration = in.readDouble();
        this.zAcceleration = in.readDouble();
        int tmpOrientation = in.readInt();
        // Orientation is read back as stored, not recomputed from the acceleration.
        this.orientation = tmpOrientation == -1?null: Orientation.values()[tmpOrientation];
        this.currentMotionStateDuration = in.readLong();
        this.lastMotionStateDuration = in.readLong();
        int tmpBatteryLevel = in.readInt();
        // Unlike the other enums, -1 becomes UNKNOWN rather than null, so a null batteryLevel
        // comes back as UNKNOWN.
        this.batteryLevel = tmpBatteryLevel == -1? BatteryLevel.UNKNOWN: BatteryLevel.values()[tmpBatteryLevel];
        int tmpPower = in.readInt();
        this.power = tmpPower == -1?null: com.estimote.sdk.model.Power.values()[tmpPower];
        // BeaconRegion's class loader is passed so the nested region's class can be resolved when
        // it is read back.
        this.region = in.readParcelable(BeaconRegion.class.getClassLoader());
        int tmpType = in.readInt();
        this.type = tmpType == -1?null: com.estimote.sdk.model.NearableType.values()[tmpType];
        int tmpColor = in.readInt();
        this.color = tmpColor == -1?null: com.estimote.sdk.model.Color.values()[tmpColor];
    }

    public Nearable(String identifier, BeaconRegion region, FirmwareState firmwareState, String hardwareVersion, String firmwareVersion, String bootloaderVersion, double temperature, int rssi, boolean isMoving, double x, double y, double z, long currentMotionDuration, long previousMotionDuration, BatteryLevel batteryLevel, com.estimote.sdk.model.Power power) {
        this.identifier = identifier;
        this.region = region;
        this.firmwareState = firmwareState;
        this.hardwareVersion = hardwareVersion;
        this.firmwareVersion = firmwareVersion;
        this.bootloaderVersion = bootloaderVersion;
        this.temperature = temperature;
        this.rssi = rssi;
        this.isMoving = isMoving;
        this.xAcceleration = x;
        this.yAcceleration = y;
        this.zAcceleration = z;
        this.currentMotionStateDuration = currentMotionDuration;
        this.lastMotionStateDuration = previousMotionDuration;
        this.batteryLevel = batteryLevel;
        // This runs after isMoving and the axes are known. type and color are not set here and
        // stay null.
        this.orientation = this.computeOrientation(isMoving, x, y, z);
        this.power = power;
    }

    // Derives the resting orientation from the acceleration vector; unknown while moving.
    private Nearable.Orientation computeOrientation(boolean isMoving, double x, double y, double z) {
        if(isMoving) {
            return Nearable.Orientation.UNKNOWN;
        } else if(z > 800.0D) {
            return Nearable.Orientation.HORIZONTAL_UPSIDE_DOWN;
        } else if(z < -800.0D) {
            return Nearable.Orientation.HORIZONTAL;
        } else if(x > 700.0D) {
            return Nearable.Orientation.LEFT_SIDE;
        } else if(x < -700.0D) {
            return Nearable.Orientation.RIGHT_SIDE;
        } else if(y > 800.0D) {
            return Nearable.Orientation.VERTICAL;
        } else {
            return y < -800.0D? Nearable.Orientation.VERTICAL_UPSIDE_DOWN: Nearable.Orientation.UNKNOWN;
        }
    }

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public boolean equals(Object o) {
        if(this == o) {
            return true;
        } else if(o != null && this.getClass() == o.getClass()) {
            Nearable nearable = (Nearable)o;
            // A null identifier never equals another instance, and the getClass() check keeps
            // subclasses apart from this class.
            return this.identifier != null && this.identifier.equals(nearable.identifier);
        } else {
            return false;
        }
    }

    public int hashCode() {
        // Uses the same field as equals, so equal instances hash alike.
        return this.identifier.hashCode();
    }

    public String toString() {
        return "Nearable{identifier=\'" + this.identifier + '\'' + ", hardwareVersion=\'" + this.hardwareVersion + '\'' + ", firmwareVersion=\'" + this.firmwareVersion + '\'' + ", bootloaderVersion=\'" + this.bootloaderVersion + '\'' + ", firmwareState=" + this.firmwareState + ", temperature=" + this.temperature + ", rssi=" + this.rssi + ", isMoving=" + this.isMoving + ", xAcceleration=" + this.xAcceleration + ", yAcceleration=" + this.yAcceleration + ", zAcceleration=" + this.zAcceleration + ", orientation=" + this.orientation + ", currentMotionStateDuration=" + this.currentMotionStateDuration + ", lastMotionStateDuration=" + this.lastMotionStateDuration + ", batteryLevel=" + this.batteryLevel + ", power=" + this.power + ", region=" + this.region + ", type=" + this.type + ", color=" + this.color + '}';
    }

    /**
     * Write order and types must mirror Nearable(Parcel) exactly, or every later field decodes
     * from the wrong bytes.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.identifier);
        dest.writeString(this.hardwareVersion);
        dest.writeString(this.firmwareVersion);
        dest.writeString(this.bootloaderVersion);
        dest.writeInt(this.firmwareState == null ? -1 : this.firmwareState.ordinal());
        dest.writeDouble(this.temperature);
        dest.writeInt(this.rssi);
        // Written as one byte, 1 or 0; the reader treats any nonzero byte as true.
        dest.writeByte((byte)(this.isMoving?1:0));
        dest.writeDouble(this.xAcceleration);
        dest.writeDouble(this.yAcceleration);
        dest.writeDouble(this.zAcceleration);
        // The derived orientation is stored so the reader need not recompute it.
        dest.writeInt(this.orientation == null ? -1 : this.orientation.ordinal());
        dest.writeLong(this.currentMotionStateDuration);
        dest.writeLong(this.lastMotionStateDuration);
        dest.writeInt(this.batteryLevel == null ? -1 : this.batteryLevel.ordinal());
        dest.writeInt(this.power == null ? -1 : this.power.ordinal());
        dest.writeParcelable(this.region, 0);
        dest.writeInt(this.type == null ? -1 : this.type.ordinal());
        dest.writeInt(this.color == null ? -1 : this.color.ordinal());
    }

    public enum Orientation {
        UNKNOWN,
        HORIZONTAL,
        HORIZONTAL_UPSIDE_DOWN,
        VERTICAL,
        VERTICAL_UPSIDE_DOWN,
        LEFT_SIDE,
        RIGHT_SIDE;

        private Orientation() {
        }
    }

    public enum BatteryLevel {
        UNKNOWN(-1.0F),
        HIGH(2.95F),
        MEDIUM(2.7F),
        LOW(0.0F);

        /**
         * The voltage is fixed per level, with -1 for UNKNOWN; this class only stores and parcels
         * the level.
         */
        public final float voltage;

        private BatteryLevel(float voltage) {
            this.voltage = voltage;
        }
    }

    public enum FirmwareState {
        BOOTLOADER,
        APP;

        private FirmwareState() {
        }
    }
}
