package com.estimote.sdk.service.scanning;

import com.estimote.sdk.Beacon2;
import com.estimote.sdk.cloud.CloudCallback;
import com.estimote.sdk.cloud.CloudClient;
import com.estimote.sdk.cloud.model.ResolvedBeaconId;
import com.estimote.sdk.exception.ServerException;
import com.estimote.sdk.internal.utils.FrameType;
import com.estimote.sdk.internal.utils.Logger;
import com.estimote.sdk.internal.utils.ResolvingCache;

public class SecureRegionResolver {

    public interface ResolveCallback {
        void onResolved(Beacon2 beacon);
    }

    private final ResolvingCache<Beacon2, ResolvedBeaconId>
            resolvedCache =
            new ResolvingCache<Beacon2, ResolvedBeaconId>(new ResolvingCache.Loader<Beacon2, ResolvedBeaconId>() {
                @Override
                public void load(final Beacon2 key,
                                 final ResolvingCache.Callback<ResolvedBeaconId> callback) {
                    // The cache key is the beacon; the lookup sends only its UUID, major and
                    // minor.
                    getCloudClient().resolveSecureUuid(key.getProximityUUID(), key.getMajor(), key.getMinor(),
                            new CloudCallback<ResolvedBeaconId>() {
                        @Override
                        public void success(ResolvedBeaconId result) {
                            callback.onSuccess(result);
                        }

                        @Override
                        public void failure(ServerException error) {
                            // A 404 is cached as a successful null, meaning no mapping exists,
                            // rather than as a failure.
                            if (error.statusCode == 404) {
                                callback.onSuccess(null);
                            } else {
                                callback.onFailure();
                            }
                        }
                    });
                }
            });

    protected boolean hasCredentials() {
        return CloudClient.isAuthenticated();
    }

    protected CloudClient getCloudClient() {
        return CloudClient.getInstance();
    }

    /**
     * Returns without a callback for non-secure frames, for missing credentials, on failure and on
     * a null resolution, so the callback runs only on success.
     */
    public void resolve(final Beacon2 antarctica,
                        final ResolveCallback callback) {
        if (!FrameType.isSecure(antarctica)) {
            return;
        }

        if (!hasCredentials()) {
            Logger.warn("SecureRegion used without AppID and AppToken being set. See EstimoteSDK#initialize " +
                    "in order to resolve Secure UUID beacons");
            return;
        }

        resolvedCache.get(antarctica, new ResolvingCache.Callback<ResolvedBeaconId>() {
            @Override
            public void onFailure() {
            }

            @Override
            public void onSuccess(ResolvedBeaconId resolved) {
                if (resolved != null) {
                    // Keeps the MAC, measured power and RSSI of the sighting and swaps in only the
                    // resolved identifiers.
                    Beacon2
                            resolvedBeacon =
                            new Beacon2(
                                    resolved.proximityUuid,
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
