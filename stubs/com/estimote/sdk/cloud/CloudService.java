// Stand-in for the Estimote Android SDK (not served): com.estimote.sdk.cloud.CloudService.
package com.estimote.sdk.cloud;

import com.estimote.sdk.model.BeaconInfo;
import com.estimote.sdk.model.NearableInfo;
import com.estimote.sdk.repackaged.retrofit.retrofit.Callback;
import com.estimote.sdk.repackaged.retrofit.retrofit.http.Body;
import com.estimote.sdk.repackaged.retrofit.retrofit.http.Field;
import com.estimote.sdk.repackaged.retrofit.retrofit.http.FormUrlEncoded;
import com.estimote.sdk.repackaged.retrofit.retrofit.http.GET;
import com.estimote.sdk.repackaged.retrofit.retrofit.http.POST;
import com.estimote.sdk.repackaged.retrofit.retrofit.http.Path;

import java.util.List;

/**
 * Cloud endpoints CloudClient calls. Telemetry and analytics go out as one JSON array that
 * CloudClient has already serialised, sent as the form field "data".
 */
public interface CloudService {

    @GET("/v1/beacons")
    void getOwnedDevices(Callback<List<BeaconInfo>> callback);

    @POST("/v1/devices/{id}")
    void postDeviceData(@Path("id") String deviceId, @Body NearableInfo data, Callback<NearableInfo> callback);

    @GET("/v1/devices/{id}")
    void getDevice(@Path("id") String deviceId, Callback<NearableInfo> callback);

    @FormUrlEncoded
    @POST("/v1/telemetry")
    void sendTelemetry(@Field("data") String json, Callback<Void> callback);

    @FormUrlEncoded
    @POST("/v1/analytics")
    void sendAnalyticsEvents(@Field("data") String json, Callback<Void> callback);

    @GET("/v1/beacons/{id}")
    void getBeacon(@Path(value = "id", encode = false) String beaconId, Callback<BeaconInfo> callback);
}
