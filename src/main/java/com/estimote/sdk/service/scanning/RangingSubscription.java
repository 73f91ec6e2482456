/*
 * Holds one client's ranging request: a region, the messenger to reply on, and the beacons from
 * the latest scan pass that fit the region. updateBeacons replaces that list each pass, and
 * getSortedBeacons orders it by estimated distance.
 */
package com.estimote.sdk.service.scanning;

import android.os.Messenger;

import com.estimote.sdk.Beacon;
import com.estimote.sdk.BeaconRegion;
import com.estimote.sdk.BeaconUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RangingSubscription {
    private final List<Beacon> beacons;
    public final BeaconRegion identifier;
    public final Messenger messenger;
    private static final Comparator<Beacon> DISTANCE_COMPARATOR =
            new Comparator<Beacon>() {
                @Override public int compare(Beacon a, Beacon b) {
                    return Double.compare(BeaconUtils.estimateDistance(a),
                            BeaconUtils.estimateDistance(b));
                }
            };

    public RangingSubscription(BeaconRegion identifier, Messenger messenger) {
        this.identifier = identifier;
        this.messenger = messenger;
        this.beacons = new ArrayList<Beacon>();
    }

    /**
     * Equality and hashCode use only the region, so two subscriptions with different messengers
     * but the same region are one set element.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RangingSubscription that = (RangingSubscription) o;

        return !(identifier != null ? !identifier.equals(that.identifier)
                : that.identifier != null);

    }

    @Override
    public int hashCode() {
        return identifier != null ? identifier.hashCode() : 0;
    }

    /**
     * Sorts the stored list in place, nearest first, and returns that same list, so a later
     * updateBeacons changes what the caller holds.
     */
    public final Collection<Beacon> getSortedBeacons() {
        Collections.sort(beacons, DISTANCE_COMPARATOR);
        return beacons;
    }
    public final void updateBeacons(Collection<Beacon> beacons) {
        this.beacons.clear();
        for (Beacon beacon : beacons) {
            if (BeaconUtils.matchesRegion(beacon, identifier)) {
                this.beacons.add(beacon);
            }
        }
    }
}
