/*
 * Resolves an EID frame into a BeaconResult by asking the cloud client to look the frame up,
 * through an AsyncLoader keyed by the frame. request does nothing unless the cloud client reports
 * that it is authenticated. Otherwise the loader's load sends the lookup, and its success or
 * failure becomes a result passed to the caller's RequestCallback. Results built here carry the
 * frame's MAC address, tx power and RSSI, leave the other fields null, and differ only in the
 * EidInfo.
 */
package com.estimote.sdk.service.scanning;

import com.estimote.sdk.beacon.BeaconResult;
import com.estimote.sdk.beacon.EidInfo;
import com.estimote.sdk.beacon.parse.EidFrame;
import com.estimote.sdk.cloud.CloudClient;
import com.estimote.sdk.cloud.model.proximity.BeaconResponse;
import com.estimote.sdk.logging.AsyncLoader;
import com.estimote.sdk.repackaged.retrofit.retrofit.Callback;
import com.estimote.sdk.repackaged.retrofit.retrofit.RetrofitError;
import com.estimote.sdk.repackaged.retrofit.retrofit.client.Response;

public class ConnectionRequester {
    public interface RequestCallback {
        void onResult(BeaconResult result);
    }

    /**
     * Performs the network lookup for one frame and reports back through callback.onResult, or
     * through onEmpty on failure.
     */
    private final AsyncLoader<EidFrame, BeaconResult> requests = new AsyncLoader<>(new AsyncLoader.Loader<EidFrame, BeaconResult>() {
        @Override
        public void load(final EidFrame frame, final AsyncLoader.Callback<BeaconResult> callback) {
            com.estimote.sdk.cloud2.CloudClient.getInstance().requestEddystoneEid(frame, new Callback<BeaconResponse>() {
                @Override
                public void success(BeaconResponse response, Response rawResponse) {
                    // When results are null or empty, the EidInfo holds the frame's hex with no
                    // resolved value. Otherwise only the first element of results is used and any
                    // others are ignored.
                    if (response.results == null || response.results.isEmpty()) {
                        callback.onResult(new BeaconResult(
                                frame.macAddress,
                                frame.txPower,
                                frame.rssi,
                                null,
                                null,
                                null,
                                null,
                                null,
                                new EidInfo(frame.frame.hex(), null)
                        ));
                        // Returning here keeps the code from reaching get(0) on an empty list.
                        return;
                    }

                    callback.onResult(new BeaconResult(
                            frame.macAddress,
                            frame.txPower,
                            frame.rssi,
                            null,
                            null,
                            null,
                            null,
                            null,
                            new EidInfo(frame.frame.hex(), response.results.get(0))
                    ));
                }

                @Override
                public void failure(RetrofitError e) {
                    // A failed call goes to onEmpty, which request turns into a result whose
                    // EidInfo holds only the frame's hex.
                    callback.onEmpty();
                }
            });
        }
    });

    public void request(final EidFrame frame, final RequestCallback listener) {
        // When not authenticated, the listener is not called at all.
        if (!isEnabled()) return;

        requests.get(frame, new AsyncLoader.Callback<BeaconResult>() {
            @Override
            public void onEmpty() {
                listener.onResult(new BeaconResult(
                        frame.macAddress,
                        frame.txPower,
                        frame.rssi,
                        null,
                        null,
                        null,
                        null,
                        null,
                        new EidInfo(frame.frame.hex())
                ));
            }

            @Override
            public void onResult(BeaconResult result) {
                // Null results are dropped, and the listener is not called for them.
                if (result != null) {
                    listener.onResult(result);
                }
            }
        });
    }

    /**
     * Protected so a subclass can gate requests on something other than authentication.
     */
    protected boolean isEnabled() {
        return CloudClient.isAuthenticated();
    }
}
