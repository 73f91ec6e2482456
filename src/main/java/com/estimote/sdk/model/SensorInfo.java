package com.estimote.sdk.model;

import com.estimote.sdk.DeviceId;
import com.estimote.sdk.telemetry.Vector3;

/**
 * Sensor reading. Boxed fields may be null when a value is absent.
 */
public class SensorInfo {
	@com.estimote.sdk.repackaged.b.a.a.a.a.c_2(a = "identifier") public DeviceId identifier;
	@com.estimote.sdk.repackaged.b.a.a.a.a.c_2(a = "acceleration") public Vector3 acceleration;
	@com.estimote.sdk.repackaged.b.a.a.a.a.c_2(a = "magnetic_field") public Vector3 magneticField;
	@com.estimote.sdk.repackaged.b.a.a.a.a.c_2(a = "temperature") public Float temperature;
	@com.estimote.sdk.repackaged.b.a.a.a.a.c_2(a = "ambient_light_level") public Float ambientLightLevel;
	/**
	 * This is a primitive int, so an absent value reads as 0 rather than null.
	 */
	@com.estimote.sdk.repackaged.b.a.a.a.a.c_2(a = "battery_voltage") public int batteryVoltage;
	@com.estimote.sdk.repackaged.b.a.a.a.a.c_2(a = "uptime") public Long uptime;
	@com.estimote.sdk.repackaged.b.a.a.a.a.c_2(a = "scanned_at") public Long scannedAt;
	/**
	 * Starts non-null, so nested fields can be set directly. currentState may still be null, and
	 * both durations default to 0.
	 */
	@com.estimote.sdk.repackaged.b.a.a.a.a.c_2(a = "motion") public MotionState motion = new MotionState();
	@com.estimote.sdk.repackaged.b.a.a.a.a.c_2(a = "pressure") public Float pressure;
	/**
	 * Also non-null by default, with both flags starting null.
	 */
	@com.estimote.sdk.repackaged.b.a.a.a.a.c_2(a = "warnings") public Warnings warnings = new Warnings();
	
	public static class MotionState {
		@com.estimote.sdk.repackaged.b.a.a.a.a.c_2(a = "current_state") public Boolean currentState;
		@com.estimote.sdk.repackaged.b.a.a.a.a.c_2(a = "current_state_duration") public long currentStateDuration;
		@com.estimote.sdk.repackaged.b.a.a.a.a.c_2(a = "previous_state_duration") public long previousStateDuration;
	}
	
	public static class Warnings {
		@com.estimote.sdk.repackaged.b.a.a.a.a.c_2(a = "application_error") public Boolean applicationError;
		@com.estimote.sdk.repackaged.b.a.a.a.a.c_2(a = "rtc_error") public Boolean rtcError;
	}
}
