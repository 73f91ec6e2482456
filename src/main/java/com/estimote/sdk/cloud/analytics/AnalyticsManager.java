/*
 * Records proximity events for beacons owned by the account and uploads them in batches.
 * recordEvent stores events in an EventStore only after refreshKnownDevices has loaded the set of
 * owned devices, and only for beacons in that set; while a refresh runs, events are dropped. Once
 * the store holds at least batchSize events and no upload is in flight, sendBatch sends the oldest
 * batch. On success, onBatchSent deletes stored events up to that batch's last timestamp.
 * pendingRequests, syncing, knownDevices and lastTimestamp are shared between these calls and the
 * cloud callbacks.
 */
package com.estimote.sdk.cloud.analytics;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

import com.estimote.sdk.Beacon;
import com.estimote.sdk.BeaconUtils;
import com.estimote.sdk.EstimoteSdk;
import com.estimote.sdk.SystemRequirementsHelper;
import com.estimote.sdk.cloud.CloudCallback;
import com.estimote.sdk.cloud.CloudClient;
import com.estimote.sdk.model.BeaconInfo;
import com.estimote.sdk.cloud.model.analytics.AnalyticsEvent;
import com.estimote.sdk.cloud.model.analytics.AnalyticsEventType;
import com.estimote.sdk.exception.CloudException;
import com.estimote.sdk.util.Preconditions;
import com.estimote.sdk.logging.Clock;
import com.estimote.sdk.internal.utils.FrameType;
import com.estimote.sdk.logging.Logger;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public class AnalyticsManager {

    private static AnalyticsManager instance;

    /**
     * Number of events per upload, and also the store count that triggers one.
     */
    private int batchSize = 100;
    private final String deviceId;
    private Context context;

    /**
     * Count of uploads in flight; recordEvent starts a new one only when it is zero.
     */
    private AtomicInteger pendingRequests;
    private final LocationManager locationManager;
    private final Criteria criteria;
    private EventStore eventStore;
    private final CloudClient cloudClient;
    private final Clock clock;

    /**
     * Null until the first successful refresh; recordEvent treats null as a cue to fetch.
     */
    private Set<Beacon> knownDevices;
    /**
     * Set while a device fetch is in progress. It blocks a second fetch and makes recordEvent drop
     * events.
     */
    private boolean syncing;

    /**
     * Timestamp of the last event in the batch being sent; onBatchSent deletes stored events up to
     * it.
     */
    long lastTimestamp;

    AnalyticsManager(Context context, CloudClient cloudClient, EventStore eventStore, Clock clock) {
        this.context = context;
        // The platform ANDROID_ID, copied into every event created here.
        this.deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

        this.pendingRequests = new AtomicInteger(0);

        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        this.criteria = new Criteria();
        // Coarse accuracy widens which enabled providers getBestProvider may return.
        criteria.setAccuracy(Criteria.ACCURACY_COARSE);

        this.eventStore = eventStore;
        this.cloudClient = cloudClient;
        this.clock = clock;
    }

    public static AnalyticsManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AnalyticsManager.class) {
                // Stores the application context, so the singleton does not keep a reference to
                // the caller's context.
                instance = new AnalyticsManager(context.getApplicationContext(),
                        CloudClient.getInstance(), new SqliteEventStore(context.getApplicationContext()), new Clock());
            }
        }
        return instance;
    }

    private AnalyticsEvent createEvent(Beacon beacon, AnalyticsEventType eventType) {
        AnalyticsEvent event = new AnalyticsEvent();
        event.timestamp = clock.now();
        boolean foreground = isInForeground(context);
        event.foreground = foreground;

        // The region key is uuid:major:minor; a beacon with major 1 and minor 2 gives <uuid>:1:2.
        event.region = beacon.getProximityUUID() + ":" + beacon.getMajor() + ":" + beacon.getMinor();
        event.location = getLastLocation();
        event.deviceId = deviceId;
        event.eventType = eventType;
        return event;
    }

    private boolean isInForeground(Context context) {
        return SystemRequirementsHelper.isAppInForeground(context);
    }

    private AnalyticsEvent.GeoLocation getLastLocation() {
        // Returns null when location for analytics is disabled, no enabled provider matches, or
        // the provider has no cached fix; no new fix is requested.
        if (EstimoteSdk.isAnalyticsLocationEnabled() && locationManager != null) {
            String provider = locationManager.getBestProvider(criteria, true);
            if (provider != null) {
                Location lastKnownLocation = locationManager.getLastKnownLocation(provider);
                if (lastKnownLocation != null) {
                    return new AnalyticsEvent.GeoLocation(lastKnownLocation.getLatitude(),
                            lastKnownLocation.getLongitude());
                }
            }
        }
        return null;
    }

    private void sendBatch() {
        // Counted before the request, so recordEvent will not start an overlapping batch.
        pendingRequests.incrementAndGet();
        final EventBatch batch = takeBatch();

        // Kept in a field because the success path deletes by this value, not by the event list.
        lastTimestamp = batch.getLastTimestamp();
        cloudClient.sendAnalyticsEvents(batch.getEvents(), new CloudCallback<Void>() {

            @Override
            public void failure(CloudException e) {
                // On failure the events stay in the store and are sent when a later recordEvent
                // finds no upload pending.
                onRequestFinished();
            }

            @Override
            public void success(Void aVoid) {
                onBatchSent(batch.getEvents());
            }
        });
    }

    private EventBatch takeBatch() {
        // Oldest first, at most batchSize events.
        return new EventBatch(eventStore.getOldestEvents(getBatchSize()));
    }

    private int getBatchSize() {
        return batchSize;
    }

    public AnalyticsEventType toEventType(BeaconUtils.Proximity proximity) {
        AnalyticsEventType eventType;
        // IMMEDIATE, NEAR and FAR map one to one; any other proximity becomes UNKNOWN.
        switch (proximity) {
            case IMMEDIATE:
                eventType = AnalyticsEventType.IMMEDIATE;
                break;
            case NEAR:
                eventType = AnalyticsEventType.NEAR;
                break;
            case FAR:
                eventType = AnalyticsEventType.FAR;
                break;
            default:
                eventType = AnalyticsEventType.UNKNOWN;
                break;
        }
        return eventType;
    }

    void onRequestFinished() {
        pendingRequests.decrementAndGet();
    }

    public void refreshKnownDevices(final CloudCallback<Void> callback) {
        // When the SDK is not initialized, analytics is disabled, or a fetch is already running,
        // nothing happens and the callback is never called.
        if (EstimoteSdk.isInitialized() && EstimoteSdk.isAnalyticsEnabled() && !syncing) {
            syncing = true;
            cloudClient.fetchOwnedDevices(new CloudCallback<List<BeaconInfo>>() {
                @Override
                public void success(List<BeaconInfo> beaconInfos) {
                    // Replaced by a new synchronized set on each success, so beacons that are no
                    // longer owned drop out.
                    knownDevices = Collections.synchronizedSet(new HashSet<Beacon>());
                    for (BeaconInfo cloudDevice : beaconInfos) {
                        knownDevices.add(new Beacon(
                                cloudDevice.uuid, cloudDevice.macAddress, cloudDevice.major, cloudDevice.minor, 0, 0));
                    }
                    syncing = false;
                    if (callback != null) {
                        callback.success(null);
                    }
                }

                @Override
                public void failure(CloudException e) {
                    // Clears the flag so the next recordEvent can retry; knownDevices keeps its
                    // previous value.
                    syncing = false;
                    Logger.logThrowable("Unable to obtain owned devices for Analytics", e);
                    if (callback != null) {
                        callback.failure(e);
                    }
                }
            });
        }
    }

    public void recordEvent(Beacon beacon, AnalyticsEventType eventType) {
        Preconditions.checkNotNull(beacon);
        Preconditions.checkNotNull(eventType);
        if (!syncing) {
            // The event that triggers the first fetch is not stored.
            if (knownDevices == null) {
                refreshKnownDevicesNow();
            } else {
                // Only owned devices are tracked, except those with the excluded proximity UUID
                if (knownDevices.contains(beacon) && !beacon.getProximityUUID().equals(FrameType.EXCLUDED_PROXIMITY_UUID)) {
                    eventStore.addEvent(createEvent(beacon, eventType));
                    // Example: with batchSize 100 and no upload pending, the 100th stored event
                    // triggers sendBatch. During an upload, events keep accumulating until it
                    // finishes.
                    if (pendingRequests.get() == 0 && eventStore.count2() >= getBatchSize()) {
                        sendBatch();
                    }
                }
            }
        }
    }

    public void trackEvent(Beacon beacon, BeaconUtils.Proximity proximity) {
        recordEvent(beacon, toEventType(proximity));
    }

    public void recordEvents(Collection<Beacon> ranged, AnalyticsEventType eventType) {
        Preconditions.checkNotNull(ranged);
        for (Beacon beacon : ranged) {
            // Each beacon goes through recordEvent separately, with the same filtering.
            recordEvent(beacon, eventType);
        }
    }

    void onBatchSent(List<AnalyticsEvent> events) {
        // Removes every stored event whose timestamp is at or before lastTimestamp, including any
        // event added during the upload with an equal timestamp.
        eventStore.deleteEventsUpTo(lastTimestamp);
        Logger.debug("Sent " + events.size() + " events for analytics.");
        // Lets the next qualifying recordEvent start another batch.
        pendingRequests.decrementAndGet();
    }

    public void refreshKnownDevicesNow() {
        refreshKnownDevices(null);
    }
}
