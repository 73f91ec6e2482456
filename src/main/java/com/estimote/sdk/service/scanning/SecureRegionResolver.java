/*
 * Turns a secure beacon sighting into a beacon carrying the UUID, major and minor that the cloud
 * service returns for it. resolve drops sightings that are not secure and, without cloud
 * credentials, logs a warning and stops; otherwise it asks an AsyncLoader keyed by the sighting,
 * whose loader fetches from CloudClient. The caller's callback fires only when a non-null result
 * arrives.
 */
package com.estimote.sdk.service.scanning;

import com.estimote.sdk.Beacon;
import com.estimote.sdk.cloud.CloudCallback;
import com.estimote.sdk.cloud.CloudClient;
import com.estimote.sdk.model.BeaconInfo;
import com.estimote.sdk.exception.CloudException;
import com.estimote.sdk.internal.utils.FrameType;
import com.estimote.sdk.logging.Logger;
import com.estimote.sdk.logging.AsyncLoader;

public class SecureRegionResolver {

    public interface ResolveCallback {
        void onResolved(Beacon beacon);
    }

    private final AsyncLoader<Beacon, BeaconInfo>
            resolvedCache =
            new AsyncLoader<Beacon, BeaconInfo>(new AsyncLoader.Loader<Beacon, BeaconInfo>() {
                @Override
                public void load(final Beacon key,
                                 final AsyncLoader.Callback<BeaconInfo> callback) {
                    getCloudClient().fetchBeacon(key.getProximityUUID(), key.getMajor(), key.getMinor(),
                            new CloudCallback<BeaconInfo>() {
                        @Override
                        public void success(BeaconInfo result) {
                            callback.onResult(result);
                        }

                        @Override
                        public void failure(CloudException error) {
                            // A 404 is delivered as a null result, kept apart from onEmpty, which
                            // reports every other failure; resolve ignores both, so the caller
                            // hears nothing on not-found or error.
                            if (error.statusCode == 404) {
                                callback.onResult(null);
                            } else {
                                callback.onEmpty();
                            }
                        }
                    });
                }
            });

    /**
     * Both hooks are protected and read on each call, so a subclass can replace the credential
     * check and the cloud client used by the loader.
     */
    protected boolean hasCredentials() {
        return CloudClient.isAuthenticated();
    }

    protected CloudClient getCloudClient() {
        return CloudClient.getInstance();
    }

    public void resolve(final Beacon antarctica,
                        final ResolveCallback callback) {
        if (!FrameType.isSecure(antarctica)) {
            return;
        }

        if (!hasCredentials()) {
            Logger.warn("SecureRegion used without AppID and AppToken being set. See EstimoteSDK#initialize " +
                    "in order to resolve Secure UUID beacons");
            return;
        }

        resolvedCache.get(antarctica, new AsyncLoader.Callback<BeaconInfo>() {
            @Override
            public void onEmpty() {
            }

            @Override
            public void onResult(BeaconInfo resolved) {
                if (resolved != null) {
                    // The resolved beacon takes its identity from the cloud reply, but its MAC
                    // address, measured power and RSSI from the sighting.
                    Beacon
                            resolvedBeacon =
                            new Beacon(
                                    resolved.uuid,
                                    antarctica.getMacAddress(),
                                    resolved.major,
                                    resolved.minor,
                                    antarctica.getMeasuredPower(),
                                    antarctica.getRssi());
                    callback.onResolved(resolvedBeacon);
                }
            }
        });
    }
}
