/*
 * Holds one beacon's identity, name, color, battery estimate and settings as an immutable value
 * object whose fields carry Gson annotations naming their JSON keys, and passes it between Android
 * components as a Parcelable. The parcel constructor and writeToParcel form a pair that must
 * handle the same fields in the same order, and CREATOR is the entry point Android calls to
 * rebuild instances from a parcel. equals and hashCode cover all eight fields, so objects built
 * from the same data compare equal.
 */
package com.estimote.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.estimote.sdk.MacAddress;

import java.util.UUID;

public class BeaconInfo implements Parcelable {
	@com.google.gson.annotations.SerializedName(value = "uuid") public final UUID uuid;
	@com.google.gson.annotations.SerializedName(value = "major") public final Integer major;
	@com.google.gson.annotations.SerializedName(value = "minor") public final Integer minor;
	@com.google.gson.annotations.SerializedName(value = "mac") public final MacAddress macAddress;
	@com.google.gson.annotations.SerializedName(value = "name") public final String name;
	@com.google.gson.annotations.SerializedName(value = "color") public final Color color;
	@com.google.gson.annotations.SerializedName(value = "battery_life_expectancy_in_days") public final Double batteryLifeExpectancyInDays;
	@com.google.gson.annotations.SerializedName(value = "settings") public final BeaconSettings settings;
	
	/**
	 * Reads fields strictly in the order writeToParcel wrote them, so a field added to one method
	 * but not the other shifts every later read. readValue returns null wherever writeValue was
	 * given null, so the boxed fields keep their nullability across a parcel.
	 */
	protected BeaconInfo(Parcel source) {
		this.uuid = (UUID)source.readValue(UUID.class.getClassLoader());
		this.major = (Integer)source.readValue(Integer.class.getClassLoader());
		this.minor = (Integer)source.readValue(Integer.class.getClassLoader());
		this.macAddress = (MacAddress)source.readValue(MacAddress.class.getClassLoader());
		this.name = source.readString();
		// -1 stands for a missing color
		final int tmpColor = source.readInt();
		// The stored number is a Color ordinal, so reordering the Color constants changes which
		// color a parcel decodes to. A value past the last constant throws
		// ArrayIndexOutOfBoundsException.
		this.color = tmpColor == -1 ? null : Color.values()[tmpColor];
		this.batteryLifeExpectancyInDays = (Double)source.readValue(Double.class.getClassLoader());
		// settings is written last and so must be read last, and a null settings written by
		// writeParcelable comes back as null.
		this.settings = source.readParcelable(BeaconSettings.class.getClassLoader());
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		// Comparing getClass instead of using instanceof means a subclass instance never equals a
		// BeaconInfo, which keeps equals symmetric.
		if (o == null || getClass() != o.getClass()) return false;
		
		BeaconInfo that = (BeaconInfo)o;
		
		if (uuid != null ? !uuid.equals(that.uuid) : that.uuid != null) return false;
		if (major != null ? !major.equals(that.major) : that.major != null) return false;
		if (minor != null ? !minor.equals(that.minor) : that.minor != null) return false;
		if (macAddress != null ? !macAddress.equals(that.macAddress) : that.macAddress != null) return false;
		if (name != null ? !name.equals(that.name) : that.name != null) return false;
		// Enum constants are singletons, so a reference comparison is enough and also treats two
		// null colors as equal.
		if (color != that.color) return false;
		if (batteryLifeExpectancyInDays != null ? !batteryLifeExpectancyInDays.equals(that.batteryLifeExpectancyInDays) : that.batteryLifeExpectancyInDays != null) return false;
		return !(settings != null ? !settings.equals(that.settings) : that.settings != null);
	}
	
	@Override
	public int hashCode() {
		// Combines the same fields that equals checks with the usual 31 multiplier, counting a
		// null field as 0, so equal objects always hash alike; for example, an object whose fields
		// are all null hashes to 0.
		int result = uuid != null ? uuid.hashCode() : 0;
		result = 31 * result + (major != null ? major.hashCode() : 0);
		result = 31 * result + (minor != null ? minor.hashCode() : 0);
		result = 31 * result + (macAddress != null ? macAddress.hashCode() : 0);
		result = 31 * result + (name != null ? name.hashCode() : 0);
		result = 31 * result + (color != null ? color.hashCode() : 0);
		result = 31 * result + (batteryLifeExpectancyInDays != null ? batteryLifeExpectancyInDays.hashCode() : 0);
		result = 31 * result + (settings != null ? settings.hashCode() : 0);
		return result;
	}
	
	@Override
	public String toString() {
		return "BeaconInfo{" + "uuid='" + uuid + '\'' + ", major=" + major + ", minor=" + minor + ", macAddress='"
				+ macAddress + '\'' + ", name='" + name + '\'' + ", color=" + color + ", batteryLifeExpectancyInDays="
				+ batteryLifeExpectancyInDays + ", settings=" + settings + '}';
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeValue(uuid);
		dest.writeValue(major);
		dest.writeValue(minor);
		dest.writeValue(macAddress);
		dest.writeString(name);
		dest.writeInt(color == null ? -1 : color.ordinal());
		dest.writeValue(batteryLifeExpectancyInDays);
		dest.writeParcelable(settings, 0);
	}
	
	/**
	 * Android looks up this static CREATOR field by name to rebuild single instances and arrays,
	 * and both overrides only forward to the named helper methods.
	 */
	public static final Parcelable.Creator<BeaconInfo> CREATOR = new Parcelable.Creator<BeaconInfo>() {
		public BeaconInfo readBeaconInfo(final Parcel source) {
			return new BeaconInfo(source);
		}
		
		public BeaconInfo[] newBeaconInfoArray(final int size) {
			return new BeaconInfo[size];
		}
		
		@Override
		public BeaconInfo createFromParcel(final Parcel source) {
			return readBeaconInfo(source);
		}
		
		@Override
		public BeaconInfo[] newArray(final int size) {
			return newBeaconInfoArray(size);
		}
	};
}
