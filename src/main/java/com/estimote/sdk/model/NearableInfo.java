/*
 * Describes one nearable device as a mutable object whose fields carry Gson annotations naming
 * their JSON keys: identity, name, color, type, battery level, radio identifiers, sensor fault
 * flags and settings. It also implements Parcelable, but only a subset of fields crosses a parcel,
 * so a copy rebuilt through CREATOR carries null for batteryLevel, minor, major, uuid and
 * settings. equals and hashCode cover every field, so an original with any of those five set does
 * not equal its parcelled copy.
 */
package com.estimote.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.estimote.sdk.Nearable;

import java.util.UUID;

public class NearableInfo implements Parcelable {
	@com.google.gson.annotations.SerializedName(value = "identifier") public String identifier;
	@com.google.gson.annotations.SerializedName(value = "name") public String name;
	@com.google.gson.annotations.SerializedName(value = "color") public Color color;
	@com.google.gson.annotations.SerializedName(value = "type") public NearableType type;
	@com.google.gson.annotations.SerializedName(value = "batteryLevel") public Nearable.BatteryLevel batteryLevel;
	@com.google.gson.annotations.SerializedName(value = "minor") public Integer minor;
	@com.google.gson.annotations.SerializedName(value = "major") public Integer major;
	@com.google.gson.annotations.SerializedName(value = "uuid") public UUID uuid;
	@com.google.gson.annotations.SerializedName(value = "broken_motion") public Boolean brokenMotion;
	@com.google.gson.annotations.SerializedName(value = "broken_temperature") public Boolean brokenTemperature;
	@com.google.gson.annotations.SerializedName(value = "settings") public NearableSettings settings;
	
	/**
	 * The public no-argument constructor leaves every field null for callers or Gson to fill in
	 * afterwards.
	 */
	public NearableInfo() { }
	
	/**
	 * Must read exactly what writeToParcel writes and in the same order: two strings, two ordinal
	 * ints, then two nullable Booleans; every field not read here stays null.
	 */
	private NearableInfo(final Parcel source) {
		this.identifier = source.readString();
		this.name = source.readString();
		final int tmpColor = source.readInt();
		// -1 marks a missing color, and any other value is a Color ordinal. Writer and reader
		// must share the same Color order, and an index past the last constant throws.
		this.color = tmpColor == -1 ? null : Color.values()[tmpColor];
		final int tmpType = source.readInt();
		// type uses the same -1-or-ordinal scheme as color, so reordering the NearableType
		// constants changes which type a parcel decodes to.
		this.type = tmpType == -1 ? null : NearableType.values()[tmpType];
		this.brokenMotion = (Boolean)source.readValue(Boolean.class.getClassLoader());
		this.brokenTemperature = (Boolean)source.readValue(Boolean.class.getClassLoader());
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		// The getClass comparison keeps a subclass instance from ever equalling a NearableInfo.
		if (o == null || getClass() != o.getClass()) return false;
		
		NearableInfo that = (NearableInfo)o;
		
		if (identifier != null ? !identifier.equals(that.identifier) : that.identifier != null) return false;
		if (name != null ? !name.equals(that.name) : that.name != null) return false;
		// color, type and batteryLevel are enums, so reference comparison is correct and also
		// matches two nulls.
		if (color != that.color) return false;
		if (type != that.type) return false;
		if (batteryLevel != that.batteryLevel) return false;
		if (minor != null ? !minor.equals(that.minor) : that.minor != null) return false;
		if (major != null ? !major.equals(that.major) : that.major != null) return false;
		if (uuid != null ? !uuid.equals(that.uuid) : that.uuid != null) return false;
		if (brokenMotion != null ? !brokenMotion.equals(that.brokenMotion) : that.brokenMotion != null) return false;
		if (brokenTemperature != null ? !brokenTemperature.equals(that.brokenTemperature) : that.brokenTemperature != null) return false;
		return !(settings != null ? !settings.equals(that.settings) : that.settings != null);
	}
	
	@Override
	public int hashCode() {
		// Mixes the eleven fields that equals compares using the 31 multiplier, with a null field
		// adding 0; for instance, identifier "a" with every other field null gives 97 multiplied
		// by 31 ten times, wrapping on int overflow.
		int result = identifier != null ? identifier.hashCode() : 0;
		result = 31 * result + (name != null ? name.hashCode() : 0);
		result = 31 * result + (color != null ? color.hashCode() : 0);
		result = 31 * result + (type != null ? type.hashCode() : 0);
		result = 31 * result + (batteryLevel != null ? batteryLevel.hashCode() : 0);
		result = 31 * result + (minor != null ? minor.hashCode() : 0);
		result = 31 * result + (major != null ? major.hashCode() : 0);
		result = 31 * result + (uuid != null ? uuid.hashCode() : 0);
		result = 31 * result + (brokenMotion != null ? brokenMotion.hashCode() : 0);
		result = 31 * result + (brokenTemperature != null ? brokenTemperature.hashCode() : 0);
		result = 31 * result + (settings != null ? settings.hashCode() : 0);
		return result;
	}
	
	@Override
	public String toString() {
		return "NearableInfo{" + "identifier='" + identifier + '\'' + ", name='" + name + '\'' + ", color=" + color + ", type="
				+ type + ", batteryLevel=" + batteryLevel + ", minor=" + minor + ", major=" + major + ", uuid="
				+ uuid + ", brokenMotion=" + brokenMotion + ", brokenTemperature=" + brokenTemperature
				+ ", settings="	+ settings + '}';
	}
	
	// Only identifier, name, color, type and the broken flags are parcelled
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(identifier);
		dest.writeString(name);
		// A null enum is written as -1 so the reader can tell it apart from ordinal 0.
		dest.writeInt(color == null ? -1 : color.ordinal());
		dest.writeInt(type == null ? -1 : type.ordinal());
		// writeValue keeps a null Boolean distinct from false, which a primitive boolean write
		// could not do.
		dest.writeValue(brokenMotion);
		dest.writeValue(brokenTemperature);
	}
	
	/**
	 * Android finds this static field by name to rebuild objects and arrays, and the overrides
	 * only forward to the named helpers.
	 */
	public static final Parcelable.Creator<NearableInfo> CREATOR = new Parcelable.Creator<NearableInfo>() {
		public NearableInfo readNearableInfo(final Parcel source) {
			return new NearableInfo(source);
		}
		
		public NearableInfo[] newNearableInfoArray(final int size) {
			return new NearableInfo[size];
		}
		
		@Override
		public NearableInfo createFromParcel(final Parcel source) {
			return readNearableInfo(source);
		}
		
		@Override
		public NearableInfo[] newArray(final int size) {
			return newNearableInfoArray(size);
		}
	};
}
