/*
 * Attaches color and type to a Nearable by fetching its NearableInfo from the cloud through an
 * AsyncLoader keyed by the nearable. Each load also posts a NearableInfo that flags broken
 * temperature or motion readings, as judged by NearableParser. fetchInfo writes the fetched color
 * and type onto the Nearable it was given, or UNKNOWN for both when nothing usable came back, and
 * passes that same object to the callback.
 */
package com.estimote.sdk.service.scanning;

import com.estimote.sdk.DeviceId;
import com.estimote.sdk.Nearable;
import com.estimote.sdk.cloud.CloudCallback;
import com.estimote.sdk.cloud.CloudClient;
import com.estimote.sdk.model.Color;
import com.estimote.sdk.model.NearableInfo;
import com.estimote.sdk.model.NearableType;
import com.estimote.sdk.exception.CloudException;
import com.estimote.sdk.logging.AsyncLoader;

public class NearableInfoFetcher {
    public interface InfoCallback {
        void onInfo(Nearable nearable);
    }

    private final AsyncLoader<Nearable, NearableInfo> cache = new AsyncLoader<>(new AsyncLoader.Loader<Nearable, NearableInfo>() {
        @Override
        public void load(final Nearable nearable, final AsyncLoader.Callback<NearableInfo> callback) {
            // A failed fetch is reported as onResult(null) rather than onEmpty; fetchInfo's null
            // branch handles it.
            CloudClient.getInstance().fetchDevice(nearable.identifier, new CloudCallback<NearableInfo>() {
                @Override
                public void success(NearableInfo info) {
                    callback.onResult(info);
                }

                @Override
                public void failure(CloudException e) {
                    callback.onResult(null);
                }
            });

            // The report is sent right after the fetch starts, without waiting for its reply.
            pushInfo(nearable);
        }
    });

    /**
     * Only the identifier and the two flags are set; a flag is left at its default unless its
     * check holds. Both callbacks are empty, so the post's outcome is ignored.
     */
    private void pushInfo(Nearable nearable) {
        NearableInfo info = new NearableInfo();
        info.identifier = nearable.identifier;

        if (NearableParser.isUnset(nearable)) {
            info.brokenTemperature = true;
        }

        if (NearableParser.hasNoSensorData(nearable)) {
            info.brokenMotion = true;
        }

        // The identifier is parsed as a hex string to build the DeviceId.
        CloudClient.getInstance().postDeviceData(
                DeviceId.fromHexString(nearable.identifier),
                info,
                new CloudCallback<NearableInfo>() {
                    @Override
                    public void success(NearableInfo device) {

                    }

                    @Override
                    public void failure(CloudException exception) {

                    }
                });
    }

    public void fetchInfo(final Nearable nearable, final InfoCallback callback) {
        // The nearable passed in is modified, and the callback receives that same instance.
        cache.get(nearable, new AsyncLoader.Callback<NearableInfo>() {
            @Override
            public void onEmpty() {
                // An empty result and a null info both end with UNKNOWN color and type.
                nearable.color = Color.UNKNOWN;
                nearable.type = NearableType.UNKNOWN;
                callback.onInfo(nearable);
            }

            @Override
            public void onResult(NearableInfo info) {
                if (info != null) {
                    nearable.color = info.color;
                    nearable.type = info.type;
                    callback.onInfo(nearable);
                } else {
                    nearable.color = Color.UNKNOWN;
                    nearable.type = NearableType.UNKNOWN;
                    callback.onInfo(nearable);
                }
            }
        });
    }
}
