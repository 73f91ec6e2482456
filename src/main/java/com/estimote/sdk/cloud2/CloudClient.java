/*
 * Resolves an observed Eddystone-EID frame through the Google Proximity Beacon API using one
 * shared client. getInstance requires the SDK context and the Google API key to be set, then
 * builds the client on first use. The client's RestAdapter converts JSON with a Gson that knows
 * FrameType and adds a JSON Content-Type header to each request. requestEddystoneEid wraps a
 * single frame in a BeaconRequest and sends it with the current key.
 */
package com.estimote.sdk.cloud2;

import android.content.Context;

import com.estimote.sdk.EstimoteSdk;
import com.estimote.sdk.beacon.parse.EidFrame;
import com.estimote.sdk.cloud.TypeAdapters;
import com.estimote.sdk.cloud.model.proximity.BeaconRequest;
import com.estimote.sdk.cloud.model.proximity.BeaconResponse;
import com.estimote.sdk.cloud.model.proximity.FrameInfo;
import com.estimote.sdk.cloud.model.proximity.FrameType;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.estimote.sdk.repackaged.retrofit.retrofit.Callback;
import com.estimote.sdk.repackaged.retrofit.retrofit.RequestInterceptor;
import com.estimote.sdk.repackaged.retrofit.retrofit.RestAdapter;
import com.estimote.sdk.repackaged.retrofit.retrofit.converter.GsonConverter;
import com.estimote.sdk.util.Preconditions;

import java.util.ArrayList;

public class CloudClient {

    private static CloudClient instance;
    private final BeaconCloudApi service;

    private CloudClient(Context context) {
        this.service = new RestAdapter.Builder().setConverter(new GsonConverter(createService())).setRequestInterceptor(new RequestInterceptor() {
            @Override
            public void intercept(RequestInterceptor.RequestFacade facade) {
                // This header is added to every request made through this service.
                facade.addHeader("Content-Type", "application/json; charset=utf-8");
            }
        }).setEndpoint("https://proximitybeacon.googleapis.com/v1beta1/").build().create(BeaconCloudApi.class);
    }

    public static CloudClient getInstance() {
        // Both values are checked on every call, before any instance is built or returned.
        Preconditions.checkNotNull(EstimoteSdk.getAppContext(), "You need to initialize SDK first. EstimoteSDK.initialize(applicationContext, appId, appToken)");
        Preconditions.checkNotNull(EstimoteSdk.getGoogleApiKey(), "You need to initialize Google API Key first. EstimoteSDK.setGoogleApiKey(key)");

        if (instance == null) {
            synchronized (CloudClient.class) {
                instance = new CloudClient(EstimoteSdk.getAppContext());
            }
        }

        return instance;
    }

    // Gson setup used by the REST converter
    public static Gson createService() {
        return new GsonBuilder()
                .disableHtmlEscaping()
                .registerTypeAdapter(FrameType.class, new TypeAdapters.FrameTypeAdapter()).create();
    }

    public void requestEddystoneEid(EidFrame eddystone, Callback<BeaconResponse> beaconCallback) {
        BeaconRequest request = new BeaconRequest();
        request.items = new ArrayList<BeaconRequest.RequestItem>();

        BeaconRequest.RequestItem item = new BeaconRequest.RequestItem();
        item.frameInfo = new FrameInfo();
        item.frameInfo.type = FrameType.EDDYSTONE_EID;
        // The EID frame travels as its hex text.
        item.frameInfo.eid = eddystone.frame.hex();

        request.items.add(item);
        request.projectId = "*";

        // The key is read at send time, and the response or error arrives later through
        // beaconCallback.
        service.sendBeaconRequest(request, EstimoteSdk.getGoogleApiKey(), beaconCallback);
    }

}
