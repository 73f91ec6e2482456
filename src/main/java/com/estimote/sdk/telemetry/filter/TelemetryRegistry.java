/*
 * Returns active telemetry from a cache snapshot ordered strongest signal first and, when the
 * cloud client is authenticated, uploads every reading converted to SensorInfo. It also keeps a
 * set of MAC addresses whose emptiness decides whether tracking is on.
 */
package com.estimote.sdk.telemetry.filter;

import com.estimote.sdk.cloud.CloudClient;
import com.estimote.sdk.connection.internal.CharacteristicType;
import com.estimote.sdk.model.SensorInfo;
import com.estimote.sdk.service.scan.BeaconCache;
import com.estimote.sdk.telemetry.Telemetry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TelemetryRegistry {

    /**
     * Descending rssi: -50 sorts before -70.
     */
    private final static Comparator<Telemetry> rssiComparator = new Comparator<Telemetry>() {
        @Override
        public int compare(Telemetry lhs, Telemetry rhs) {
            return rhs.rssi < lhs.rssi ? -1 : rhs.rssi == lhs.rssi ? 0 : 1;
        }
    };

    private final Set<String> addresses = new HashSet<>();
    private final Map<String, Telemetry> latestByAddress = new HashMap<>();

    /**
     * Unboxes ambientLight, temperature and extraValue and dereferences the three durations, so it
     * needs a Telemetry carrying both motion and environment data, as completed parser results do;
     * one rebuilt from a Parcel lacks the durations and extraValue.
     */
    private SensorInfo toSensorInfo(Telemetry telemetry){
        SensorInfo sensorInfo = new SensorInfo();
        sensorInfo.identifier = telemetry.deviceId;
        sensorInfo.acceleration = telemetry.accelerometer;
        sensorInfo.ambientLightLevel = telemetry.ambientLight.floatValue();
        sensorInfo.batteryVoltage = telemetry.batteryVoltage;
        sensorInfo.magneticField = telemetry.magnetometer;
        sensorInfo.temperature = telemetry.temperature.floatValue();
        sensorInfo.motion = new SensorInfo.MotionState();
        sensorInfo.motion.currentState = telemetry.motionState;
        // Durations become whole seconds, e.g. 5 minutes gives 300.
        sensorInfo.motion.currentStateDuration = telemetry.motionDuration.unit.toSeconds(telemetry.motionDuration.value);
        sensorInfo.motion.previousStateDuration = telemetry.previousMotionDuration.unit.toSeconds(telemetry.previousMotionDuration.value);
        sensorInfo.uptime = telemetry.uptime.unit.toSeconds(telemetry.uptime.value);
        sensorInfo.warnings = new SensorInfo.Warnings();
        sensorInfo.warnings.applicationError = telemetry.alertFlag1;
        sensorInfo.warnings.rtcError = telemetry.alertFlag2;
        // Stamped with conversion time, not the reading's own timestamp.
        sensorInfo.scannedAt = System.currentTimeMillis();
        sensorInfo.pressure = telemetry.extraValue.floatValue();

        return sensorInfo;
    }

    public List<Telemetry> getSortedTelemetry(BeaconCache.CacheSnapshot cacheSnapshot) {
        List<Telemetry> filtered = cacheSnapshot.getActive(CharacteristicType.TELEMETRY);
        Collections.sort(filtered, rssiComparator);
        // Uploads only when something was found and the client is authenticated; the same sorted
        // list is returned either way.
        if (!filtered.isEmpty() && CloudClient.isAuthenticated()) {
            List<SensorInfo> sensors = new ArrayList<>();
            for (Telemetry t : filtered) {
                sensors.add(toSensorInfo(t));
            }
            CloudClient.getInstance().sendTelemetry(sensors);
        }
        return filtered;
    }

    public void addDevice(String macAddress) {
        addresses.add(macAddress);
    }

    public boolean hasDevices() {
        return !addresses.isEmpty();
    }

    public void removeDevice(String macAddress) {
        addresses.remove(macAddress);
    }

    /**
     * Same as hasDevices; duplicate addresses count once since they are kept in a set.
     */
    public boolean isTracking() {
        return hasDevices();
    }
}
