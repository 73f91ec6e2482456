/*
 * Keeps the set of region trackers and ranging subscriptions and matches each scan pass's beacons
 * against them. rangeBeacons feeds default-profile sightings to subscriptions and trackers, then
 * returns the trackers still active plus a snapshot of subscriptions; collectTrackers runs the
 * same tracker update for single sightings. Adding or removing a tracker or subscription, or
 * setting the listener, reports the combined list of regions. The timeout and the expiry policy
 * together set the windows used for activity and staleness.
 */
package com.estimote.sdk.service.scanning;

import com.estimote.sdk.Beacon;
import com.estimote.sdk.BeaconRegion;
import com.estimote.sdk.BeaconUtils;
import com.estimote.sdk.EmptyRegion;
import com.estimote.sdk.connection.internal.DeviceProfile;
import com.estimote.sdk.service.scanning.internal.ExpiryPolicy;
import com.estimote.sdk.service.scanning.internal.ScanResultCollector;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class RangingManager {
    public interface RangingListener {
        void onIdentifiersChanged(List<BeaconRegion> activeIdentifiers);
    }

    private static final long DEFAULT_TIMEOUT = TimeUnit.SECONDS.toMillis(20);

    private long timeout = DEFAULT_TIMEOUT;
    /**
     * Built once from timeout as it stands at construction, 20 seconds; setTimeout later does not
     * rebuild it, and only setExpiryPolicy replaces it.
     */
    private ExpiryPolicy expiryPolicy = new ExpiryPolicy(
            timeout,
            30000L);

    private final Set<RangingSubscription> subscriptions = new HashSet<RangingSubscription>();
    private final Set<RegionTracker> trackers = new HashSet<RegionTracker>();

    private RangingListener listener;

    /*
     * Tracker helpers
     */

    private List<RegionTracker> findTrackersFor(Beacon sighting, boolean isSecureScan) {
        // Keeps a tracker when the beacon fits its region and the XOR test holds: secure sightings
        // pair only with EmptyRegion trackers, plain sightings only with other regions.
        List<RegionTracker> ret = new ArrayList<RegionTracker>();

        for (RegionTracker tracker : trackers) {
            if (BeaconUtils.matchesRegion(sighting, tracker.region) &&
                    !(isSecureScan ^ (tracker.region instanceof EmptyRegion))) {
                ret.add(tracker);
            }
        }

        return ret;
    }

    private List<RegionTracker> collectTimedOut(Collection<Beacon> directResults,
                                           Collection<Beacon> secureResults,
                                           long now) {
        // Each matched tracker is handed the whole collection and tested for timeout once per
        // sighting it matches, so the returned list can hold a tracker more than once.
        List<RegionTracker> ret = new ArrayList<RegionTracker>();

        for (Beacon sighting : directResults) {
            for (RegionTracker tracker : findTrackersFor(sighting, false)) {
                tracker.updateBeacons(directResults);
                if (tracker.isTimedOut(now)) {
                    ret.add(tracker);
                }
            }
        }

        for (Beacon sighting : secureResults) {
            for (RegionTracker tracker : findTrackersFor(sighting, true)) {
                tracker.updateBeacons(secureResults);
                if (tracker.isTimedOut(now)) {
                    ret.add(tracker);
                }
            }
        }

        return ret;
    }

    private List<RegionTracker> getActiveTrackers(long now) {
        List<RegionTracker> ret = new ArrayList<RegionTracker>();

        // The activity window is the longer of twice the expiry timeout and timeout; with an
        // expiry timeout of 5000 and timeout 20000 it is 20000, with 15000 and 20000 it is 30000.
        long timeout = Math.max(2 * expiryPolicy.timeoutMillis, this.timeout);

        for (RegionTracker tracker : trackers) {
            if (tracker.isActive(now, timeout)) {
                ret.add(tracker);
            }
        }

        return ret;
    }

    /* 
     * Listener helpers
     */

    private void notifyListener() {
        if (this.listener != null) {
            // Tracker regions come first, then subscription identifiers, each in HashSet order; a
            // region held by both appears twice.
            List<BeaconRegion> identifiers = new ArrayList<BeaconRegion>();
            for (RegionTracker tracker : trackers) {
                identifiers.add(tracker.region);
            }
            for (RangingSubscription subscription : subscriptions) {
                identifiers.add(subscription.identifier);
            }
            listener.onIdentifiersChanged(identifiers);
        }
    }

    /* 
     * Ranging
     */

    public static class RangingResult {
        public final List<RegionTracker> trackers;
        public final List<RangingSubscription> subscriptions;

        public RangingResult(List<RegionTracker> trackers, List<RangingSubscription> subscriptions) {
            this.trackers = trackers;
            this.subscriptions = subscriptions;
        }
    }

    public RangingResult rangeBeacons(ScanResultCollector.Results results, long now) {
        List<Beacon> regionSightings = results.getBeacons(DeviceProfile.ESTIMOTE_DEFAULT);
        List<Beacon> secureSightings = results.getSecureBeacons(DeviceProfile.ESTIMOTE_DEFAULT);

        // EmptyRegion subscriptions get the secure list, others the plain list. Trackers are
        // updated before getActiveTrackers so activity reflects this pass, and the returned
        // subscription list is a copy unaffected by later add or remove calls.
        for (RangingSubscription subscription : subscriptions) {
            if (subscription.identifier instanceof EmptyRegion) {
                subscription.updateBeacons(secureSightings);
            } else {
                subscription.updateBeacons(regionSightings);
            }
        }
        collectTimedOut(regionSightings, secureSightings, now);

        RangingResult ret = new RangingResult(
                getActiveTrackers(now),
                new ArrayList<RangingSubscription>(subscriptions));

        return ret;
    }

    public List<RegionTracker> collectTrackers(final Beacon sighting,
                                                              final Beacon secureSighting,
                                                              final long now) {
        // A null sighting becomes an empty collection, so either argument may be null.
        Collection<Beacon> sightings = (sighting != null) ? Collections.singleton(sighting) :
                Collections.<Beacon>emptyList();
        Collection<Beacon> secureSightings = (secureSighting != null) ?
                Collections.singleton(secureSighting) :
                Collections.<Beacon>emptyList();

        return collectTimedOut(sightings, secureSightings, now);
    }

    /* 
     * Public methods
     */

    public void setExpiryPolicy(ExpiryPolicy policy) {
        expiryPolicy = policy;
    }

    public void addTracker(RegionTracker tracker) {
        trackers.add(tracker);
        notifyListener();
    }

    /**
     * Subscriptions are equal by region, so adding one for a region already held keeps the earlier
     * one and its messenger.
     */
    public void addSubscription(RangingSubscription subscription) {
        subscriptions.add(subscription);
        notifyListener();
    }

    public void setListener(RangingListener listener) {
        this.listener = listener;
        notifyListener();
    }

    public void removeSubscription(String id) {
        // Removes every subscription whose region identifier equals id; id must be non-null, and
        // the listener is notified even if nothing matched.
        Iterator<RangingSubscription> i = subscriptions.iterator();
        while (i.hasNext()) {
            RangingSubscription subscription = i.next();
            if (id.equals(subscription.identifier.getIdentifier())) {
                i.remove();
            }
        }

        notifyListener();
    }

    public boolean isActive() {
        return !subscriptions.isEmpty() || !trackers.isEmpty();
    }

    public boolean hasStaleTracker(long now) {
        // Staleness uses the longer of timeout and the expiry timeout, so 20000 against 5000 gives
        // 20000, and the loop returns at the first stale tracker.
        long graceTimeout = Math.max(timeout, expiryPolicy.timeoutMillis);

        for (RegionTracker tracker : trackers) {
            if (tracker.isStale(now, graceTimeout)) {
                return true;
            }
        }

        return false;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public void removeTracker(String id) {
        Iterator<RegionTracker> i = trackers.iterator();
        while (i.hasNext()) {
            RegionTracker tracker = i.next();
            if (id.equals(tracker.region.getIdentifier())) {
                i.remove();
            }
        }

        notifyListener();
    }

    public boolean hasSubscriptions() {
        return !subscriptions.isEmpty();
    }
}
