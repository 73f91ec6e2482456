/*
 * Keeps the latest view of nearables keyed by identifier, plus a separate set of pending
 * identifiers. getSortedNearables takes the snapshot's active nearables, merges them into the map
 * through update, and returns the map's values sorted by signal strength. update never touches the
 * pending set, so callers add and remove pending ids themselves.
 */
package com.estimote.sdk.service.scanning;

import com.estimote.sdk.Nearable;
import com.estimote.sdk.connection.internal.CharacteristicType;
import com.estimote.sdk.service.scan.BeaconCache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class NearableCache {
    /**
     * Sorts by RSSI from strongest to weakest: a nearable at -50 comes before one at -70.
     */
    private static final Comparator<Nearable> signalComparator = new Comparator<Nearable>() {
        @Override
        public int compare(Nearable lhs, Nearable rhs) {
            return rhs.rssi < lhs.rssi ? -1 : rhs.rssi == lhs.rssi ? 0 : 1;
        }
    };

    private final Set<String> pendingIds = new HashSet<>();
    private final Map<String, Nearable> devicesById = new HashMap<>();

    /**
     * @return {@link List} of {@link Nearable}s cached by this {@link NearableCache} sorted
     * by signal strength.
     */
    public List<Nearable> getSortedNearables(BeaconCache.CacheSnapshot snapshot) {
        List<Nearable> nearables = snapshot.getActive(CharacteristicType.NEARABLE);
        update(nearables);

        // The values are copied into a new list so that sorting does not touch the map; because
        // update replaces the map, only nearables in this snapshot appear.
        ArrayList<Nearable> nearableList = new ArrayList<>(devicesById.values());
        Collections.sort(nearableList, signalComparator);
        return nearableList;
    }

    public boolean hasPending() {
        return !pendingIds.isEmpty();
    }

    public void addPending(String id) {
        pendingIds.add(id);
    }

    public void removePending(String id) {
        pendingIds.remove(id);
    }

    /**
     * @return True, if some nearables are pending.
     */
    public boolean hasPendingEntries() {
        return !pendingIds.isEmpty();
    }

    /**
     * Replaces the whole map, so nearables missing from updates are dropped. For ids already
     * known, a firmware version of "Unknown" or a battery level of UNKNOWN keeps the previous
     * value, and every other field comes from the update.
     */
    public void update(List<Nearable> updates) {
        Map<String, Nearable> newMap = new HashMap<>();
        for (Nearable update : updates) {
            if (devicesById.containsKey(update.identifier)) {
                Nearable original = devicesById.get(update.identifier);

                Nearable newNearable = new Nearable(
                        update.identifier, update.region, update.firmwareState,
                        update.hardwareVersion, "Unknown".equals(update.firmwareVersion) ? original.firmwareVersion : update.firmwareVersion,
                        update.bootloaderVersion, update.temperature, update.rssi, update.isMoving,
                        update.xAcceleration, update.yAcceleration, update.zAcceleration,
                        update.currentMotionStateDuration, update.lastMotionStateDuration,
                        update.batteryLevel == Nearable.BatteryLevel.UNKNOWN ? original.batteryLevel : update.batteryLevel,
                        update.power
                );
                // Type and color are not constructor arguments, so they are copied from the
                // update, not from the original.
                newNearable.type = update.type;
                newNearable.color = update.color;
                newMap.put(newNearable.identifier, newNearable);
            } else {
                // A newly seen id is stored as the given object, without a copy.
                newMap.put(update.identifier, update);
            }
        }

        // The new map is built separately and swapped in at the end, so lookups during the loop
        // still see the previous state.
        devicesById.clear();
        devicesById.putAll(newMap);
    }
}
