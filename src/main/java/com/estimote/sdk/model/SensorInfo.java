/*
 * Carries one telemetry snapshot for a device, with motion, acceleration, magnetic field,
 * temperature, light, pressure, battery, timing and warning fields, as a plain object whose fields
 * carry Gson annotations naming their JSON keys.
 */
package com.estimote.sdk.model;

import com.estimote.sdk.DeviceId;
import com.estimote.sdk.telemetry.Vector3;

public class SensorInfo {
	@com.google.gson.annotations.SerializedName(value = "identifier") public DeviceId identifier;
	@com.google.gson.annotations.SerializedName(value = "acceleration") public Vector3 acceleration;
	@com.google.gson.annotations.SerializedName(value = "magnetic_field") public Vector3 magneticField;
	@com.google.gson.annotations.SerializedName(value = "temperature") public Float temperature;
	@com.google.gson.annotations.SerializedName(value = "ambient_light_level") public Float ambientLightLevel;
	/**
	 * Unlike the boxed readings, batteryVoltage is a primitive int, so it holds 0 rather than null
	 * when it is never set.
	 */
	@com.google.gson.annotations.SerializedName(value = "battery_voltage") public int batteryVoltage;
	@com.google.gson.annotations.SerializedName(value = "uptime") public Long uptime;
	@com.google.gson.annotations.SerializedName(value = "scanned_at") public Long scannedAt;
	/**
	 * Starts as an empty MotionState, so on an object built with new, motion is non-null, with
	 * currentState null and both durations 0.
	 */
	@com.google.gson.annotations.SerializedName(value = "motion") public MotionState motion = new MotionState();
	@com.google.gson.annotations.SerializedName(value = "pressure") public Float pressure;
	/**
	 * Starts as an empty Warnings, so on an object built with new, only the two flags begin null,
	 * not the holder itself.
	 */
	@com.google.gson.annotations.SerializedName(value = "warnings") public Warnings warnings = new Warnings();
	
	public static class MotionState {
		@com.google.gson.annotations.SerializedName(value = "current_state") public Boolean currentState;
		@com.google.gson.annotations.SerializedName(value = "current_state_duration") public long currentStateDuration;
		@com.google.gson.annotations.SerializedName(value = "previous_state_duration") public long previousStateDuration;
	}
	
	public static class Warnings {
		@com.google.gson.annotations.SerializedName(value = "application_error") public Boolean applicationError;
		@com.google.gson.annotations.SerializedName(value = "rtc_error") public Boolean rtcError;
	}
}
