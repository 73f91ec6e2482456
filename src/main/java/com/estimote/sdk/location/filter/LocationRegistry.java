/*
 * Returns active location readings from a cache snapshot ordered strongest signal first, and
 * separately keeps a set of MAC addresses whose emptiness decides whether tracking is on.
 */
package com.estimote.sdk.location.filter;

import com.estimote.sdk.connection.internal.CharacteristicType;
import com.estimote.sdk.location.Location;
import com.estimote.sdk.service.scan.BeaconCache;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LocationRegistry {

    /**
     * Orders by descending rssi, so -50 sorts before -70.
     */
    private final static Comparator<Location> rssiComparator = new Comparator<Location>() {
        @Override
        public int compare(Location lhs, Location rhs) {
            return rhs.rssi < lhs.rssi ? -1 : rhs.rssi == lhs.rssi ? 0 : 1;
        }
    };

    private final Set<String> addresses = new HashSet<>();

    public List<Location> getSortedLocations(BeaconCache.CacheSnapshot cacheSnapshot) {
        List<Location> filtered = cacheSnapshot.getActive(CharacteristicType.LOCATION);
        // Sorts the list getActive returned in place and hands that same list back.
        Collections.sort(filtered, rssiComparator);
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
     * Same answer as hasDevices; duplicate adds count once because addresses is a set.
     */
    public boolean isTracking() {
        return hasDevices();
    }
}
