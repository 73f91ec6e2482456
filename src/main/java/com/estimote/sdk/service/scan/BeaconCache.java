package com.estimote.sdk.service.scan;

import com.estimote.sdk.Beacon;
import com.estimote.sdk.Nearable;
import com.estimote.sdk.beacon.BeaconResult;
import com.estimote.sdk.connection.internal.CharacteristicType;
import com.estimote.sdk.location.Location;
import com.estimote.sdk.telemetry.Telemetry;
import com.estimote.sdk.util.Preconditions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/**
 * Keeps {@link Beacon}s, Eddystones, Locations, Nearables and Telemetry that were recently
 * seen nearby.
 * <p>
 * Entries are kept in two caches:
 * <ul>
 * <li><b>active</b> entries of every type.</li>
 * <li><b>background</b> entries, holding Estimote beacons only.</li>
 * </ul>
 */
public class BeaconCache {

    /**
     * Non-telemetry entries go stale after the larger of this timeout and two scan periods. With a
     * 30000 ms scan period the limit is max(60000, 20000) = 60000 ms.
     */
    private static final long SHORT_TIMEOUT_MS = TimeUnit.SECONDS.toMillis(20);
    /**
     * Only EDDYSTONE_TELEMETRY entries use this limit. Entries of type TELEMETRY follow the stale
     * rule instead.
     */
    private static final long LONG_TIMEOUT_MS = TimeUnit.SECONDS.toMillis(100);

    private long timeout = SHORT_TIMEOUT_MS;
    private ScanPeriod scanPeriods = new ScanPeriod(timeout, 30000L);

    /**
     * Entries of every type.
     */
    private final ConcurrentHashMap<String, CacheEntry> activeEntries = new ConcurrentHashMap<>();

    /**
     * Only Estimote beacons are kept in the background cache.
     */
    private final ConcurrentHashMap<String, CacheEntry> backgroundEntries = new ConcurrentHashMap<>();

    /**
     * Stores beacons along with the time stamp of last scan, so that we can remove them
     * when they are not recently scanned.
     */
    private static class CacheEntry {

        private CharacteristicType type;
        private Object value;
        /**
         * putEntry always sets this from a primitive long, so the unboxing in isStale never sees
         * null.
         */
        private Long timestamp;

        public CacheEntry(CharacteristicType type, Object value, Long timestamp) {
            Preconditions.checkNotNull(value);
            Preconditions.checkNotNull(type);
            this.type = type;
            this.value = value;
            this.timestamp = timestamp;
        }


        void update(Object value, CharacteristicType type, long timestamp) {
            Preconditions.checkNotNull(value);
            Preconditions.checkNotNull(type);
            this.value = value;
            this.type = type;
            this.timestamp = timestamp;
        }

        public boolean isTelemetry() {
            return getType() == CharacteristicType.EDDYSTONE_TELEMETRY;
        }

        public CharacteristicType getType() {
            return type;
        }

        public Object getValue2() {
            return value;
        }

        public Long getTimestamp() {
            return timestamp;
        }
    }

    /**
     * Snapshot of the cached entries, grouped by type.
     */
    public static class CacheSnapshot {
        public final Map<CharacteristicType, List> activeByType = new HashMap<>();
        public final Map<CharacteristicType, List> backgroundByType = new HashMap<>();

        /**
         * Every CharacteristicType gets a list first, so the get calls below never return null. A
         * type with no entries yields an empty list. The lists hold the cached values, not the
         * entries.
         */
        public CacheSnapshot(ConcurrentHashMap<String, CacheEntry> activeEntries, ConcurrentHashMap<String, CacheEntry> bgEntries) {
            for (CharacteristicType type : CharacteristicType.values()) {
                activeByType.put(type, new ArrayList());
                backgroundByType.put(type, new ArrayList());
            }
            for (CacheEntry entry : activeEntries.values()) {
                activeByType.get(entry.getType()).add(entry.getValue2());
            }
            for (CacheEntry entry : bgEntries.values()) {
                backgroundByType.get(entry.getType()).add(entry.getValue2());
            }
        }

        @SuppressWarnings("unchecked")
        public <T> List<T> getActive(CharacteristicType type) {
            // Only a null type misses the map, because the constructor fills every type.
            return activeByType.get(type) != null ? activeByType.get(type) : Collections.emptyList();
        }

        @SuppressWarnings("unchecked")
        public <T> List<T> getBackground(CharacteristicType type) {
            return backgroundByType.get(type) != null ? backgroundByType.get(type) : Collections.emptyList();
        }
    }

    /**
     * An existing entry is updated in place, and its type is replaced too. A key therefore always
     * reflects the type of its latest put.
     */
    private CacheEntry putEntry(Map<String, CacheEntry> map, String key, Object value, CharacteristicType type, long timestamp) {
        CacheEntry entry = map.get(key);
        if (entry == null) {
            entry = new CacheEntry(type, value, timestamp);
            map.put(key, entry);
        } else {
            entry.update(value, type, timestamp);
        }
        return entry;
    }

    /**
     * Creates key for estimote beacons.
     */
    private String keyForBeacon(Beacon beacon) {
        return CharacteristicType.ESTIMOTE_DEFAULT.name() + "-" + beacon.getMacAddress().toStandardString();
    }

    /**
     * Creates key for eddystone beacons.
     */
    private String keyForEddystone(BeaconResult result) {
        // UID and telemetry frames from the same MAC get separate keys. Neither overwrites the
        // other, and they expire under different rules.
        if (result.telemetry == null) {
            return CharacteristicType.EDDYSTONE_UID.name() + "-" + result.macAddress.toStandardString();
        } else {
            return CharacteristicType.EDDYSTONE_TELEMETRY.name() + "-" + result.macAddress.toStandardString();
        }
    }

    /**
     * Creates key for locations.
     */
    private String keyForLocation(Location location) {
        return CharacteristicType.LOCATION.name() + "-" + location.deviceId.toHexString();
    }

    /**
     * Creates key for nearables.
     */
    private String keyForNearable(Nearable nearable) {
        return CharacteristicType.NEARABLE.name() + "-" + nearable.identifier;
    }

    /**
     * Creates key for telemetry.
     */
    private String keyForTelemetry(Telemetry telemetry) {
        return CharacteristicType.TELEMETRY.name() + "-" + telemetry.deviceId.toHexString();
    }


    /**
     * Removes stale and old entries from the map.
     *
     * @param entries   Mutable future snapshot of cache entries. Entries that should not
     *                  be in the snapshot will be removed.
     */
    private void expireEntries(Map<String, CacheEntry> entries, long now) {
        // Entries are removed through the iterator, which ConcurrentHashMap supports while
        // iterating.
        for (Iterator<Map.Entry<String, CacheEntry>> iter = entries.entrySet().iterator(); iter.hasNext(); ) {
            final CacheEntry entry = iter.next().getValue();
            if (entry.isTelemetry() && isExpired(now, entry)) {
                // Telemetry expires only when too old - this value is much longer than
                // the normal timeout.
                iter.remove();
            } else if (!entry.isTelemetry() && isStale(now, entry)) {
                iter.remove();
            }
        }
    }

    private boolean isStale(long now, CacheEntry entry) {
        // The two-scan-period floor lets an entry survive one following period with no sighting.
        // With a scan period of 15000 ms and a timeout of 20000 ms, the limit is max(30000, 20000)
        // = 30000 ms.
        return now - entry.getTimestamp() > Math.max(2 * scanPeriods.scanPeriodMillis, timeout);
    }

    private boolean isExpired(long now, CacheEntry entry) {
        return now - entry.getTimestamp() > LONG_TIMEOUT_MS;
    }

    /**
     * Clears all the cache.
     */
    public void clear() {
        activeEntries.clear();
        backgroundEntries.clear();
    }

    /**
     * Sets new timeout.
     */
    public void setTimeout(long timeout) {
        // Takes effect at the next snapshot, and existing entries are judged against the new
        // value.
        this.timeout = timeout;
    }

    /**
     * Adds beacon to the active cache.
     */
    public void putBeacon(Beacon beacon, long now) {
        putEntry(activeEntries, keyForBeacon(beacon), beacon, CharacteristicType.ESTIMOTE_DEFAULT, now);
    }

    /**
     * Adds eddystone beacon to the active cache.
     */
    public void putEddystone(BeaconResult result, long now) {
        if (result.telemetry == null) {
            putEntry(activeEntries, keyForEddystone(result), result, CharacteristicType.EDDYSTONE_UID, now);
        } else {
            putEntry(activeEntries, keyForEddystone(result), result, CharacteristicType.EDDYSTONE_TELEMETRY, now);
        }
    }

    /**
     * Adds location to the active cache.
     */
    public void putLocation(Location location, long now) {
        putEntry(activeEntries, keyForLocation(location), location, CharacteristicType.LOCATION, now);
    }

    /**
     * Adds nearable to the active cache.
     */
    public void putNearable(Nearable nearable, long now) {
        putEntry(activeEntries, keyForNearable(nearable), nearable, CharacteristicType.NEARABLE, now);
    }

    /**
     * Adds telemetry to the active cache.
     */
    public void putTelemetry(Telemetry telemetry, long now) {
        putEntry(activeEntries, keyForTelemetry(telemetry), telemetry, CharacteristicType.TELEMETRY, now);
    }

    /**
     * Sets new scan periods.
     */
    public void setScanPeriods(ScanPeriod scanPeriods) {
        this.scanPeriods = scanPeriods;
    }

    /**
     * Create beacon cache snapshot and removes stale entries from the cache.
     */
    public CacheSnapshot snapshot(long now) {
        // Expiry runs before copying, so the snapshot never holds entries that are over their
        // limit at now.
        expireEntries(activeEntries, now);
        expireEntries(backgroundEntries, now);
        return new CacheSnapshot(activeEntries, backgroundEntries);
    }

    /**
     * Adds beacon to the background cache.
     */
    public void putEstimoteBackground(Beacon beacon, long now) {
        // Uses the same key as putBeacon but a separate map, so one beacon can sit in both caches.
        putEntry(backgroundEntries, keyForBeacon(beacon), beacon, CharacteristicType.ESTIMOTE_DEFAULT, now);
    }
}
