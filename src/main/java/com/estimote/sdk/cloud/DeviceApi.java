/*
 * Declares Retrofit calls for beacon and device records on the cloud. Each method ends in a
 * Callback, so it runs asynchronously and hands back the decoded BeaconInfo, NearableInfo or Void
 * through it. Braces in a path are filled from the matching @Path argument.
 */
package com.estimote.sdk.cloud;

import com.estimote.sdk.model.BeaconInfo;
import com.estimote.sdk.model.NearableInfo;
import com.estimote.sdk.repackaged.retrofit.retrofit.http.Path;
import com.google.gson.JsonElement;
import com.estimote.sdk.repackaged.retrofit.retrofit.Callback;
import com.estimote.sdk.repackaged.retrofit.retrofit.http.Body;
import com.estimote.sdk.repackaged.retrofit.retrofit.http.GET;
import com.estimote.sdk.repackaged.retrofit.retrofit.http.POST;
import com.estimote.sdk.repackaged.retrofit.retrofit.http.Headers;

import java.util.List;

public interface DeviceApi {
    @GET("/v1/beacons")
    void listDevices(Callback<List<BeaconInfo>> callback);

    @Headers("Content-type: application/json; charset=utf-8")
    void deleteDevice(@Body JsonElement device, Callback<Void> result);

    @Headers("Content-type: application/json; charset=utf-8")
    void updateDevice(@Body JsonElement changes, Callback<Void> callback);

    /**
     * registerDevice and getDevice share one path and are told apart by POST and GET.
     */
    @POST("/v1/devices/{identifier}")
    @Headers("Content-type: application/json; charset=utf-8")
    void registerDevice(@Path("identifier") String id, @Body NearableInfo nearable, Callback<NearableInfo> callback);

    @GET("/v1/devices/{identifier}")
    void getDevice(@Path("identifier") String deviceId, Callback<NearableInfo> callback);

    /**
     * With encode = false the id goes into the path as given, without URL-encoding.
     */
    @GET("/v1/beacons/{id}")
    void fetchBeacon(@Path(value = "id", encode = false) String deviceId, Callback<BeaconInfo> callback);
}
